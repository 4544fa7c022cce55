// Stand-in for the Readium-2 navigator's R2BasicWebView: the platform WebView with the calls the reader makes on it (no paginating renderer).
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView
import org.json.JSONObject

open class R2BasicWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs) {

    /** The page on screen: the horizontal, else the vertical scroll offset in view-sized steps. */
    val mCurItem: Int
        get() = when {
            width > 0 && scrollX > 0 -> scrollX / width
            height > 0 -> scrollY / height
            else -> 0
        }

    /** Runs [javascript] in the page and hands its JSON-encoded result to [callback]. */
    fun runJavaScript(javascript: String, callback: ((String) -> Unit)? = null) {
        evaluateJavascript(javascript) { result -> callback?.invoke(result) }
    }

    fun scrollToId(id: String) {
        runJavaScript("(function(){var e=document.getElementById(${JSONObject.quote(id)});if(e){e.scrollIntoView();}})()")
    }
}
