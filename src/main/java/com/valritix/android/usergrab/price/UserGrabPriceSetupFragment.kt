/*
 * Shows an editable price for a user grab and its derived amounts. The fragment reads a Price and
 * a scope from its arguments, subscribes to the scoped view model's states in onCreate, and passes
 * the starting price to initialize. Price edits go to priceUpdated, and the save button calls
 * save. Each state redraws the input, the received amount, the description and the save button,
 * and a Success saving state closes the screen.
 */
package com.valritix.android.usergrab.price

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.TextViewController
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.showKeyboard
import com.valritix.android.databinding.UserGrabPriceSetupFragmentBinding
import com.valritix.android.usergrab.UserGrabModule
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.Price
import com.hr.navigation.NavigationModule
import com.hr.userGrab.price.UserGrabPriceSetupViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import java.io.Serializable
import life.shank.Scope
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class UserGrabPriceSetupFragment :
    Fragment(com.pz.life.android.R.layout.user_grab_price_setup_fragment),
    AutoScoped {
    private val binding by viewBinding(
        UserGrabPriceSetupFragmentBinding::bind
    )

    /**
     * Read lazily through requireArguments, so it needs arguments holding a Price under the key
     * that buildArgs writes.
     */
    private val currentPrice: Price by lazy { requireArguments().getSerializable("ARG_PRICE") as Price }

    /**
     * The same scope is used both for collecting states and for each view model call, so both
     * reach one view model.
     */
    private val argScope: Scope by lazy { requireArguments().getSerializable("ARG_SCOPE") as Scope }

    /**
     * Built lazily, on its first use in renderState. Its callback forwards the value it receives
     * to priceUpdated.
     */
    private val currentPriceTextViewController by lazy {
        TextViewController(this, com.pz.life.android.R.id.currentPriceInput) {
            viewModel {
                priceUpdated(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        UserGrabModule.userGrabPriceSetupViewModel.collectStatesOn(this, argScope) { state ->
            renderState(state)
        }
        // Runs after the state collector is registered in the line above.
        viewModel {
            initialize(currentPrice)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router.invoke().pop()
        }
        binding.saveButton.setOnThrottledClickListener {
            viewModel {
                save()
            }
        }
        binding.currentPriceInput.showKeyboard()
    }

    private fun renderState(state: UserGrabPriceSetupViewModel.State) {
        currentPriceTextViewController.setText(state.price.amount.getAsGroupedToThousands())
        binding.youWillReceive.text = state.priceYouGet.amount.getAsGroupedToThousands()

        // Clamped to 0..100. For example, tax 30 gives 70, and tax 120 gives -20, which is clamped
        // to 0.
        val twx = (100 - state.tax).coerceIn(0, 100)
        binding.taxDescription.text =
            getHrString(org.cocos2dx.lib.R.string.user_grab_price_description, twx)
        // Invalid prices switch the text to the destructive colour, and the save button is
        // disabled to match.
        binding.currentPriceInput.setTextColor(
            getThemeColor(
                if (state.isValid) {
                    org.cocos2dx.lib.R.attr.colorOnSurfaceSecondary
                } else {
                    org.cocos2dx.lib.R.attr.colorDestructive
                }
            )
        )
        binding.saveButton.isEnabled = state.isValid

        // The keyboard is hidden before popping so it does not stay open over the previous screen.
        if (state.savingState == UserGrabPriceSetupViewModel.SavingState.Success) {
            hideKeyboard()
            NavigationModule.router.invoke().pop()
        }
    }

    private fun viewModel(block: UserGrabPriceSetupViewModel.() -> Unit) {
        UserGrabModule.userGrabPriceSetupViewModel.onReadyFor(this, argScope) { it.block() }
    }

    companion object {
        /**
         * The keys must match the ones read by currentPrice and argScope.
         */
        fun buildArgs(currentPrice: Price, scope: Serializable) =
            bundleOf("ARG_PRICE" to currentPrice, "ARG_SCOPE" to scope)
    }
}
