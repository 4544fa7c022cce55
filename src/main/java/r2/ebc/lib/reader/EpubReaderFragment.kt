package r2.ebc.lib.reader

import android.content.Context
import android.util.Log
import android.webkit.URLUtil
import com.selvara.sdk.android.launcher.AppController
import com.selvara.sdk.android.launcher.database.DatabaseHandler
import com.selvara.sdk.android.launcher.model.Toolbox
import com.selvara.sdk.android.launcher.model.UserBookActivities
import com.selvara.sdk.android.launcher.utility.BookMethods
import kotlin.jvm.internal.Ref
import org.readium.r2.navigator.pager.R2EpubPageFragment

class EpubReaderFragment {
    companion object {
        /**
         * Callback that parses one delimited annotation string and stores it. The Ref holders are
         * read when it runs, not when it is built, so later changes by the owner are seen.
         */
        internal class AnnotationInserter(
                val type: Ref.ObjectRef<String>,
                val bookImageFileName: Ref.ObjectRef<String>,
                val databaseHandler: Ref.ObjectRef<DatabaseHandler?>,
                val context: Context)
            : (String) -> Unit {

                // Expects "begin~~end~~color~~annotation~~audioText~~audioPage", optionally quoted
                override fun invoke(value: String) {
                    try {
                        // Removes every double quote, including any inside the annotation text,
                        // not just the surrounding pair.
                        var jsObject: String = value.replace(
                            "\"",
                            ""
                        );
                        // Fewer than six fields, or non-numeric begin/end, throws and is only
                        // logged below. A "~~" inside the annotation text shifts every later
                        // field.
                        val split = jsObject.split("~~");
                        val beginPoint: Int = split[0].toInt()
                        val endPoint: Int = split[1].toInt()
                        val color: String = split[2]
                        val annotation: String = split[3]
                        // Field 5 is the page and field 4 is the text, the reverse of the
                        // declaration order.
                        val audioPage: String = split[5]
                        val audioText: String = split[4]
                        var currentPageResourcePathWithoutQuery: String? = null
                        currentPageResourcePathWithoutQuery =
                            currentPageFragment()?.webView?.url
                        val fileWithExt =
                            URLUtil.guessFileName(
                                currentPageResourcePathWithoutQuery,
                                null,
                                null
                            )
                        // Keeps only the part before the first dot, so "ch.1.xhtml" gives "ch".
                        val fileWithoutExt = fileWithExt.split(".")?.get(0)
                        // Only audio text or the "speech" type is saved; anything else is dropped
                        // silently.
                        if (audioText.isNotEmpty() || type.element == "speech") {
                            // Writes back into the shared holder, so the owner sees this value
                            // too.
                            bookImageFileName.element = BookMethods.bookimagefilename
                            val toolbox = Toolbox(
                                bookImageFileName.element,
                                fileWithoutExt,
                                beginPoint,
                                endPoint,
                                type.element
                            )
                            val audioAnnotationId =
                                databaseHandler.element!!.getAnnotationIdInBetweenAudio(
                                    toolbox
                                )
                            // An existing audio annotation in this range means nothing is inserted
                            // or recorded.
                            if (audioAnnotationId != null) {
                                Log.d("hellortz567", "hello")
                            } else {
                                val toolbox1 = Toolbox(
                                    color, bookImageFileName.element,
                                    fileWithoutExt,
                                    beginPoint,
                                    endPoint,
                                    type.element,
                                    annotation,
                                    audioText,
                                    audioPage, "0", "0"

                                )
                                databaseHandler.element!!.addToolbox(toolbox1)
                                val userBookActivities = UserBookActivities(
                                    bookImageFileName.element,
                                    type.element,
                                    color,
                                    fileWithoutExt,
                                    annotation,
                                    audioText,
                                    audioPage,
                                    beginPoint.toString(),
                                    endPoint.toString(),
                                    "0"
                                )
                                AppController.setUserBookActivity(
                                    context,
                                    userBookActivities
                                )
                                Log.v(
                                    logTag,
                                    "Annotation inserted : $jsObject"
                                )
                            }
                        }
                    } catch (e: Exception) {
                        // A null handler (the !! calls) also ends here, with nothing saved.
                        Log.v(
                            logTag,
                            "Annotation Exception${e}"
                        )
                    }
                }
            }
    }
}
