/*
 * Only logs the image overlay WebView's page-finished and load-error events under the ImageOverlay
 * tag; neither override changes navigation or error handling.
 */
package r2.ebc.lib.reader

class ImageOverlayWebViewClient : android.webkit.WebViewClient() {
        override fun onPageFinished(view: android.webkit.WebView?, url: String?) {
            android.util.Log.d("ImageOverlay", "Image overlay WebView page finished loading")
        }
        
        /**
         * This older four-argument callback reports only the error code, its description and the
         * failing URL.
         */
        override fun onReceivedError(
            view: android.webkit.WebView?,
            errorCode: Int,
            description: String?,
            failingUrl: String?
        ) {
            android.util.Log.e("ImageOverlay", "Image overlay WebView error: $errorCode - $description for URL: $failingUrl")
        }
}
