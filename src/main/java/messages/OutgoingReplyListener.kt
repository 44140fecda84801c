/*
 * Contract for handling one event message of any type, null included.
 */
package messages

interface OutgoingReplyListener {
    fun handleEvent(message: Any?)
}
