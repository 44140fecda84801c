package b7

/** An error with a code and details, sent back to the Flutter side as a three-element reply. */
class FlutterError(val code: String, override val message: String?, val details: Any?) : Throwable(message)
