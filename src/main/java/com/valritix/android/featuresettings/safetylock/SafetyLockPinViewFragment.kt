/*
 * Runs a dialog that walks the user through creating, entering or disabling a safety-lock PIN,
 * switching its layout by the ViewMode kept in currentViewMode. The starting mode comes from the
 * arguments built by the companion's show helpers, and configureViews redraws texts and controls
 * after every mode change. Complete PIN entries and button taps either move between local modes or
 * call SafetyLockViewModel, whose savingState, collected in initViews, drives the loading
 * indicator, error feedback, the switch to confirmation and dismissal. Any dismissal posts an
 * empty fragment result, which the show overload that takes a callback turns into onResult.
 */
package com.valritix.android.featuresettings.safetylock

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.content.DialogInterface
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.isUserInteractionEnabled
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.showKeyboard
import com.valritix.android.databinding.FragmentPinViewBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.hr.models.SafetyLockPinViewRoute
import com.hr.settings.safetylock.SafetyLockViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * Implements DialogFragmentCallback so that the button press in the forgot-PIN dialog comes back
 * through onDialogAction.
 */
class SafetyLockPinViewFragment : BaseDialogFragment(), DialogFragmentCallback, AutoScoped {

    private lateinit var binding: FragmentPinViewBinding

    /**
     * Holds the PIN typed in CREATE_PIN so that RE_ENTER_PIN can compare the second entry against
     * it; going back to CREATE_PIN does not reset it, and the next complete entry overwrites it.
     */
    private var firstPin = ""

    /**
     * Assigned in onViewCreated before any listener is wired, so every handler below can read it.
     */
    private lateinit var currentViewMode: SafetyLockPinViewRoute.ViewMode

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentPinViewBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument, a null passed to buildArgs, or a value of another type makes the
        // safe cast yield null, so the fragment throws here before any view is set up.
        currentViewMode = requireArguments().getSerializable(ARG_VIEW_MODE)?.let {
            it as? SafetyLockPinViewRoute.ViewMode
        } ?: throw Throwable("SafetyLockPinViewFragment must be Init with ViewMode")

        initViews()
    }

    private fun initViews() {
        binding.pinView.showKeyboard()
        // The terms check gates the confirm button; configureViews and the Idle state re-apply the
        // same rule.
        binding.radioButtonAgreeTerms.setOnCheckedChangeListener { _, isChecked ->
            binding.btnConfirm.isEnabled = isChecked
        }
        // The button is visible only in CONFIRM_PIN, and that mode leaves the re-entered PIN in
        // the disabled pin view, so getCurrentPin returns the PIN the user just confirmed.
        binding.btnConfirm.setOnThrottledClickListener {
            safetyLockViewModel { viewModel ->
                viewModel.createPin(getCurrentPin())
            }
        }
        binding.btnConfirm.setOnThrottledClickListener {
            safetyLockViewModel { viewModel ->
                viewModel.createPin(getCurrentPin())
            }
        }

        binding.tvForgotPin.setOnThrottledClickListener {
            showForgotPinDialog()
        }

        // From RE_ENTER_PIN or CONFIRM_PIN, back restarts creation, because CREATE_PIN clears the
        // field; in any other mode it closes the dialog and hides the keyboard first.
        binding.backButton.setOnThrottledClickListener {
            when (currentViewMode) {
                SafetyLockPinViewRoute.ViewMode.RE_ENTER_PIN -> {
                    currentViewMode = SafetyLockPinViewRoute.ViewMode.CREATE_PIN
                    configureViews()
                }
                SafetyLockPinViewRoute.ViewMode.CONFIRM_PIN -> {
                    currentViewMode = SafetyLockPinViewRoute.ViewMode.CREATE_PIN
                    configureViews()
                }
                else -> {
                    binding.pinView.hideKeyboard()
                    dismiss()
                }
            }
        }

        // Each emitted savingState is mapped to view changes; Loading blocks all touches on the
        // root until a later state turns them back on.
        SafetyLockModule.safetyLockViewModel.collectStatesOn(this) { viewModel, state ->
            when (state.savingState) {
                SafetyLockViewModel.SafetyLockState.Idle -> {
                    binding.root.isUserInteractionEnabled(true)
                    // Touches are restored, and the confirm button is re-synced with the terms
                    // check.
                    binding.btnConfirm.isEnabled = binding.radioButtonAgreeTerms.isChecked
                }
                SafetyLockViewModel.SafetyLockState.Loading -> {
                    binding.loadingIndicator.isVisible = true
                    binding.root.isUserInteractionEnabled(false)
                }
                is SafetyLockViewModel.SafetyLockState.Failed -> {
                    // A failure only hides the loader and unblocks input, leaving the mode and the
                    // typed PIN unchanged for a retry.
                    binding.loadingIndicator.isGone = true
                    binding.root.isUserInteractionEnabled(true)
                }
                SafetyLockViewModel.SafetyLockState.Success -> {
                    binding.loadingIndicator.isGone = true
                    // The message depends on the mode at the moment of success; see
                    // getSuccessMessage.
                    Toast.makeText(requireContext(), getSuccessMessage(), Toast.LENGTH_SHORT).show()
                    dismiss()
                }
                SafetyLockViewModel.SafetyLockState.WrongPin -> {
                    binding.loadingIndicator.isGone = true
                    binding.root.isUserInteractionEnabled(true)

                    // A rejected PIN shakes the field and empties it, so the next complete entry
                    // triggers a fresh attempt in the same mode.
                    binding.pinView.toggleShakeAnimation()
                    binding.pinView.text?.clear()
                    Toast.makeText(
                        requireContext(),
                        getString(org.cocos2dx.lib.R.string.incorrect_pin),
                        Toast.LENGTH_SHORT
                    ).show()
                }
                SafetyLockViewModel.SafetyLockState.ConfirmPin -> {
                    // Reached after checkForPinMatch; switching to CONFIRM_PIN keeps the typed PIN
                    // visible for review and shows the terms check and confirm button.
                    currentViewMode = SafetyLockPinViewRoute.ViewMode.CONFIRM_PIN
                    configureViews()
                }
                SafetyLockViewModel.SafetyLockState.EmailSent -> {
                    Toast.makeText(
                        requireContext(),
                        getString(org.cocos2dx.lib.R.string.pin_reset_email_sent),
                        Toast.LENGTH_SHORT
                    ).show()
                    // The reset request was handled, so the dialog closes, which also fires the
                    // fragment result in onDismiss.
                    dismiss()
                }
            }
        }

        // Only complete entries act. For example, in CREATE_PIN typing 123456 stores "123456" in
        // firstPin, moves to RE_ENTER_PIN and clears the field. Typing 123456 again then calls
        // checkForPinMatch("123456", "123456"). CONFIRM_PIN falls into the empty branch, and its
        // pin view is disabled anyway.
        binding.pinView.setOnPinEnteredCallback { _, isComplete ->
            if (isComplete) {
                when (currentViewMode) {
                    SafetyLockPinViewRoute.ViewMode.CREATE_PIN -> {
                        currentViewMode = SafetyLockPinViewRoute.ViewMode.RE_ENTER_PIN
                        firstPin = getCurrentPin()
                        configureViews()
                    }
                    SafetyLockPinViewRoute.ViewMode.DISABLE_PIN -> {
                        safetyLockViewModel { viewModel ->
                            viewModel.disablePin(getCurrentPin())
                        }
                    }
                    SafetyLockPinViewRoute.ViewMode.ENTER_PIN -> {
                        safetyLockViewModel { viewModel ->
                            viewModel.authPin(getCurrentPin())
                        }
                    }
                    SafetyLockPinViewRoute.ViewMode.RE_ENTER_PIN -> {
                        safetyLockViewModel { viewModel ->
                            viewModel.checkForPinMatch(firstPin, getCurrentPin())
                        }
                    }
                    else -> {
                        //do nothing
                    }
                }
            }
        }

        // Applies the layout for the starting mode once all listeners are in place.
        configureViews()
    }

    fun getCurrentPin(): String {
        return binding.pinView.text.toString()
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Sent with an empty bundle on every dismissal, so listeners learn only that the dialog
        // closed, not whether the PIN action succeeded.
        setFragmentResult(REQUEST_SAFETY_LOCK, bundleOf())
        super.onDismiss(dialog)
    }

    private fun showForgotPinDialog() {
        // The primary button carries CALLBACK_SEND_RESET_PIN_EMAIL, which onDialogAction matches
        // to request the reset email.
        showDialog {
            alertImage()
            title(org.cocos2dx.lib.R.string.forgot_pin)
            message(org.cocos2dx.lib.R.string.forgot_pin_instructions)
            primaryButton(
                org.cocos2dx.lib.R.string.send_me_an_email,
                CALLBACK_SEND_RESET_PIN_EMAIL
            )
        }
    }

    private fun configureViews() {
        // Only CREATE_PIN and RE_ENTER_PIN clear the field; CONFIRM_PIN keeps the entered PIN on
        // screen and drops the default background.
        when (currentViewMode) {
            SafetyLockPinViewRoute.ViewMode.CREATE_PIN -> {
                binding.toolbarTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.create_new_pin)
                binding.tvEnterPinHint.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.enter_a_six_digit_pin)
                binding.safetyLockTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.some_features_will_require_pin)
                binding.pinView.text?.clear()
                binding.tvForgotPin.isGone = true
                binding.pinView.setDefaultBackground()
            }
            SafetyLockPinViewRoute.ViewMode.DISABLE_PIN -> {
                binding.tvEnterPinHint.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.enter_your_pin)
                binding.toolbarTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.disable_safety_lock)
                binding.safetyLockTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.enter_your_pin_to_disable_safety_lock)
                binding.tvForgotPin.isGone = false
                binding.pinView.setDefaultBackground()
            }
            SafetyLockPinViewRoute.ViewMode.ENTER_PIN -> {
                binding.toolbarTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.enter_your_pin_title)
                binding.tvEnterPinHint.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.enter_your_pin)
                binding.safetyLockTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.safety_lock_is_enabled_enter_pin_to_unlock)
                binding.tvForgotPin.isGone = false
                binding.pinView.setDefaultBackground()
            }
            SafetyLockPinViewRoute.ViewMode.CONFIRM_PIN -> {
                binding.toolbarTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.confirm_pin)
                binding.tvEnterPinHint.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.your_safety_lock_pin_is)
                binding.safetyLockTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.some_features_will_require_pin)
                binding.tvForgotPin.isGone = true
                binding.pinView.clearBackground()
            }
            SafetyLockPinViewRoute.ViewMode.RE_ENTER_PIN -> {
                binding.toolbarTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.create_new_pin)
                binding.tvEnterPinHint.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.enter_your_pin_again)
                binding.safetyLockTitle.text =
                    requireContext().getString(org.cocos2dx.lib.R.string.some_features_will_require_pin)
                binding.tvForgotPin.isGone = true
                binding.pinView.text?.clear()
                binding.pinView.setDefaultBackground()
            }
        }

        // The terms check and confirm button exist only in CONFIRM_PIN, where the pin view is
        // disabled so the shown PIN cannot be edited before creation.
        binding.radioButtonAgreeTerms.isVisible = currentViewMode == SafetyLockPinViewRoute.ViewMode.CONFIRM_PIN
        binding.btnConfirm.isVisible = currentViewMode == SafetyLockPinViewRoute.ViewMode.CONFIRM_PIN
        binding.btnConfirm.isEnabled = binding.radioButtonAgreeTerms.isChecked
        binding.pinView.isEnabled = currentViewMode != SafetyLockPinViewRoute.ViewMode.CONFIRM_PIN
    }

    /**
     * Routes each action through onReadyFor with this fragment as the scope, so callers never hold
     * the view model directly.
     */
    private fun safetyLockViewModel(function: (SafetyLockViewModel) -> Unit) {
        SafetyLockModule.safetyLockViewModel.onReadyFor(this) { viewModel ->
            function(viewModel)
        }
    }

    private fun getSuccessMessage() : String {
        // DISABLE_PIN reports disabling and CONFIRM_PIN reports enabling, since createPin is
        // called only from that mode; ENTER_PIN and any other mode fall back to the unlocked
        // message.
        return when (currentViewMode) {
            SafetyLockPinViewRoute.ViewMode.DISABLE_PIN -> {
                getString(org.cocos2dx.lib.R.string.safety_lock_disabled)
            } SafetyLockPinViewRoute.ViewMode.CONFIRM_PIN -> {
                getString(org.cocos2dx.lib.R.string.safety_lock_enabled)
            } else -> {
                getString(org.cocos2dx.lib.R.string.safety_lock_unlocked)
            }
        }
    }

    companion object {
        private const val ARG_VIEW_MODE = "ARG_VIEW_MODE"
        private const val REQUEST_SAFETY_LOCK = "REQUEST_SAFETY_LOCK"
        /**
         * The request code passed to the forgot-PIN dialog and matched in onDialogAction.
         */
        private const val CALLBACK_SEND_RESET_PIN_EMAIL = 1312

        /**
         * Accepts null, but a fragment built with null mode throws in onViewCreated.
         */
        fun buildArgs(viewMode: SafetyLockPinViewRoute.ViewMode?) = bundleOf(
            ARG_VIEW_MODE to viewMode
        )

        fun show(fragmentManager: FragmentManager, viewMode: SafetyLockPinViewRoute.ViewMode) {
            val pinViewFragment = SafetyLockPinViewFragment().apply {
                arguments = buildArgs(viewMode)
            }

            pinViewFragment.show(fragmentManager, "SafetyLockPinViewFragment")
        }

        /**
         * Registers the result listener on the calling fragment and shows the dialog in that
         * fragment's parentFragmentManager. The dialog posts its result to the same manager, so
         * onResult runs once per dismissal, whatever the outcome.
         */
        fun show(fragment: Fragment, viewMode: SafetyLockPinViewRoute.ViewMode, onResult: () -> Unit) {
            val pinViewFragment = SafetyLockPinViewFragment().apply {
                arguments = buildArgs(viewMode)
            }

            fragment.setFragmentResultListener(REQUEST_SAFETY_LOCK) { requestKey, bundle ->
                onResult()
            }

            pinViewFragment.show(fragment.parentFragmentManager, "SafetyLockPinViewFragment")
        }
    }

    override fun onDialogAction(requestCode: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        // Only the reset-email request code is handled; any other code from a dialog is ignored.
        when (requestCode) {
            CALLBACK_SEND_RESET_PIN_EMAIL -> {
                safetyLockViewModel { viewModel ->
                    viewModel.onPinResetRequest()
                }
            }
            else -> {}
        }
    }
}
