/*
 * Shows a popup over an existing highlight in the EPUB reader so the user can recolor or remove
 * it. show() picks one of two layouts based on where the highlight sits and measures the view. It
 * places the popup beside the highlight's rectangle, kept inside the web view, marks the stored
 * color's button with a cancel drawable, and wires the five color buttons. Each handler compares
 * the tapped color with the stored annotation color: the same color deletes the highlight from
 * page and database, while a different one recolors it, saves it and dismisses the popup. The
 * popup lives in the shared static EpubReaderFragment.staticPopupWindow, which both show() and the
 * handlers rely on.
 */
package r2.ebc.lib.reader

import android.graphics.RectF
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.Toast
import com.selvara.reader.R
import com.selvara.sdk.android.launcher.AppController
import com.selvara.sdk.android.launcher.database.DatabaseHandler
import com.selvara.sdk.android.launcher.model.Annotation
import com.selvara.sdk.android.launcher.model.Toolbox
import com.selvara.sdk.android.launcher.model.UserBookActivities

/**
 * Holds the highlight's rectangle, which is compared against the web view's width and height. It
 * also holds the owning fragment, the highlight's span id and the start and end indices that are
 * passed into the page's changeBackgroundColor call.
 */
class HighlightMenu(
    private val rect: RectF,
    private val fragment: EpubReaderFragment,
    private val spanId: String,
    private val startIndex: Int,
    private val endIndex: Int
) {

    fun show() {
        // Do nothing while a popup is already showing
        EpubReaderFragment.staticPopupWindow?.let { if (it.isShowing) return }

        // Falls back to 1000 when there is no current page fragment or web view, so the vertical
        // clamp below still has a bound.
        val webHeight = EpubReaderFragment.currentPageFragment()?.webView?.height ?: 1000
        // Decides whether the popup goes above the highlight. For example, rect.top = 300 puts it
        // above with the reverse layout, while rect.top = 100 leaves too little room and puts it
        // below.
        val isTopAnnotation = rect.top > 140f

        // Inflate popup view
        val popupLayout = if (isTopAnnotation) R.layout.view_mode_reverse else R.layout.view_mode
        // Inflating with a null root leaves sizing to the PopupWindow's WRAP_CONTENT parameters.
        val view: View = fragment.layoutInflater.inflate(popupLayout, null, false)

        val db = DatabaseHandler.getInstance(fragment.context)
        // The annotation is read once here, and its color drives the pre-marked button and the
        // dismiss listener's comparison. The click handlers read it again from the database.
        val currentAnnotation: Annotation = db.getAnnotationsById(spanId)

        // Measuring with UNSPECIFIED gives the popup's natural size before it is shown, which the
        // position math below needs.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )

        val popupWindow = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
            setOnDismissListener {
                // Only the click handlers set the view INVISIBLE, so this runs only after a color
                // was tapped. It compares the new fragment color against the color captured when
                // show() ran, not the database's current value. After a recolor from pink to blue,
                // for instance, this also calls highlightSpan with blue and clears the selection.
                if (view.visibility == View.INVISIBLE && !currentAnnotation.highlightcolor.equals(fragment.highlightColor)) {
                    EpubReaderFragment.currentPageFragment()?.webView
                        ?.loadUrl("javascript:highlightSpan('${spanId}','${fragment.highlightColor}')")
                    EpubReaderFragment.clearSelection()
                }
            }
        }
        // Stored statically so the guard at the top of show() and the companion handlers, which
        // dismiss through this field, can reach it.
        EpubReaderFragment.staticPopupWindow = popupWindow

        // Calculate popup position
        val popupWidth = view.measuredWidth
        val popupHeight = view.measuredHeight

        // Centers the popup on the highlight. popupWidth / 2 is integer division. Example: left
        // 100, right 300, width 240 gives x = 200 - 120 = 80. A negative x becomes 10. With
        // webWidth 1000 and x = 900, 900 + 240 exceeds 1000, so x becomes 750.
        var x = (rect.left + rect.right) / 2f - popupWidth / 2
        val webWidth = EpubReaderFragment.currentPageFragment()?.webView?.width ?: 1000
        if (x < 0f) x = 10f
        if ((x + popupWidth) > webWidth) x = (webWidth - popupWidth - 10).toFloat()

        // Leaves a 20 px gap. Above: top 300 and height 120 give 160. Below: bottom 500 gives 520,
        // and if webHeight is 600, then 520 + 120 exceeds 600, so the clamp moves it to 460.
        var y: Float = (
                if (isTopAnnotation) rect.top - popupHeight - 20f
                else rect.bottom + 20f)
        y = when {
            y < 0f -> 20f
            (y + popupHeight) > webHeight -> (webHeight - popupHeight - 20).toFloat()
            else -> y
        }

        // NO_GRAVITY makes x and y plain offsets from the window's top-left corner.
        EpubReaderFragment.staticPopupWindow?.showAtLocation(view, Gravity.NO_GRAVITY, x.toInt(), y.toInt())

        // Highlight color buttons
        val buttonMap = mapOf(
            "#fca5a5" to (view.findViewById<ImageView>(R.id.pink) to R.drawable.pinkcancel),
            "#b7f5a0" to (view.findViewById<ImageView>(R.id.green) to R.drawable.greencancel),
            "#a5c5fe" to (view.findViewById<ImageView>(R.id.blue) to R.drawable.bluecancel),
            "#fdbd6b" to (view.findViewById<ImageView>(R.id.orange) to R.drawable.orangecancel),
            "#fde258" to (view.findViewById<ImageView>(R.id.yellow) to R.drawable.yellowcancel)
        )

        val color = currentAnnotation.highlightcolor
        // Matching is exact string equality, so any value other than the four listed, including a
        // differently cased hex string, selects the orange button.
        val (button, resId) = when {
            color.equals("#fca5a5") -> buttonMap["#fca5a5"]!!
            color.equals("#b7f5a0") -> buttonMap["#b7f5a0"]!!
            color.equals("#a5c5fe") -> buttonMap["#a5c5fe"]!!
            color.equals("#fde258") -> buttonMap["#fde258"]!!
            else -> buttonMap["#fdbd6b"]!!
        }

        // Shows the cancel drawable on the current color's button; tapping that button removes the
        // highlight.
        button.setBackgroundResource(resId)

        // Set click listeners
        view.findViewById<View>(R.id.pink).setOnClickListener { onPinkClicked(fragment, db, spanId, view, startIndex, endIndex, it) }
        view.findViewById<View>(R.id.green).setOnClickListener { onGreenClicked(fragment, db, spanId, view, startIndex, endIndex, it) }
        view.findViewById<View>(R.id.blue).setOnClickListener { onBlueClicked(fragment, db, spanId, view, startIndex, endIndex, it) }
        view.findViewById<View>(R.id.orange).setOnClickListener { onOrangeClicked(fragment, db, spanId, view, startIndex, endIndex, it) }
        view.findViewById<View>(R.id.yellow).setOnClickListener { onYellowClicked(fragment, db, spanId, view, startIndex, endIndex, it) }
    }

    // Click handlers
    private companion object {
        /**
         * Sets fragment.highlightColor first, so both the comparison and the later dismiss
         * listener see the tapped color. Making the view INVISIBLE is the signal the dismiss
         * listener checks. On a match, the highlight is deleted in the page and the database, but
         * the activity record and toast happen only if the database delete returns true, and this
         * branch does not dismiss the popup.
         */
        private fun onPinkClicked(fragment: EpubReaderFragment, db: DatabaseHandler, spanId: String, view: View, startIndex: Int, endIndex: Int, clicked: View) {
            fragment.highlightColor = "#fca5a5"
            val annotation = db.getAnnotationsById(spanId)
            val sameColor = annotation.highlightcolor.equals(fragment.highlightColor)
            view.visibility = View.INVISIBLE
            if (sameColor) {
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:deleteHighlight('${spanId}')")
                if (db.deleteHighlights(Toolbox(spanId))) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(fragment.bookId2, "erasespan", spanId))
                    Toast.makeText(view.context, "Annotation removed", Toast.LENGTH_SHORT).show()
                }
            } else {
                // Saves the tapped color as the preferred color before recoloring the span, using
                // the indices given when the menu was built.
                AppController.setStringToSharedPreferences("highlightColor", fragment.highlightColor)
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:changeBackgroundColor('${spanId}','${fragment.highlightColor}',$startIndex,$endIndex)")
                // The activity record reuses the annotation's stored fields with the new color and
                // is written only when the database update reports success.
                if (db.updateHighlights(Toolbox(spanId), fragment.highlightColor)) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(
                        annotation.annotation_book_name, annotation.annotation_type,
                        annotation.annotation_id, annotation.annotation_chapter,
                        annotation.annotation_pre_text, annotation.annotation_text,
                        annotation.annotation_post_text, annotation.annotation_start.toString(),
                        annotation.annotation_end.toString(), "0", fragment.highlightColor))
                }
                // Dismisses on every recolor whether or not the update succeeded, which fires the
                // dismiss listener. The !! requires the static popup field to still be set.
                EpubReaderFragment.staticPopupWindow!!.dismiss()
            }
        }

        /**
         * Same flow as the pink handler, using the green color.
         */
        private fun onGreenClicked(fragment: EpubReaderFragment, db: DatabaseHandler, spanId: String, view: View, startIndex: Int, endIndex: Int, clicked: View) {
            fragment.highlightColor = "#b7f5a0"
            val annotation = db.getAnnotationsById(spanId)
            val sameColor = annotation.highlightcolor.equals(fragment.highlightColor)
            view.visibility = View.INVISIBLE
            if (sameColor) {
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:deleteHighlight('${spanId}')")
                if (db.deleteHighlights(Toolbox(spanId))) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(fragment.bookId2, "erasespan", spanId))
                    Toast.makeText(view.context, "Annotation removed", Toast.LENGTH_SHORT).show()
                }
            } else {
                AppController.setStringToSharedPreferences("highlightColor", fragment.highlightColor)
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:changeBackgroundColor('${spanId}','${fragment.highlightColor}',$startIndex,$endIndex)")
                if (db.updateHighlights(Toolbox(spanId), fragment.highlightColor)) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(
                        annotation.annotation_book_name, annotation.annotation_type,
                        annotation.annotation_id, annotation.annotation_chapter,
                        annotation.annotation_pre_text, annotation.annotation_text,
                        annotation.annotation_post_text, annotation.annotation_start.toString(),
                        annotation.annotation_end.toString(), "0", fragment.highlightColor))
                }
                EpubReaderFragment.staticPopupWindow!!.dismiss()
            }
        }

        /**
         * Same flow as the pink handler, using the blue color.
         */
        private fun onBlueClicked(fragment: EpubReaderFragment, db: DatabaseHandler, spanId: String, view: View, startIndex: Int, endIndex: Int, clicked: View) {
            fragment.highlightColor = "#a5c5fe"
            val annotation = db.getAnnotationsById(spanId)
            val sameColor = annotation.highlightcolor.equals(fragment.highlightColor)
            view.visibility = View.INVISIBLE
            if (sameColor) {
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:deleteHighlight('${spanId}')")
                if (db.deleteHighlights(Toolbox(spanId))) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(fragment.bookId2, "erasespan", spanId))
                    Toast.makeText(view.context, "Annotation removed", Toast.LENGTH_SHORT).show()
                }
            } else {
                AppController.setStringToSharedPreferences("highlightColor", fragment.highlightColor)
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:changeBackgroundColor('${spanId}','${fragment.highlightColor}',$startIndex,$endIndex)")
                if (db.updateHighlights(Toolbox(spanId), fragment.highlightColor)) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(
                        annotation.annotation_book_name, annotation.annotation_type,
                        annotation.annotation_id, annotation.annotation_chapter,
                        annotation.annotation_pre_text, annotation.annotation_text,
                        annotation.annotation_post_text, annotation.annotation_start.toString(),
                        annotation.annotation_end.toString(), "0", fragment.highlightColor))
                }
                EpubReaderFragment.staticPopupWindow!!.dismiss()
            }
        }

        /**
         * Same flow as the pink handler, using the orange color. Orange is also the button marked
         * when the stored color matches none of the four checked in show().
         */
        private fun onOrangeClicked(fragment: EpubReaderFragment, db: DatabaseHandler, spanId: String, view: View, startIndex: Int, endIndex: Int, clicked: View) {
            fragment.highlightColor = "#fdbd6b"
            val annotation = db.getAnnotationsById(spanId)
            val sameColor = annotation.highlightcolor.equals(fragment.highlightColor)
            view.visibility = View.INVISIBLE
            if (sameColor) {
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:deleteHighlight('${spanId}')")
                if (db.deleteHighlights(Toolbox(spanId))) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(fragment.bookId2, "erasespan", spanId))
                    Toast.makeText(view.context, "Annotation removed", Toast.LENGTH_SHORT).show()
                }
            } else {
                AppController.setStringToSharedPreferences("highlightColor", fragment.highlightColor)
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:changeBackgroundColor('${spanId}','${fragment.highlightColor}',$startIndex,$endIndex)")
                if (db.updateHighlights(Toolbox(spanId), fragment.highlightColor)) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(
                        annotation.annotation_book_name, annotation.annotation_type,
                        annotation.annotation_id, annotation.annotation_chapter,
                        annotation.annotation_pre_text, annotation.annotation_text,
                        annotation.annotation_post_text, annotation.annotation_start.toString(),
                        annotation.annotation_end.toString(), "0", fragment.highlightColor))
                }
                EpubReaderFragment.staticPopupWindow!!.dismiss()
            }
        }

        /**
         * Same flow as the pink handler, using the yellow color.
         */
        private fun onYellowClicked(fragment: EpubReaderFragment, db: DatabaseHandler, spanId: String, view: View, startIndex: Int, endIndex: Int, clicked: View) {
            fragment.highlightColor = "#fde258"
            val annotation = db.getAnnotationsById(spanId)
            val sameColor = annotation.highlightcolor.equals(fragment.highlightColor)
            view.visibility = View.INVISIBLE
            if (sameColor) {
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:deleteHighlight('${spanId}')")
                if (db.deleteHighlights(Toolbox(spanId))) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(fragment.bookId2, "erasespan", spanId))
                    Toast.makeText(view.context, "Annotation removed", Toast.LENGTH_SHORT).show()
                }
            } else {
                AppController.setStringToSharedPreferences("highlightColor", fragment.highlightColor)
                EpubReaderFragment.currentPageFragment()?.webView?.loadUrl("javascript:changeBackgroundColor('${spanId}','${fragment.highlightColor}',$startIndex,$endIndex)")
                if (db.updateHighlights(Toolbox(spanId), fragment.highlightColor)) {
                    AppController.setUserBookActivity(view.context, UserBookActivities(
                        annotation.annotation_book_name, annotation.annotation_type,
                        annotation.annotation_id, annotation.annotation_chapter,
                        annotation.annotation_pre_text, annotation.annotation_text,
                        annotation.annotation_post_text, annotation.annotation_start.toString(),
                        annotation.annotation_end.toString(), "0", fragment.highlightColor))
                }
                EpubReaderFragment.staticPopupWindow!!.dismiss()
            }
        }
    }
}
