/*
 * Shows a settings screen with a back button and a light theme switch, backed by the light theme
 * view model from AccessibilityModule. States collected from onCreate set the switch, toggling the
 * switch sends the new choice to the view model, and the back button pops the router. The view
 * binding is only set between onCreateView and onDestroyView.
 */
package com.hr.ui.settings.accessibility

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.LightThemeSettingsFragmentBinding
import com.hr.navigation.NavigationModule
import com.hr.settings.accessibility.LightThemeSettingsViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class LightThemeSettingsFragment : Fragment(R.layout.light_theme_settings_fragment), AutoScoped {

    private var _binding: LightThemeSettingsFragmentBinding? = null
    /**
     * Throws if read while _binding is null, that is, before onCreateView or after onDestroyView.
     */
    private val binding
        get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each collected state is passed to renderState.
        AccessibilityModule.lightThemeSettingsViewModel.collectStatesOn(this) { _, state ->
            renderState(state)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LightThemeSettingsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        binding.lightThemeSwitch.setOnCheckedChangeListener { _, isChecked ->
            viewModel {
                if (isChecked) {
                    it.enableLightTheme()
                } else {
                    it.disableLightTheme()
                }
            }
        }
    }

    private fun renderState(state: LightThemeSettingsViewModel.State) {
        binding.lightThemeSwitch.isChecked = state.isLightThemeEnabled
    }

    override fun onDestroyView() {
        // Drops the binding so the fragment holds no reference to the destroyed views.
        _binding = null
        super.onDestroyView()
    }

    private fun viewModel(block: (LightThemeSettingsViewModel) -> Unit) {
        // Passes the view model to block through onReadyFor, scoped to this fragment.
        AccessibilityModule.lightThemeSettingsViewModel.onReadyFor(this) { block(it) }
    }
}
