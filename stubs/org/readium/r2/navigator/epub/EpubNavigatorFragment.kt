// Stand-in for the Readium-2 navigator's EpubNavigatorFragment: pages through a publication's reading order, one served resource per R2EpubPageFragment.
package org.readium.r2.navigator.epub

import android.content.SharedPreferences
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import org.readium.r2.navigator.pager.R2EpubPageFragment
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

class EpubNavigatorFragment(
    private val publication: Publication,
    private val baseUrl: String,
    private val initialLocator: Locator?,
    private val listener: Listener?
) : Fragment() {

    interface Listener {
        /** [page] has finished loading its resource. */
        fun onPageLoaded(page: R2EpubPageFragment)

        /** A link in a page leads to [url], out of the publication. */
        fun onExternalLinkActivated(url: String)
    }

    lateinit var preferences: SharedPreferences

    /** One page per reading-order item, each showing baseUrl + the item's href. */
    lateinit var resourcePager: ViewPager
        private set

    private val pages = SparseArray<R2EpubPageFragment>()

    /** Where to scroll (the element a fragment names, else a progression) once the resource of that href has loaded. */
    private var pendingLocations: Pair<String, Locator.Locations>? = null

    val currentFragment: R2EpubPageFragment?
        get() = if (::resourcePager.isInitialized) pages[resourcePager.currentItem] else null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                val page = f as? R2EpubPageFragment ?: return
                page.webView?.webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        val (href, locations) = pendingLocations ?: (null to Locator.Locations())
                        if (href != null && url.endsWith(href)) scrollTo(page, locations)
                        listener?.onPageLoaded(page)
                    }

                    /**
                     * A link to another item of the reading order goes there, at the element its fragment names; other links within
                     * the publication keep loading in the page; one out of it goes to the listener.
                     */
                    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                        val path = url.substringBefore('#')
                        val link = publication.readingOrder.firstOrNull { baseUrl + it.href == path }
                        if (link != null && path != view.url?.substringBefore('#')) {
                            val fragments = listOfNotNull(url.substringAfter('#', "").ifEmpty { null })
                            return go(Locator(link.href, link.type ?: "application/xhtml+xml", link.title, Locator.Locations(fragments)))
                        }
                        if (url.startsWith(baseUrl)) return false
                        listener?.onExternalLinkActivated(url)
                        return true
                    }
                }
            }
        }, false)
        resourcePager = ViewPager(inflater.context).apply { id = View.generateViewId() }
        resourcePager.adapter = object : FragmentStatePagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount() = publication.readingOrder.size

            override fun getItem(position: Int) = R2EpubPageFragment.newInstance(baseUrl + publication.readingOrder[position].href)

            override fun instantiateItem(container: ViewGroup, position: Int): Any =
                super.instantiateItem(container, position).also { pages.put(position, it as R2EpubPageFragment) }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                pages.remove(position)
                super.destroyItem(container, position, item)
            }
        }
        initialLocator?.let { go(it) }
        return resourcePager
    }

    /** Shows the resource of [locator] (false when the reading order has none), at its fragment's element or progression when it gives one. */
    fun go(locator: Locator, animated: Boolean = false): Boolean {
        val index = publication.readingOrder.indexOfFirst { it.href == locator.href }
        if (index < 0) return false
        pendingLocations = locator.locations.takeIf { it.fragments.isNotEmpty() || it.progression != null }?.let { locator.href to it }
        resourcePager.setCurrentItem(index, animated)
        val page = pages[index]
        if (page?.webView?.progress == 100) pendingLocations?.let { scrollTo(page, it.second) }
        return true
    }

    private fun scrollTo(page: R2EpubPageFragment, locations: Locator.Locations) {
        pendingLocations = null
        val id = locations.fragments.firstOrNull()
        if (id != null) page.webView?.scrollToId(id)
        else page.webView?.runJavaScript("window.scrollTo(0,${locations.progression}*(document.documentElement.scrollHeight-window.innerHeight))")
    }
}
