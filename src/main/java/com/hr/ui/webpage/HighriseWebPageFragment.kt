/*
 * Shows a web page whose URL is supplied by a view model. The relative path and login flag come
 * from the fragment's arguments and are passed to the view model's init. Then each state is
 * rendered: a progress bar while Loading, and the WebView loading the given URL once Loaded.
 * Arguments must come from buildArgs, because the lazy properties read the same keys. State
 * collection starts in onCreate, and the WebView is configured in onViewCreated.
 */
package com.hr.ui.webpage

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.valritix.android.R
import com.hr.webpage.HighriseWebPageViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class HighriseWebPageFragment :
    Fragment(R.layout.highrise_web_page_fragment),
    AutoScoped {

    /**
     * Read lazily on first use, which happens inside the onReadyFor callback.
     */
    private val relativePath: String? by lazy { requireArguments().getString("HighriseWebPageFragment_RELATIVE_PATH") }
    /**
     * A missing key reads as false.
     */
    private val requiresLogin: Boolean by lazy { requireArguments().getBoolean("HighriseWebPageFragment_REQUIRES_LOGIN") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        WebPageModule.highriseWebPageViewModel.onReadyFor(this) {
            // checkNotNull throws IllegalStateException if the fragment was created without a
            // relative path.
            it.init(
                checkNotNull(relativePath),
                requiresLogin
            )
        }

        WebPageModule.highriseWebPageViewModel.collectStatesOn(this) { _, state ->
            renderState(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Done here rather than in onCreate because setupWebView needs the inflated view.
        setupWebView()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        requireView().findViewById<WebView>(R.id.webView).apply {
            webChromeClient = WebChromeClient()
            webViewClient = WebViewClient()
            // Clears the cache and history each time the view is created, so a recreated view
            // starts without earlier pages.
            clearCache(true)
            clearHistory()
            settings.javaScriptEnabled = true
            settings.javaScriptCanOpenWindowsAutomatically = true
            settings.domStorageEnabled = true
        }
    }

    private fun renderState(state: HighriseWebPageViewModel.State) {
        when (state) {
            HighriseWebPageViewModel.State.Loading -> renderLoadingState()
            is HighriseWebPageViewModel.State.Loaded -> renderLoadedState(state.url)
        }
    }

    private fun renderLoadingState() {
        requireView().findViewById<View>(R.id.webView).visibility = View.GONE
        requireView().findViewById<View>(R.id.progressBar).visibility = View.VISIBLE
    }

    /**
     * The progress bar is hidden before the WebView is shown, so the two are never visible
     * together.
     */
    private fun renderLoadedState(url: String) {
        requireView().findViewById<View>(R.id.progressBar).visibility = View.GONE
        requireView().findViewById<View>(R.id.webView).visibility = View.VISIBLE
        // Each Loaded state rendered starts a fresh load of its URL.
        requireView().findViewById<WebView>(R.id.webView).loadUrl(url)
    }

    companion object {
        /**
         * These keys must match the ones read by relativePath and requiresLogin.
         */
        fun buildArgs(relativePath: String, requiresLogin: Boolean) = bundleOf(
            "HighriseWebPageFragment_RELATIVE_PATH" to relativePath,
            "HighriseWebPageFragment_REQUIRES_LOGIN" to requiresLogin
        )
    }
}
