/*
 * Receives the script's answer on whether the current text selection lies inside a table overlay.
 * For "true" it stops, so no popup opens. Otherwise it runs selectSpan() in the current page's
 * WebView and treats the result as an annotation id. It loads that annotation from DatabaseHandler
 * and opens the highlight or underline popup with the stored start and end. It clears the
 * selection only after one of those popups opens.
 */
package r2.ebc.lib.reader

import com.selvara.sdk.android.launcher.database.DatabaseHandler

/**
 * Callback handler for text selection events within table overlays
 * This prevents the main WebView from showing selection popups when selection is inside a table
 */
class TableSelectionCallback(
    private val fragment: EpubReaderFragment
) : (String) -> Unit {
    
    override fun invoke(isInOverlay: String) {
        try {
            // Only the exact string "true" suppresses the popup; "false" or any other text falls
            // through to selectSpan().
            if (isInOverlay == "true") {
                android.util.Log.d("TableOverlay", "Selection is inside table overlay - preventing popup")
                return
            }
            
            // Only call selectSpan() if selection is not inside table overlay
            val currentPageFragment = EpubReaderFragment.currentPageFragment()
            // If there is no current page fragment or it has no WebView, the safe calls skip the
            // script and nothing happens.
            currentPageFragment?.webView?.runJavaScript("selectSpan()") { value: String ->
                try {
                    // The script result arrives JSON-quoted, so "\"42\"" becomes 42, and a
                    // JavaScript null arrives as the text null, which is skipped below.
                    val annotationId: String = value.replace("\"", "")
                    if (annotationId != "null") {
                        val db = DatabaseHandler.getInstance(fragment.context)
                        val annotation = db.getAnnotationsById(annotationId)
                        
                        when (annotation.annotation_type) {
                            "highlight" -> {
                                // A null start or end makes the !! throw, and the catch below
                                // swallows it, so no popup opens.
                                fragment.HighlightPopupWithStyle(
                                    annotationId,
                                    annotation.annotation_start!!,
                                    annotation.annotation_end!!
                                )
                            }
                            "underlinePen", "underlinePencil" -> {
                                fragment.UnderlinePopupWithStyle(
                                    annotationId,
                                    annotation.annotation_start!!,
                                    annotation.annotation_end!!
                                )
                            }
                            else -> return@runJavaScript
                        }
                        
                        // Other annotation types return earlier, so only highlight and underline
                        // cases reach this clear.
                        EpubReaderFragment.clearSelection()
                    }
                } catch (e: Exception) {
                    // Handle any exceptions silently
                }
            }
        } catch (e: Exception) {
            android.util.Log.e("TableOverlay", "Error checking if selection is in table overlay: ${e.message}")
        }
    }
}
