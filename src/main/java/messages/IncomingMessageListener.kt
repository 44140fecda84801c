/*
 * Contract for handling a method call and delivering its reply to a ReplyTarget.
 */
package messages

import replies.ReplyTarget

interface IncomingMessageListener {
    fun handleMethodCall(call: Any?, result: ReplyTarget)
}
