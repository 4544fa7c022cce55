// Stand-in for Readium-2 shared's JSON extensions: nullable string reads and object-array parsing on org.json.
package org.readium.r2.shared.extensions

import org.json.JSONArray
import org.json.JSONObject

/** The string under [name], or null when the key is missing or JSON null. */
fun JSONObject.optNullableString(name: String): String? =
    if (isNull(name)) null else optString(name)

/** Each element run through [transform]; elements it maps to null are left out. */
fun <T> JSONArray?.parseObjects(transform: (Any) -> T?): List<T> {
    val array = this ?: return emptyList()
    return (0 until array.length()).mapNotNull { index -> array.opt(index)?.let(transform) }
}
