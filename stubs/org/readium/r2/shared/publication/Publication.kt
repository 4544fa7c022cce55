// Stand-in for Readium-2 shared's Publication: an EPUB opened through the SDK stand-in (EPub3), as reading order, table of contents, metadata and resources.
package org.readium.r2.shared.publication

import java.net.URLDecoder
import org.readium.sdk.android.EPub3
import org.readium.sdk.android.Package
import org.readium.sdk.android.components.navigation.NavigationElement
import org.readium.sdk.android.components.navigation.NavigationPoint

class Publication private constructor(private val epub: Package) {

    val metadata = Metadata(
        title = epub.title,
        description = epub.description,
        publishers = epub.publishers.map { Contributor(LocalizedString(it)) }
    )

    /** Every manifest item. */
    private val resources: List<Link> = epub.manifestItems.map { Link(it.href, type = it.mediaType) }

    val readingOrder: List<Link> = epub.spineItems.map { Link(it.href, it.title, linkWithHref(it.href)?.type) }

    val tableOfContents: List<Link> = toLinks(epub.tableOfContents)

    /** The reader's choice of which user settings the publication's own styles override. */
    val userSettingsUIPreset: MutableMap<String, Boolean> = mutableMapOf()

    /** One position per 1024 bytes (at least one) of each reading order resource, counted once. */
    internal val positionList: Lazy<List<Locator>> = lazy {
        val pages = readingOrder.map { link ->
            link to maxOf(1, ((epub.getInputStream(link.href)?.available() ?: 0L) + 1023).toInt() / 1024)
        }
        val total = pages.sumOf { it.second }
        var position = 0
        pages.flatMap { (link, count) ->
            (0 until count).map { page ->
                position++
                Locator(
                    href = link.href,
                    type = link.type ?: "application/xhtml+xml",
                    title = link.title,
                    locations = Locator.Locations(
                        progression = page.toDouble() / count,
                        position = position,
                        totalProgression = (position - 1).toDouble() / total
                    )
                )
            }
        }
    }

    /** The resource at [href], percent-encoded or not. */
    fun linkWithHref(href: String): Link? = resources.firstOrNull { decoded(it.href) == decoded(href) }

    /** The bytes of the resource at [href], or null when the publication has none there. */
    fun read(href: String): ByteArray? {
        val stream = epub.getInputStream(href) ?: return null
        val bytes = ByteArray(stream.available().toInt())
        stream.readX(bytes.size, bytes)
        stream.close()
        return bytes
    }

    fun close() = epub.close()

    private fun decoded(href: String) = URLDecoder.decode(href.replace("+", "%2B"), "UTF-8")

    private fun toLinks(parent: NavigationElement): List<Link> = parent.children.map {
        Link((it as? NavigationPoint)?.content ?: "", it.title, children = toLinks(it))
    }

    companion object {
        /** Opens the EPUB file at [path]; null when it isn't one. */
        @JvmStatic
        fun fromEpub(path: String): Publication? =
            EPub3.openBook(path)?.defaultPackage?.let { Publication(it) }
    }
}
