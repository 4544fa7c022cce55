package r2.ebc.lib.search

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

/** Handles the list tags that Html.fromHtml leaves out: each list item starts a bulleted line. */
class HtmlTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String, output: Editable, xmlReader: XMLReader) {
        when (tag.lowercase()) {
            "li" -> if (opening) output.append("\n\u2022 ")
            "ul", "ol" -> if (!opening) output.append("\n")
        }
    }
}
