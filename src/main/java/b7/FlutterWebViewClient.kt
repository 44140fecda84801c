/*
 * A WebViewClient whose every URL-loading decision is one settable flag, whatever the view or
 * request. The flag starts false, so pages load normally until it is set to true.
 */
package b7

import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

/** A WebViewClient whose answer to shouldOverrideUrlLoading is set from the Flutter side. */
class FlutterWebViewClient : WebViewClient() {

    companion object {
        val status: Unit = Unit
    }

    var returnValueForShouldOverrideUrlLoading: Boolean = false

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        return returnValueForShouldOverrideUrlLoading
    }
}
