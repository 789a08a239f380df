/*
 * Opens a web page in a Custom Tab and closes this screen once the user comes back from it. It
 * accepts two argument forms. A relative path with a login flag goes through a scoped view model
 * whose Loading and Loaded states drive the progress bar and then the launch. A direct URL is
 * launched as soon as the view exists. Before each launch isCustomTabPending is set, the following
 * onPause turns it into isCustomTabLaunched, and the next onResume pops the screen through the
 * router.
 */
package com.hr.ui.webpage

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.databinding.WebPageFragmentBinding
import com.hr.navigation.NavigationModule
import com.hr.webpage.WebPageViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class WebPageFragment : Fragment(R.layout.web_page_fragment), AutoScoped {

    private val relativePath: String? by lazy {
        requireArguments().getString(ARGS_RELATIVE_PATH)
    }

    private val requiresLogin: Boolean by lazy {
        requireArguments().getBoolean(ARGS_REQUIRES_LOGIN)
    }

    private val webPageUrl: String? by lazy {
        requireArguments().getString(ARGS_URL)
    }

    private val binding by viewBinding(WebPageFragmentBinding::bind)

    /**
     * Set when the screen pauses after a tab launch, so the next onResume, which fires on return
     * from the tab, pops this screen.
     */
    private var isCustomTabLaunched = false

    /**
     * True only between a launch request and the next onPause, so a pause that happens before any
     * launch never marks the tab as launched.
     */
    private var isCustomTabPending = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the relative-path form subscribes to the view model; for a direct-URL argument
        // relativePath is null and no state is collected.
        relativePath?.let {
            WebPageModule.webPageViewModel.onReadyFor(this) { viewModel ->
                viewModel.init(checkNotNull(relativePath), requiresLogin)
            }
            WebPageModule.webPageViewModel.collectStatesOn(this) { _, state -> renderState(state) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The direct-URL form skips the loading state, and because this runs on every view
        // creation, a recreated view launches the tab again.
        webPageUrl?.run(::renderLoadedState)
    }

    override fun onResume() {
        super.onResume()
        // Returning from the custom tab closes this screen
        if (isCustomTabLaunched) {
            NavigationModule.router().pop()
        }
    }

    override fun onPause() {
        super.onPause()
        if (isCustomTabPending) {
            isCustomTabPending = false
            isCustomTabLaunched = true
        }
    }

    private fun renderState(state: WebPageViewModel.State) {
        // Loading only shows the progress bar; Loaded hides it and starts the tab with the
        // resolved URL.
        when (state) {
            WebPageViewModel.State.Loading -> renderLoadingState()
            is WebPageViewModel.State.Loaded -> renderLoadedState(state.url)
        }
    }

    private fun renderLoadingState() {
        binding.progressBar.visibility = View.VISIBLE
    }

    private fun renderLoadedState(url: String) {
        binding.progressBar.visibility = View.GONE
        // Must be set before launching; the pause that the tab causes marks it as launched.
        isCustomTabPending = true
        launchCustomTab(url)
    }

    private fun launchCustomTab(url: String) {
        val customTabsIntent = CustomTabsIntent.Builder().build()
        customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
    }

    companion object {

        private const val ARGS_RELATIVE_PATH: String = "WebPageFragment_RELATIVE_PATH"

        private const val ARGS_REQUIRES_LOGIN: String = "WebPageFragment_REQUIRES_LOGIN"

        private const val ARGS_URL: String = "WebPageFragment_URL"

        /**
         * Read back in onCreate; requiresLogin is passed to the view model's init together with
         * the path.
         */
        fun buildArgsForHighriseWebPage(relativePath: String, requiresLogin: Boolean): Bundle =
            bundleOf(
                ARGS_RELATIVE_PATH to relativePath,
                ARGS_REQUIRES_LOGIN to requiresLogin
            )

        /**
         * This form stores no relative path, so onCreate leaves the view model unused.
         */
        fun buildArgsForWebPage(url: String): Bundle = bundleOf(ARGS_URL to url)
    }
}
