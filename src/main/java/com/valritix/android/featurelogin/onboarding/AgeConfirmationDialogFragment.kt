package com.valritix.android.featurelogin.onboarding

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.ViewAgeConfirmationBinding
import com.valritix.android.featurelogin.LoginModule
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * Asks a signed-in user without a birthday for one. An old enough user's birthday is saved and
 * the dialog closes; an under-aged user is logged out and told why.
 */
class AgeConfirmationDialogFragment : DialogFragment(), AutoScoped {

    private var _binding: ViewAgeConfirmationBinding? = null
    private val binding: ViewAgeConfirmationBinding get() = _binding!!

    init {
        isCancelable = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginModule.ageConfirmationViewModel.collectStatesOn(this) { model, state ->
            when (state) {
                AgeConfirmationViewModel.State.Idle -> showLoading(false)
                is AgeConfirmationViewModel.State.AgeSelectedState ->
                    if (state.ageGroup == AgeConfirmationViewModel.AGE_GROUP.UNDER_AGED) {
                        model.input(AgeConfirmationViewModel.Input.LogOut)
                    } else {
                        model.setAge()
                    }
                is AgeConfirmationViewModel.State.SavingState -> when (state.savingStatus) {
                    AgeConfirmationViewModel.Status.LOADING -> showLoading(true)
                    AgeConfirmationViewModel.Status.SUCCESS -> dismiss()
                    AgeConfirmationViewModel.Status.ERROR -> showLoading(false)
                }
                AgeConfirmationViewModel.State.LoggingOutState(AgeConfirmationViewModel.Status.SUCCESS) -> {
                    UserUnderAgedDialogFragment.show(parentFragmentManager)
                    dismiss()
                }
                AgeConfirmationViewModel.State.LoggingOutState(AgeConfirmationViewModel.Status.ERROR) -> showLoading(false)
                is AgeConfirmationViewModel.State.LoggingOutState -> showLoading(true)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewAgeConfirmationBinding.inflate(inflater, container, false)
        dialog?.window?.decorView?.setBackgroundResource(org.cocos2dx.lib.R.color.transparent)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.dateOfBirthPicker.disableFocus()
        binding.buttonSubmit.setOnThrottledClickListener {
            val picker = binding.dateOfBirthPicker
            LoginModule.ageConfirmationViewModel.onReadyFor(this) {
                it.checkAge(picker.year, picker.month, picker.dayOfMonth)
            }
        }
    }

    private fun showLoading(loading: Boolean) {
        _binding?.apply {
            loadingSpinner.isVisible = loading
            buttonSubmit.isEnabled = !loading
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.CENTER)
        }
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val tag = "AgeConfirmationDialogFragment"

        fun show(fragmentManager: FragmentManager) {
            AgeConfirmationDialogFragment().show(fragmentManager, tag)
        }
    }
}
