// Stand-in for Readium-2 shared's Link: a resource of a publication (reading order, table of contents) by href.
package org.readium.r2.shared.publication

data class Link @JvmOverloads constructor(
    val href: String,
    val title: String? = null,
    val type: String? = null,
    val children: List<Link> = emptyList()
)
