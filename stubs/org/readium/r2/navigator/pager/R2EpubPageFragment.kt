// Stand-in for the Readium-2 navigator's R2EpubPageFragment: shows one served resource of a publication in an R2WebView.
package org.readium.r2.navigator.pager

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebViewClient
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import org.readium.r2.navigator.R2WebView
import org.readium.r2.navigator.databinding.ViewpagerFragmentEpubBinding

class R2EpubPageFragment : Fragment() {

    var webView: R2WebView? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ViewpagerFragmentEpubBinding.inflate(inflater, container, false)
        webView = binding.webView.apply {
            settings.javaScriptEnabled = true
            // Links stay in this view
            webViewClient = WebViewClient()
            loadUrl(requireArguments().getString(URL)!!)
        }
        return binding.root
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    companion object {
        private const val URL = "url"

        /** A page that shows [url], e.g. a server base URL plus a reading order href. */
        fun newInstance(url: String) = R2EpubPageFragment().apply { arguments = bundleOf(URL to url) }
    }
}
