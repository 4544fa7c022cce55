/*
 * Converts a link-like record of href, title, truenum, num and id strings to and from org.json
 * objects, and makes it Parcelable for Android. fromJSON requires href and passes it through the
 * normalizer, and fromJSONArray applies fromJSON to each array element. toJSON writes the
 * properties back under the JSON keys fromJSON reads.
 */
package org.readium.r2.shared.publication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONArray
import org.json.JSONObject
import org.readium.r2.shared.JSONable
import org.readium.r2.shared.extensions.optNullableString
import org.readium.r2.shared.extensions.parseObjects
import org.readium.r2.shared.util.logging.WarningLogger
import org.readium.r2.shared.util.logging.log

@Parcelize
data class TplLink(
    val hreff: String? = null,

    val titlee: String? = null,

    val truenum: String? = null,

    val num: String? = null,

    val idd: String? = null
) : JSONable, Parcelable {

    override fun toJSON(): JSONObject = JSONObject().apply {

        // With org.json, putting a null value removes the key, so null properties are left out of
        // the output.
        put("href", hreff)
        put("title", titlee)
        put("truenum", truenum)
        put("num", num)
        put("id", idd)

    }

    companion object {
        /**
         * Creates a [TplLink] from its JSON representation.
         * [normalizeHref] is used to normalize href.
         */
        fun fromJSON(
            json: JSONObject?,
            normalizeHref: ((String) -> String) = linkHrefNormalizerIdentityy,
            warnings: WarningLogger? = null
        ): TplLink? {
            // A null json also reaches this branch, so a missing object and a missing href both
            // log the warning and return null.
            val href = json?.optNullableString("href") ?: run {
                warnings?.log(TplLink::class.java, "[href] is required", json)
                return null
            }

            // Only href goes through normalizeHref; the other keys are copied as read.
            return TplLink(
                hreff = normalizeHref(href),
                titlee = json.optNullableString("title"),
                truenum = json.optNullableString("truenum"),
                num = json.optNullableString("num"),
                idd = json.optNullableString("id")
            )
        }

        /**
         * Creates a list of [TplLink] from a JSON array.
         * [normalizeHref] is used to normalize href.
         */
        fun fromJSONArray(
            json: JSONArray?,
            normalizeHref: ((String) -> String) = linkHrefNormalizerIdentityy,
            warnings: WarningLogger? = null
        ): List<TplLink> =
            json.parseObjects { TplLink.fromJSON(it as? JSONObject, normalizeHref, warnings) }
    }

}
