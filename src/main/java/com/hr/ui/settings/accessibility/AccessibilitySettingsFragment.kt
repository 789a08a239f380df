/*
 * Shows the accessibility settings screen, with a back button, an entry that opens the light theme
 * settings route, and an on/off summary for the light theme. It subscribes to the scoped view
 * model's states in onCreate, and each state is rendered into a view binding that exists only
 * between onCreateView and onDestroyView. Each time the view reaches RESUMED, it asks the view
 * model to refresh.
 */
package com.hr.ui.settings.accessibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.AccessibilitySettingsFragmentBinding
import com.hr.settings.accessibility.AccessibilitySettingsViewModel
import com.hr.models.LightThemeSettingsRoute
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import kotlinx.coroutines.launch
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class AccessibilitySettingsFragment : Fragment(com.pz.life.android.R.layout.accessibility_settings_fragment), AutoScoped {
    private var _binding: AccessibilitySettingsFragmentBinding? = null
    /**
     * The getter throws if used before onCreateView or after onDestroyView, while _binding is
     * null.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback ignores its first argument and passes each emitted state to renderState.
        AccessibilityModule.accessibilitySettingsViewModel.collectStatesOn(this) { _, state ->
            renderState(state)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = AccessibilitySettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Throttling the click limits repeated taps from popping the router more than once.
        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        binding.lightThemeSetting.setOnThrottledClickListener {
            NavigationModule.router().push(LightThemeSettingsRoute)
        }

        // Refresh the settings every time the view is resumed
        viewLifecycleOwner.lifecycleScope.launch {
            // The block runs each time the view lifecycle enters RESUMED and is cancelled when it
            // drops below, so returning from the light theme screen triggers another refresh.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel { it.refresh() }
            }
        }
    }

    /**
     * Picks the on or off string resource from isLightThemeEnabled.
     */
    private fun renderState(state: AccessibilitySettingsViewModel.State) {
        binding.lightThemeSummary.text = getString(
            if (state.isLightThemeEnabled) {
                org.cocos2dx.lib.R.string.on
            } else {
                org.cocos2dx.lib.R.string.off
            }
        )
    }

    override fun onDestroyView() {
        // Clearing the binding stops it from keeping the destroyed view hierarchy alive.
        _binding = null
        super.onDestroyView()
    }

    /**
     * Runs block with the view model resolved from this fragment's scope.
     */
    private fun viewModel(block: (AccessibilitySettingsViewModel) -> Unit) {
        AccessibilityModule.accessibilitySettingsViewModel.onReadyFor(this) { block(it) }
    }
}
