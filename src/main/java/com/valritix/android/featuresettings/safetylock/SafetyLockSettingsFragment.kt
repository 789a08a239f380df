package com.valritix.android.featuresettings.safetylock

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.hr.models.SafetyLockPinViewRoute
import com.hr.navigation.NavigationModule
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FragmentSafetyLockSettingsBinding
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * The safety lock setting: turning the switch on asks for a new PIN, turning it off for the
 * current one; the switch follows the stored lock once the PIN screen closes.
 */
class SafetyLockSettingsFragment : Fragment(com.pz.life.android.R.layout.fragment_safety_lock_settings), AutoScoped {

    private val binding by viewBinding(FragmentSafetyLockSettingsBinding::bind)

    private var isPinEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SafetyLockModule.safetyLockViewModel.collectStatesOn(this) { _, state ->
            isPinEnabled = state.isPinEnabled
            binding.switchSafetyLock.isChecked = state.isPinEnabled
            binding.tvAccountNotProtected.isVisible = state.showPinWarning
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnThrottledClickListener { NavigationModule.router().pop() }
        binding.switchSafetyLock.setOnClickListener {
            // The switch shows the stored lock until the PIN screen has changed it.
            binding.switchSafetyLock.isChecked = isPinEnabled
            val mode = if (isPinEnabled) SafetyLockPinViewRoute.ViewMode.DISABLE_PIN else SafetyLockPinViewRoute.ViewMode.CREATE_PIN
            SafetyLockPinViewFragment.show(this, mode) {
                SafetyLockModule.safetyLockViewModel.onReadyFor(this) { it.checkForUpdate() }
            }
        }
    }
}
