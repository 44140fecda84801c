/*
 * Acts as one multi-purpose callback object whose behaviour is chosen by the integer kind given at
 * construction. The Task continuation, the apply operation, the method-call handler and the event
 * listener each switch on kind, while the codec list, frame-id match and focus check ignore it.
 * Method calls receive their arguments as a list, run the requested action, and answer through
 * ReplyTarget.deliver with a list envelope: one element on success, three describing the error on
 * failure. Events carry a reply list from a channel. A list of two or more elements is turned into
 * a FlutterError and reported, and anything that is not a list is reported as a channel error
 * naming the channel.
 */
package b7

import android.content.pm.PackageInfo
import android.content.pm.SigningInfo
import android.media.AudioFocusRequest
import android.util.Log
import android.view.View
import android.webkit.WebViewClient
import checks.ViewCheck
import codecs.Codec
import codecs.CodecProvider
import com.google.firebase.messaging.u_2
import collect.ListFactory
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import conversion.Converter
import events.LogEvent
import formats.FormatCodec
import formats.FormatResult
import functional.Operation
import helpers.Util
import lookup.Resolver
import mapping.Mapper
import matching.FrameMatcher
import messages.IncomingMessageListener
import messages.OutgoingReplyListener
import params.Presets
import replies.ReplyTarget
import results.Outcome
import wrap.SingleList
import java.io.ByteArrayOutputStream
import java.io.IOException

/**
 * kind is fixed for the object's lifetime and every switching method reads it directly, so in each
 * method an instance takes only the branch its kind selects. A kind not listed in a method falls
 * to that method's else branch.
 */
class WebViewMessageHandler(@JvmField val  kind : Int): ViewCheck, Continuation<Any?, Any?>, Converter, Mapper, FrameMatcher,
    CodecProvider, Operation, IncomingMessageListener, OutgoingReplyListener{

    companion object {

        /**
         * Returns the platform PackageInfo.signingInfo field unchanged; the result is nullable, so
         * callers must handle null.
         */
        @JvmStatic
        fun getSigningInfo(info: PackageInfo): SigningInfo? {
            return info.signingInfo;
        }

        /**
         * Unchecked cast: null comes back as null, and any non-null value that is not an
         * AudioFocusRequest throws ClassCastException here rather than at the caller's later use.
         */
        @JvmStatic
        fun toAudioFocusRequest(o: Any?): AudioFocusRequest? {
            return o as AudioFocusRequest?
        }
    }

    /**
     * Only kind reaches the primary constructor; o is not stored in any field.
     */
    constructor(o: Any?, kind: Int) : this(kind) {

    }

    /**
     * Kind 21 answers 403 whatever the task holds, and every other kind answers -1. The task is
     * never inspected, so its result or failure has no effect on the value returned.
     */
    override fun then(task: Task<Any?>): Any {
        return when(kind){
            21 -> 403;

            else -> -1
        }
    }
    /**
     * Kind 23 serializes a LogEvent into bytes and kind 27 passes a FormatResult through
     * unchanged. Every other kind accepts only null, as a Void?, and returns Outcome.EMPTY.
     */
    override  fun apply(o: Any?): Any? {
        return when(kind){
            23 -> {
                // A non-LogEvent input, null included, throws ClassCastException before anything
                // is written.
                val o = o as LogEvent
                val byteArrayOutputStream = ByteArrayOutputStream()
                try {
                    // The stream is created fresh for each call, so the returned array holds only
                    // this event's bytes.
                    u_2.a.encode(byteArrayOutputStream, o)
                } catch (ignored: IOException) {
                    // writing to memory does not fail in practice
                }
                // If encode threw IOException partway, the array still returns whatever was
                // written before the failure.
                byteArrayOutputStream.toByteArray()
            }

            // The cast only checks the type; null passes and the same reference is returned.
            27 ->  o as FormatResult?
            else -> {
                // Any non-null argument fails this cast with ClassCastException, so the remaining
                // kinds can only be called with a null input.
                o as Void?
                Outcome.EMPTY
            }
        }

    }
    /**
     * A new one-element array is built on every call, so callers may keep or change it without
     * affecting later calls.
     */
    override fun getMessageCodecs(): Array<Codec> {
        return arrayOf<Codec>(
            FormatCodec(
                Presets.DEFAULT,
                16
            )
        )
    }

    // Matches the ids "COMM" and "MLLT", or only their first three letters when version is 2
    override  fun isMatchingSignature(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // && binds tighter than ||, so the two halves are tested separately. For example, version
        // 2 with ids 67, 79, 77, 0 matches through the first half, while version 3 with the same
        // ids matches neither half.
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2) || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2)
    }
    override  fun isViewFocused(view: View): Boolean {
        // View.hasFocus is true when this view or one of its descendants holds focus, so a parent
        // of the focused view also counts as focused.
        return view.hasFocus()
    }



    /**
     * Kind 15 sets the override flag on a FlutterWebViewClient, and every other kind resolves a
     * name through Resolver. Both reply with a list: [value] on success, [code, message, details]
     * for a FlutterError, or [class simple name, toString, cause and stack trace text] for any
     * other Throwable.
     */
    override  fun handleMethodCall(call: Any?, result: ReplyTarget) {
        when(kind){
            15 ->{
                // These casts sit outside the try. A call that is not a list holding a
                // WebViewClient and a Boolean therefore throws to the caller instead of producing
                // an error reply.
                val args = call as List<Any?>
         val webViewClient = args[0] as WebViewClient
                val shouldOverride =  args[1] as Boolean
                var wrapped: List<*>
                try {
                    // Throwing here routes a plain WebViewClient through the catch below, which
                    // turns it into the three-string error reply with IllegalStateException as the
                    // first element.
                    if (webViewClient !is FlutterWebViewClient) {
                        throw IllegalStateException(
                            "This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading."
                        )
                    }
                    // Only reached for a FlutterWebViewClient; the smart cast after the type check
                    // is what makes the property assignable.
                    webViewClient.returnValueForShouldOverrideUrlLoading = shouldOverride
                    // The success reply for this setter carries a single null element.
                    wrapped = SingleList.of(null)
                } catch (exception: Throwable) {
                    // A FlutterError keeps its own code, message and details as the three entries,
                    // and details may be null.
                    if (exception is FlutterError) {
                        wrapped = ListFactory.fromArray(
                            arrayOf<Any?>(exception.code, exception.message, exception.details)
                        )
                    } else {
                        // For other throwables all three entries are strings; the third joins the
                        // cause, possibly null, with the full stack trace text from Log.
                        wrapped = ListFactory.fromArray(
                            arrayOf<String>(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                Util.join("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                            )
                        )
                    }
                }
                // Both paths assign wrapped, so exactly one reply is delivered per call unless
                // building the error reply itself throws.
                result.deliver(wrapped)
            }

            else ->{
         // The name cast is outside the try, so a non-String first element throws to the caller.
         val args = call as List<Any?>
                val nameArg = args[0] as String
                var wrapped: List<*>
                try {
                    // Whatever Resolver.resolve returns, null included, becomes the single element
                    // of the success reply.
                    wrapped = SingleList.of(Resolver.resolve(nameArg))
                } catch (exception: Throwable) {
                    // This is the same error envelope as the kind 15 branch, so the caller decodes
                    // both replies the same way.
                    if (exception is FlutterError) {
                        wrapped = ListFactory.fromArray(
                            arrayOf<Any?>(exception.code, exception.message, exception.details)
                        )
                    } else {
                        wrapped = ListFactory.fromArray(
                            arrayOf<String>(
                                exception.javaClass.simpleName,
                                exception.toString(),
                                Util.join("Cause: ", exception.cause, ", Stacktrace: ", Log.getStackTraceString(exception))
                            )
                        )
                    }
                }
                // The reply is sent after the try/catch, so success and failure share one send.
                result.deliver(wrapped)
            }
        }
    }
    /**
     * Kinds 0 to 13 and the else branch share one body and differ only in the channel named in the
     * error and the status read at the end. A list with two or more elements is taken as an error
     * reply, while a list with zero or one element is treated as success and reports nothing.
     */
    override  fun handleEvent(message: Any?) {
        when(kind){
            0->{
                if (message is List<*>) {
                    // For example, ["code", "msg", null] becomes FlutterError("code", "msg",
                    // null). The third element may be null, but the first two must be Strings or
                    // the cast throws.
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    // Non-list messages, null included, mean the channel gave no usable reply. The
                    // error names the onScrollChanged channel and passes an empty details string.
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebView.onScrollChanged'.",
                        ""
                    )
                }
                // Kind 0 is the only branch that reads FlutterWebView.status; every other kind
                // reads FlutterWebViewClient.status.
                FlutterWebView.status
            }

            // From here on the branches report on WebViewClient callback channels, one channel per
            // kind.
            1->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpError'.",
                        ""
                    )
                }
                // The status is read after the message is handled, whether or not an error was
                // reported.
                FlutterWebViewClient.status
            }
            // This branch and those after it follow kind 1 exactly, varying only in the channel
            // name passed to Util.channelError.
            2 ->{
                if (message is List<*>) {
                if (message.size > 1) {
                    ErrorReporter.report(
                        FlutterError(
                            message[0] as String,
                            message[1] as String,
                            message[2] as String?
                        )
                    )
                }
            } else {
                Util.channelError(
                    "channel-error",
                    "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onLoadResource'.",
                    ""
                )
            }
                FlutterWebViewClient.status
            }
            3->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedLoginRequest'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            4 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageStarted'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            5 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            6 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            7 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageCommitVisible'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            8 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedRequestError'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            9 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onPageFinished'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            10 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedHttpAuthRequest'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            11 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onFormResubmission'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            12 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedSslError'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            13 ->{
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.onScaleChanged'.",
                        ""
                    )
                }
                FlutterWebViewClient.status
            }
            else->{
                // The else branch covers kind 14 and any other kind not listed above, including
                // values outside 0 to 14, and names the doUpdateVisitedHistory channel.
                if (message is List<*>) {
                    if (message.size > 1) {
                        ErrorReporter.report(
                            FlutterError(
                                message[0] as String,
                                message[1] as String,
                                message[2] as String?
                            )
                        )
                    }
                } else {
                    // This is reached only for non-list messages; an empty list takes the silent
                    // path above instead.
                    Util.channelError(
                        "channel-error",
                        "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.WebViewClient.doUpdateVisitedHistory'.",
                        ""
                    )
                }
                // As in every WebViewClient branch, the status is read last, after any report has
                // been made.
                FlutterWebViewClient.status
            }
        }
    }


}
