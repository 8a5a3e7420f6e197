/*
 * Event carrying a mutable id and agent name plus fixed timestamp.
 */
package chat.agent

import chat.event.Event
import java.util.Date

class AgentEvent(
        override var id: String,
        var agentName: String,
        override val timestamp: Date
) : Event
