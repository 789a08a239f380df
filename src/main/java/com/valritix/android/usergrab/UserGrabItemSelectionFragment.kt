/*
 * Shows an item picker capped at a count taken from the fragment arguments, and saves the picked
 * items through a view model looked up by the Scope in those arguments. onCreate subscribes to
 * that view model's states and initializes it with the cap, and every later call goes through
 * onReadyFor with the same scope. Each state redraws the select button, and a Success saving state
 * pops the screen.
 */
package com.valritix.android.usergrab

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.databinding.UserGrabItemSelectionFragmentBinding
import com.hr.navigation.NavigationModule
import com.hr.userGrab.UserGrabItemSelectionViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import java.io.Serializable
import life.shank.Scope
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class UserGrabItemSelectionFragment : Fragment(R.layout.user_grab_item_selection_fragment), AutoScoped {

    private val binding by viewBinding(UserGrabItemSelectionFragmentBinding::bind)
    /**
     * The value stored by buildArgs must be a Scope, or this cast throws on first access.
     */
    private val argScope by lazy { requireArguments().getSerializable("ARG_SCOPE") as Scope }
    /**
     * getInt yields 0 if the key is missing, so arguments should come from buildArgs.
     */
    private val allowedItemCount by lazy { requireArguments().getInt("ARG_ALLOWED_ITEM_COUNT") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UserGrabModule.updateUserGrabItemsViewModel.collectStatesOn(this, argScope) { _, state ->
            renderState(state)
        }
        // The initialize call runs once onReadyFor reports the view model ready for this scope,
        // not necessarily right away.
        viewModel {
            initialize(allowedItemCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            selectButton.setOnClickListener { viewModel { save() } }
            closeButton.setOnClickListener { NavigationModule.router().pop() }
            inventoryPicker.root.setMaxItemCount(allowedItemCount)
        }
    }

    private fun renderState(state: UserGrabItemSelectionViewModel.State) = binding.run {
        // Success pops the screen, yet the button is still updated from this state below.
        if (state.savingState == UserGrabItemSelectionViewModel.SavingState.Success) {
            NavigationModule.router().pop()
        }
        selectButton.isVisible = state.selectedItems.isNotEmpty()
        // The button shows once one item is picked, but stays disabled until isValid holds.
        selectButton.isEnabled = state.isValid()
        // With 3 items picked, 3 is formatted into the label.
        selectButton.text = getHrString(org.cocos2dx.lib.R.string.add_amount_of_items_to_grab, state.selectedItems.size)
    }

    private fun viewModel(block: UserGrabItemSelectionViewModel.() -> Unit) {
        onReadyForViewModel(block)
    }

    private fun onReadyForViewModel(block: UserGrabItemSelectionViewModel.() -> Unit) {
        UserGrabModule.updateUserGrabItemsViewModel.onReadyFor(this, argScope) {
            block(it)
        }
    }

    companion object {

        /**
         * The scope goes in as any Serializable, but argScope casts it back to Scope.
         */
        fun buildArgs(scope: Serializable, allowedItemCount: Int) = bundleOf(
            "ARG_SCOPE" to scope,
            "ARG_ALLOWED_ITEM_COUNT" to allowedItemCount,
        )
    }
}
