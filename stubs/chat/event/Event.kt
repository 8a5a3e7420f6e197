// Stand-in for the chat SDK's event type (SDK not served): an event with an id and the time it happened.
package chat.event

import java.util.Date

interface Event {
    var id: String
    val timestamp: Date
}
