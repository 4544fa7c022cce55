/*
 * Builds a Volley POST to the tplservices endpoint that asks for a non-TruePrint PDF of a page
 * range. The form body comes from getParams, which mixes constructor arguments, the fragment's
 * bookId, AppController values and LibraryActivity's static customer fields. The server's reply
 * string goes to the listener, and failures go to errorListener.
 */
package r2.ebc.lib.reader

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.selvara.sdk.android.launcher.AppController
import com.selvara.sdk.android.launcher.activity.LibraryActivity

class NonTruePrintStringRequest(
    private val context: Context,
    private val fragment: EpubReaderFragment,
    private val pageStart: String,
    private val pageEnd: String,
    private val bookName: kotlin.jvm.internal.Ref.ObjectRef<String>,
    private val chapterName: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(
    Request.Method.POST,
    "https://books.example/webservices/v21/tplservices.php",
    listener,
    errorListener
) {
    override fun getParams(): Map<String, String>? {
        val params = HashMap<String, String>()
        params["token"] = AppController.getToken_2(context)
        params["action"] = "generateNonTruePrintPDF"
        params["devicetype"] = "android"
        params["deviceid"] = fragment.bookId
        params["devicesize"] = AppController.getSizeName(context)
        params["pagestart"] = pageStart
        params["pageend"] = pageEnd
        // bookName is a shared Ref, so its current element is read when Volley builds the body,
        // not when the request is constructed.
        params["bookname"] = bookName.element
        params["chapter_name"] = chapterName
        params["customers_id"] = LibraryActivity.customer_id
        params["customers_name"] = LibraryActivity.customer_name
        // totallinks is always sent empty here, while the TruePrint request fills it from its
        // caller.
        params["totallinks"] = ""

        // Prints each parameter to standard output, with the token's value replaced by ***.
        for (key in params.keys) {
            System.out.println("Param Data:::tplNonsearch :" + key + "=" + (if (key == "token") "***" else params[key]))
        }
        return params
    }
}
