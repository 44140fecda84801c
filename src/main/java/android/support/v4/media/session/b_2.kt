package android.support.v4.media.session

import android.util.Log
import b7.FlutterError

object b_2 {
    /** Reports the error to Android's log with its code, message and details. */
    @JvmStatic
    fun p(error: FlutterError) {
        Log.e("FlutterError", "${error.code}: ${error.message}, details: ${error.details}")
    }
}
