/*
 * Builds a Volley POST to the tplservices endpoint that asks for a TruePrint PDF of a page range.
 * The form body comes from getParams, which mixes constructor arguments, the fragment's bookId,
 * AppController values and LibraryActivity's static customer fields. Unlike the non-TruePrint
 * request, it takes bookName as a plain string and sends the caller's totalLinks. The reply goes
 * to the listener.
 */
package r2.ebc.lib.reader

import android.content.Context
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest
import com.selvara.sdk.android.launcher.AppController
import com.selvara.sdk.android.launcher.activity.LibraryActivity

class TplSearchStringRequest(
        private val context: Context,
        private val fragment: EpubReaderFragment,
        private val pageStart: String,
        private val pageEnd: String,
        private val bookName: String,
        private val chapterName: String,
        private val totalLinks: String,
        listener: Response.Listener<String>,
        errorListener: Response.ErrorListener
) : StringRequest(
    Request.Method.POST,
    "https://books.example/webservices/v21/tplservices.php",
    listener,
    errorListener
) {
    /**
     * Volley calls this when it encodes the POST body, so the token, device size and customer
     * fields are read at send time.
     */
    override fun getParams(): Map<String, String>? {
        val params = HashMap<String, String>()
        params["token"] = AppController.getToken_2(context)
        params["action"] = "generateTruePrintPDF"
        params["devicetype"] = "android"
        params["deviceid"] = fragment.bookId
        params["devicesize"] = AppController.getSizeName(context)
        params["pagestart"] = pageStart
        params["pageend"] = pageEnd
        params["bookname"] = bookName
        params["chapter_name"] = chapterName
        params["customers_id"] = LibraryActivity.customer_id
        params["customers_name"] = LibraryActivity.customer_name
        // Passed through unchanged from the caller; an empty string is sent as an empty field.
        params["totallinks"] = totalLinks

        // Prints each parameter to standard output, with the token's value masked as ***.
        for (key in params.keys) {
            System.out.println("Param Data:::tplsearch :" + key + "=" + (if (key == "token") "***" else params[key]))
        }
        return params
    }
}
