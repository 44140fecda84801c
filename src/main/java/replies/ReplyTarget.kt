/*
 * A single-method interface, so a Kotlin lambda can serve as a reply target.
 */
package replies

/** Takes the reply to a method call; the host hands one in with each call. */
fun interface ReplyTarget {
    fun deliver(reply: Any?)
}
