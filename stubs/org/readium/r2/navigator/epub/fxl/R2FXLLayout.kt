// Stand-in for the Readium-2 navigator's R2FXLLayout: the frame that holds a fixed-layout page's web views (no zooming).
package org.readium.r2.navigator.epub.fxl

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class R2FXLLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
