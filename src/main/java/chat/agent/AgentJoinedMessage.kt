/*
 * Value object for an agent joining; equals and hashCode both use the agent name and the date, so
 * two messages are equal only when both fields match.
 */
package chat.agent

import java.util.Date

class AgentJoinedMessage(val agentName: String, val date: Date) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AgentJoinedMessage) return false

        if (agentName != other.agentName) return false
        if (date != other.date) return false

        return true
    }

    override fun hashCode(): Int {
        var result = agentName.hashCode()
        result = 31 * result + date.hashCode()
        return result
    }

    override fun toString(): String {
        return "AgentHasJoinedConferenceMessage(agentName=$agentName, date=$date)"
    }
}
