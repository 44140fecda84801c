/*
 * join concatenates the parts with no separator. channelError wraps the code, message and details
 * in a FlutterError and logs it through ErrorReporter.
 */
package helpers

import b7.ErrorReporter
import b7.FlutterError

object Util {
    /** The parts' string forms run together, null shown as "null". */
    @JvmStatic
    fun join(vararg parts: Any?): String {
        return parts.joinToString("")
    }

    /** Reports a channel failure as a FlutterError. */
    @JvmStatic
    fun channelError(code: String, message: String?, details: Any?) {
        ErrorReporter.report(FlutterError(code, message, details))
    }
}
