// Stand-in for the Readium-2 navigator's R2WebView: the web view of one reflowable EPUB page.
package org.readium.r2.navigator

import android.content.Context
import android.util.AttributeSet

class R2WebView(context: Context, attrs: AttributeSet?) : R2BasicWebView(context, attrs)
