/*
 * Drives a password screen whose logic lives in a PasswordViewModel chosen by a scope passed in
 * the arguments. onCreate subscribes to that view model's states and renders each one. The input
 * field and buttons send edits and submits back through viewModel. The current-password step shows
 * Next and the forgot-password link, while the new-password step shows Save. A failure shows a
 * toast, and a success shows an added or changed toast and then navigates up. Open the screen only
 * through navigate, so the scope argument exists.
 */
package com.valritix.android.featuresettings.changepassword

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.PasswordFragmentBinding
import com.valritix.android.featurecommon.extensions.getHrMessage
import com.valritix.android.featuresettings.changepassword.PasswordViewModel.State
import com.valritix.android.jmodel.login.model.Password
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.Scope
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R as LibR

class ChangePasswordFragment : Fragment(R.layout.password_fragment), AutoScoped {
    private val binding: PasswordFragmentBinding by viewBinding(PasswordFragmentBinding::bind)

    /**
     * Rebuilt lazily from the serializable value that navigate stores. requireArguments and the !!
     * throw if the fragment was opened without it.
     */
    private val argScope by lazy { Scope(requireArguments().getSerializable("ARG_SCOPE")!!) }

    /**
     * Each text change in passwordEditText reaches the scoped view model as
     * setPassword(Password(it)).
     */
    private val passwordTextViewController by lazy {
        TextViewController(this, R.id.passwordEditText) {
            viewModel { setPassword(Password(it)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Collection starts in onCreate, before the view exists, and is keyed by this fragment and
        // argScope. Every emitted state first rewrites the field text, the save-button enabled
        // flag and the loading overlay, and only then runs its type-specific branch.
        PasswordModule.passwordViewModel.collectStatesOn(this, argScope) { _, state ->
            passwordTextViewController.setText(state.displayPassword)

            binding.saveButton.isEnabled = state.canSave
            binding.loadingView.visibility = if (state.isLoading) View.VISIBLE else View.GONE

            when (state) {
                is State.EnteringCurrentPassword -> {
                    binding.saveButton.text = getHrString(LibR.string.next)
                    binding.descriptionTextView.text =
                        getHrString(LibR.string.set_password_enter_current_password)
                    binding.forgotYourPasswordButton.visibility = View.VISIBLE
                }
                is State.EnteringNewPassword -> {
                    binding.saveButton.text = getHrString(LibR.string.save)
                    binding.descriptionTextView.text =
                        getHrString(LibR.string.set_password_description)
                    binding.forgotYourPasswordButton.visibility = View.GONE
                }
                is State.Failed -> {
                    Toast.makeText(
                        requireContext(),
                        state.error.getHrMessage(requireContext()),
                        Toast.LENGTH_LONG
                    ).show()
                }
                is State.Succeeded -> {
                    // A null currentPassword selects the item_added message, and any other value
                    // selects item_changed. Both use the password label as the format argument.
                    val message = if (state.currentPassword == null) {
                        getHrString(LibR.string.item_added, getHrString(LibR.string.password))
                    } else {
                        getHrString(LibR.string.item_changed, getHrString(LibR.string.password))
                    }
                    Toast.makeText(
                        requireContext(),
                        message,
                        Toast.LENGTH_LONG
                    ).show()
                    // Navigates up only after the success toast is shown.
                    findNavController().navigateUp()
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnThrottledClickListener { findNavController().navigateUp() }
        binding.saveButton.setOnThrottledClickListener {
            // Hides the keyboard before submit so it does not cover the loading overlay or the
            // toast.
            binding.passwordEditText.hideKeyboard()
            viewModel { submit() }
        }
        binding.forgotYourPasswordButton.setOnThrottledClickListener {
            findNavController().navigate(R.id.action_global_to_forgotPasswordFragment)
        }
    }

    /**
     * Runs block on the view model for argScope through onReadyFor, so calls reach the same
     * instance whose states onCreate collects.
     */
    private fun viewModel(block: PasswordViewModel.() -> Unit) {
        PasswordModule.passwordViewModel.onReadyFor(this, argScope) { block(it) }
    }

    companion object {
        fun navigate(navController: NavController, scope: Scope) {
            // Stores scope.value under ARG_SCOPE, the key that argScope reads back.
            val args = bundleOf(
                "ARG_SCOPE" to scope.value
            )
            navController.navigate(R.id.action_settingsFragment_to_changePasswordFragment, args)
        }
    }
}
