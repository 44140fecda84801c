/*
 * Logs a FlutterError at error level under the tag FlutterError, as "code: message, details:
 * details".
 */
package b7

import android.util.Log

object ErrorReporter {
    /** Reports the error to Android's log with its code, message and details. */
    @JvmStatic
    fun report(error: FlutterError) {
        Log.e("FlutterError", "${error.code}: ${error.message}, details: ${error.details}")
    }
}
