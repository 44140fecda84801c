package helpers

import android.support.v4.media.session.b_2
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
        b_2.p(FlutterError(code, message, details))
    }
}
