/*
 * Robolectric tests for WebViewMessageHandler, whose behavior is chosen by the integer kind passed
 * to its constructor. Method calls run through call, which captures the reply delivered to a
 * lambda ReplyTarget. Event handling is checked through errors, which reads what ErrorReporter
 * logs. The other tests call then, apply, getMessageCodecs, isMatchingSignature, isViewFocused,
 * getSigningInfo and toAudioFocusRequest directly.
 */
package b7

import android.content.pm.PackageInfo
import android.content.pm.SigningInfo
import android.media.AudioFocusRequest
import android.media.AudioManager
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.google.android.gms.tasks.Tasks
import events.LogEvent
import formats.FormatCodec
import formats.FormatResult
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog
import params.Presets
import results.Outcome
import java.io.ObjectInputStream
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class WebViewMessageHandlerTest {

    /**
     * The application context used to build the real WebView and View below.
     */
    private val context = RuntimeEnvironment.getApplication()

    /**
     * Sees the reply only if the handler delivers it before handleMethodCall returns; otherwise
     * this returns null.
     */
    private fun call(handler: WebViewMessageHandler, args: List<Any?>): Any? {
        var reply: Any? = null
        handler.handleMethodCall(args) { reply = it }
        return reply
    }

    /**
     * Message texts logged under ErrorReporter's tag; the empty-list checks assume that only this
     * test's entries are present.
     */
    private fun errors() = ShadowLog.getLogsForTag("FlutterError").map { it.msg }

    @Test
    fun kind15SetsTheClientsShouldOverrideUrlLoading() {
        val handler = WebViewMessageHandler(Any(), 15)
        val client = FlutterWebViewClient()
        // Every proxied method returns null, which suffices because FlutterWebViewClient's
        // override never reads the request.
        val request = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(WebResourceRequest::class.java)) { _, _, _ -> null } as WebResourceRequest
        val webView = WebView(context)

        // Success comes back as a one-element list holding null; the client then answers with
        // whichever flag was last set.
        assertEquals(listOf(null), call(handler, listOf(client, true)))
        assertTrue(client.shouldOverrideUrlLoading(webView, request))
        call(handler, listOf(client, false))
        assertFalse(client.shouldOverrideUrlLoading(webView, request))
    }

    @Test
    fun kind15RepliesWithAnErrorForAPlainClient() {
        // A plain WebViewClient has no such flag, so the reply is the error triple: the simple
        // class name, then toString, then the cause and stack trace.
        val reply = call(WebViewMessageHandler(15), listOf(WebViewClient(), true)) as List<*>

        assertEquals(3, reply.size)
        assertEquals("IllegalStateException", reply[0])
        assertEquals(
            "java.lang.IllegalStateException: This WebViewClient doesn't support setting the returnValueForShouldOverrideUrlLoading.",
            reply[1]
        )
        assertTrue((reply[2] as String).startsWith("Cause: null, Stacktrace: java.lang.IllegalStateException"))
    }

    @Test
    fun otherKindsLookUpTheFlutterAsset() {
        // Kind 3 wraps Resolver's key in a list, so a.png gives flutter_assets/a.png.
        assertEquals(listOf("flutter_assets/a.png"), call(WebViewMessageHandler(3), listOf("a.png")))
    }

    @Test
    fun eventRepliesOfAtMostOneElementReportNothing() {
        // Lists of zero or one element leave the log empty.
        WebViewMessageHandler(1).handleEvent(emptyList<Any?>())
        WebViewMessageHandler(1).handleEvent(listOf("x"))
        assertEquals(emptyList<String>(), errors())
    }

    @Test
    fun anErrorReplyIsLoggedAsThatFlutterError() {
        // A three-element list is logged in ErrorReporter's "code: message, details" format.
        WebViewMessageHandler(0).handleEvent(listOf("code", "message", "details"))
        assertEquals(listOf("code: message, details: details"), errors())
    }

    @Test
    fun aMissingReplyReportsTheChannelOfEachKind() {
        val channels = listOf(
            "WebView.onScrollChanged", "WebViewClient.onReceivedHttpError", "WebViewClient.onLoadResource",
            "WebViewClient.onReceivedLoginRequest", "WebViewClient.onPageStarted",
            "WebViewClient.onReceivedClientCertRequest", "WebViewClient.requestLoading",
            "WebViewClient.onPageCommitVisible", "WebViewClient.onReceivedRequestError",
            "WebViewClient.onPageFinished", "WebViewClient.onReceivedHttpAuthRequest",
            "WebViewClient.onFormResubmission", "WebViewClient.onReceivedSslError",
            "WebViewClient.onScaleChanged", "WebViewClient.doUpdateVisitedHistory"
        )
        // Kind i pairs with channels[i]. Kind 0 gets null and reports WebView.onScrollChanged;
        // kind 1 gets a string and reports WebViewClient.onReceivedHttpError.
        channels.indices.forEach { WebViewMessageHandler(it).handleEvent(if (it % 2 == 0) null else "not a list") }

        assertEquals(
            channels.map {
                "channel-error: Unable to establish connection on channel: " +
                    "'dev.flutter.pigeon.webview_flutter_android.$it'., details: "
            },
            errors()
        )
    }

    @Test
    fun thenGives403ForKind21Only() {
        val task = Tasks.forResult<Any?>("done")
        // Kind 21 gives 403, while kind 20 gives -1 for the same finished task.
        assertEquals(403, WebViewMessageHandler(21).then(task))
        assertEquals(-1, WebViewMessageHandler(20).then(task))
    }

    @Test
    fun kind23EncodesALogEvent() {
        // ObjectInputStream can read the bytes back only because they form a Java serialization
        // stream holding a LogEvent.
        val bytes = WebViewMessageHandler(23).apply(LogEvent()) as ByteArray
        assertTrue(ObjectInputStream(bytes.inputStream()).readObject() is LogEvent)
    }

    @Test
    fun kind27PassesAFormatResultThrough() {
        val result = FormatResult()
        // The same instance comes back, and null stays null.
        assertSame(result, WebViewMessageHandler(27).apply(result))
        assertNull(WebViewMessageHandler(27).apply(null))
    }

    @Test
    fun otherKindsApplyOnlyToNull() {
        assertEquals(Outcome.EMPTY, WebViewMessageHandler(0).apply(null))
        // Kind 0 maps null to Outcome.EMPTY and fails with ClassCastException on a string.
        assertThrows(ClassCastException::class.java) { WebViewMessageHandler(0).apply("x") }
    }

    @Test
    fun theCodecIsTheDefaultPresetWithFlags16() {
        val codec = WebViewMessageHandler(0).getMessageCodecs().single() as FormatCodec
        assertEquals(Presets.DEFAULT, codec.preset)
        assertEquals(16, codec.flags)
    }

    @Test
    fun signaturesMatchCommAndMlltAndTheirStemsAtVersion2() {
        val handler = WebViewMessageHandler(0)
        // Each id is one character's UTF-16 code; for example, C gives 67.
        fun matches(version: Int, id: String) = handler.isMatchingSignature(version, id[0].code, id[1].code, id[2].code, id[3].code)

        // Version 3 needs all four ids to match. Version 2 also accepts COMX and MLLX, which
        // differ in the fourth id, but not XOMM.
        assertTrue(matches(3, "COMM"))
        assertTrue(matches(3, "MLLT"))
        assertTrue(matches(2, "COMX"))
        assertTrue(matches(2, "MLLX"))
        assertFalse(matches(3, "COMX"))
        assertFalse(matches(3, "MLLX"))
        assertFalse(matches(2, "XOMM"))
    }

    @Test
    fun aViewIsFocusedOnlyWhileItHoldsTheFocus() {
        // Both flags are set so that requestFocus succeeds whether or not the view is in touch
        // mode.
        val view = View(context).apply { isFocusable = true; isFocusableInTouchMode = true }
        assertFalse(WebViewMessageHandler(0).isViewFocused(view))
        view.requestFocus()
        assertTrue(WebViewMessageHandler(0).isViewFocused(view))
    }

    @Test
    fun signingInfoComesFromThePackageInfo() {
        val info = PackageInfo()
        // A new PackageInfo has no signingInfo, so null comes back; once the field is set, that
        // same object comes back.
        assertNull(WebViewMessageHandler.getSigningInfo(info))
        info.signingInfo = SigningInfo()
        assertSame(info.signingInfo, WebViewMessageHandler.getSigningInfo(info))
    }

    @Test
    fun onlyAnAudioFocusRequestOrNullConverts() {
        val request = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN).build()
        // Null gives null, an AudioFocusRequest comes back as the same instance, and a string
        // throws ClassCastException.
        assertNull(WebViewMessageHandler.toAudioFocusRequest(null))
        assertSame(request, WebViewMessageHandler.toAudioFocusRequest(request))
        assertThrows(ClassCastException::class.java) { WebViewMessageHandler.toAudioFocusRequest("x") }
    }
}
