// Stand-in for Readium-2 shared's Metadata: the title, description and publishers of a publication.
package org.readium.r2.shared.publication

data class Metadata(
    val title: String,
    val description: String? = null,
    val publishers: List<Contributor> = emptyList()
)
