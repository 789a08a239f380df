/*
 * Screen for adding or changing the user's email, driven by an EmailViewModel looked up by a Scope
 * passed in the fragment arguments. States are collected from onCreate: each one sets the field
 * text, the save button and the loading indicator, then a failure shows a toast and a success
 * shows an added or changed toast and pops back. User input reaches the view model through
 * viewModel, which waits until the scoped instance is ready. Other screens open it with navigate,
 * which stores the scope under the key argScope reads.
 */
package com.valritix.android.featuresettings.email

import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.EmailFragmentBinding
import com.valritix.android.featurecommon.extensions.getHrMessage
import com.valritix.android.jmodel.login.model.Email
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R

import life.shank.Scope
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class EmailFragment : Fragment(R.layout.email_fragment), AutoScoped {

    private val binding by viewBinding(EmailFragmentBinding::bind)

    /**
     * The key must match the one navigate writes; a missing argument throws on first access.
     */
    private val argScope by lazy { Scope(requireArguments().getSerializable("ARG_SCOPE")!!) }

    /**
     * Created on first use from the state callback; each edit of the field is wrapped in Email and
     * sent to setEmail.
     */
    private val emailTextViewController: TextViewController by lazy {
        TextViewController(this, R.id.emailEditText) { viewModel { setEmail(Email(it)) } }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Renders the view model state.
        EmailModule.emailViewModel.collectStatesOn(this, argScope) { _, state ->
            emailTextViewController.text = state.displayEmail
            binding.saveButton.isEnabled = state.canSave
            binding.loadingView.isVisible = state.isLoading

            // Only the two email change results need one-off side effects; every other state is
            // fully rendered by the lines above.
            when (state) {
                is EmailViewModel.State.EmailChange.FailedToChangeEmail -> {
                    Toast.makeText(requireContext(), state.error.getHrMessage(requireContext()), Toast.LENGTH_LONG).show()
                }
                is EmailViewModel.State.EmailChange.SucceededToChangeEmail -> {
                    // No previous email means one was added, e.g. initialEmail null gives the
                    // item_added text, otherwise item_changed.
                    val message = if (state.initialEmail == null) {
                        getHrString(org.cocos2dx.lib.R.string.item_added, getHrString(org.cocos2dx.lib.R.string.email))
                    } else {
                        getHrString(org.cocos2dx.lib.R.string.item_changed, getHrString(org.cocos2dx.lib.R.string.email))
                    }
                    Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
                    findNavController().navigateUp()
                }
                else -> {}
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Send user action
        binding.backButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        binding.saveButton.setOnThrottledClickListener {
            binding.emailEditText
                .hideKeyboard()

            viewModel {
                submit()
            }
        }
    }

    // Runs the block once the view model of the argument scope is ready.
    private fun viewModel(block: EmailViewModel.() -> Unit) {
        EmailModule.emailViewModel.onReadyFor(this, argScope) { block(it) }
    }

    companion object {

        fun navigate(navController: NavController, scope: Scope) {
            // Passes scope.value as a Serializable so that argScope can rebuild the Scope.
            navController.navigate(R.id.action_global_to_emailFragment, bundleOf("ARG_SCOPE" to scope.value))
        }
    }
}
