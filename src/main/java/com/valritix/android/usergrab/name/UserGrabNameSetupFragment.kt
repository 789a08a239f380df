/*
 * Lets the user edit a name. It reads the starting name and a shank Scope from its arguments and
 * collects the scoped view model's states into the input field, validation message and save
 * button. Typing is forwarded to nameUpdated, and the save button calls save. A Success saving
 * state pops this screen and hides the keyboard.
 */
package com.valritix.android.usergrab.name

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.UserGrabNameSetupFragmentBinding
import com.valritix.android.usergrab.UserGrabModule
import com.hr.navigation.NavigationModule
import com.hr.userGrab.name.UserGrabNameSetupViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import java.io.Serializable
import life.shank.Scope
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class UserGrabNameSetupFragment : Fragment(R.layout.user_grab_name_setup_fragment), AutoScoped {

    private val binding: UserGrabNameSetupFragmentBinding by viewBinding(UserGrabNameSetupFragmentBinding::bind)
    /**
     * Throws on first use if the arguments lack ARG_NAME, so callers should build them with
     * buildArgs.
     */
    private val currentName by lazy { requireArguments().getString(ARG_NAME)!! }
    /**
     * This one scope is used both for collecting states and for every viewModel call.
     */
    private val argScope by lazy { requireArguments().getSerializable(ARG_SCOPE) as Scope }

    /**
     * Each edit of grabNameInput is forwarded to nameUpdated.
     */
    private val currentPriceTextViewController = TextViewController(this, R.id.grabNameInput) { name ->
        viewModel { nameUpdated(name) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // State collection is registered before initialize is sent.
        UserGrabModule.userGrabNameSetupViewModel.collectStatesOn(this, argScope) { _, state ->
            renderState(state)
        }
        viewModel { initialize(currentName) }
    }

    private fun renderState(state: UserGrabNameSetupViewModel.State) {
        // After a successful save the screen pops, but the remaining fields below are still
        // rendered.
        if (state.savingState == UserGrabNameSetupViewModel.SavingState.Success) {
            NavigationModule.router().pop()
            hideKeyboard()
        }
        currentPriceTextViewController.setText(state.currentName)
        // An invalid name shows the error and disables saving; a valid name hides the error and
        // enables saving.
        binding.grabValidationErrorMessage.isVisible = !state.isValid
        binding.saveButton.isEnabled = state.isValid
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }
        binding.saveButton.setOnThrottledClickListener { viewModel { save() } }
        // The limits 3 and 25 appear only in this message; validity itself comes from
        // state.isValid.
        binding.warningText.text = getHrString(org.cocos2dx.lib.R.string.length_between_characters, 3, 25)
    }

    /**
     * Runs the block through onReadyFor for argScope rather than calling the view model directly.
     */
    private fun viewModel(block: UserGrabNameSetupViewModel.() -> Unit) {
        UserGrabModule.userGrabNameSetupViewModel.onReadyFor(this, argScope) {
            block(it)
        }
    }

    companion object {
        private const val ARG_NAME = "ARG_NAME"
        private const val ARG_SCOPE = "ARG_SCOPE"

        /**
         * The scope is stored as Serializable but read back with a cast to Scope.
         */
        fun buildArgs(currentName: String, scope: Serializable) = bundleOf(
            ARG_NAME to currentName,
            ARG_SCOPE to scope
        )
    }
}
