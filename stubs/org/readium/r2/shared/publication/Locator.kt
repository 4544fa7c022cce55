// Stand-in for Readium-2 shared's Locator: a place in a publication (resource, position in it, and the text found there).
package org.readium.r2.shared.publication

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Locator(
    val href: String,
    val type: String,
    val title: String? = null,
    val locations: Locations = Locations(),
    val text: Text = Text()
) : Parcelable {

    @Parcelize
    data class Locations(
        val fragments: List<String> = emptyList(),
        val progression: Double? = null,
        val position: Int? = null,
        val totalProgression: Double? = null
    ) : Parcelable

    @Parcelize
    data class Text(
        val before: String? = null,
        val highlight: String? = null,
        val after: String? = null
    ) : Parcelable
}
