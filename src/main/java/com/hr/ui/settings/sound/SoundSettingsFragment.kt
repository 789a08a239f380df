/*
 * Shows a back button and two sound switches, copying each state from the shared sound settings
 * view model into the switches and sending every switch change back to that same model.
 */
package com.hr.ui.settings.sound

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SoundSettingsFragmentBinding
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.collectStatesOn
import com.pz.life.android.R

class SoundSettingsFragment: Fragment(R.layout.sound_settings_fragment) {

    companion object {
        /**
         * The screen needs no arguments, so the bundle is empty.
         */
        fun buildArgs() = bundleOf()
    }

    private val binding by viewBinding(SoundSettingsFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each state overwrites both switches; when this changes a switch, the listener set in
        // onViewCreated fires and passes the same value back to the view model.
        SoundSettingsModule.soundSettingsViewModel().collectStatesOn(this) { state ->
            binding.musicSwitch.isChecked = state.backgroundMusicEnabled
            binding.sfxSwitch.isChecked = state.sfxEnabled
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.backButton.setOnThrottledClickListener {
            // Leaves this screen through the shared router.
            NavigationModule.router().pop()
        }

        // The listener is called both for user taps and for the state updates applied in onCreate.
        binding.musicSwitch.setOnCheckedChangeListener { _, checked ->
            (SoundSettingsModule.soundSettingsViewModel()).setBackgroundMusicEnabled(checked)
        }

        binding.sfxSwitch.setOnCheckedChangeListener { _, checked ->
            (SoundSettingsModule.soundSettingsViewModel()).setSfxEnabled(checked)
        }
    }
}
