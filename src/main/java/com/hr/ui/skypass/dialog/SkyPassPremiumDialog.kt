/*
 * A dialog offering a premium pass purchase that renders states collected from
 * SkyPassModule.premiumViewModel, which are subscribed to in onCreate. Idle states change nothing.
 * Loaded states show a loading overlay and block background dismissal while a purchase is running,
 * close the dialog once the purchase completes, and otherwise show either an "activated" message
 * or a price button. Taps on that price button reach the view model through the viewModel helper,
 * which waits with onReadyFor until the scoped instance is available.
 */
package com.hr.ui.skypass.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.SkyPassPremiumDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.models.purchase.SkuDetails
import com.hr.skypass.SkyPassPremiumViewModel
import com.hr.ui.skypass.SkyPassModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class SkyPassPremiumDialog : BaseDialogFragment(), AutoScoped {

    companion object {
        /**
         * The fixed tag names this dialog within the given fragment manager.
         */
        fun show(fragmentManager: FragmentManager) {
            SkyPassPremiumDialog().show(fragmentManager, "SkyPassPremiumDialog")
        }
    }

    /**
     * Assigned in onCreateView, then read by the click listeners and the render methods.
     */
    private lateinit var binding: SkyPassPremiumDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SkyPassPremiumDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        collectStatesOn(SkyPassModule.premiumViewModel, this) {
            renderState(it)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Tapping the background root or the cancel button both close the dialog.
        binding.dialogRoot.setOnThrottledClickListener {
            dismiss()
        }
        binding.cancelButton.setOnThrottledClickListener {
            dismiss()
        }
    }

    private fun renderState(state: SkyPassPremiumViewModel.State) {
        when(state) {
            SkyPassPremiumViewModel.State.Idle -> {
                // nothing to do
            }
            is SkyPassPremiumViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(state: SkyPassPremiumViewModel.State.Loaded) {
        binding.purchaseLoadingView.isVisible = state.isPurchaseInProgress
        // The background-dismiss setting always gets the inverse of the progress flag, so it is
        // disallowed exactly while a purchase is running.
        setAllowDismissOnBackground(!state.isPurchaseInProgress)

        // A completed purchase closes the dialog, and the return skips updating the title and
        // buttons of a dialog that is going away.
        if (state.iapPurchaseState is SkyPassPremiumViewModel.IapPurchaseState.PurchaseCompleted) {
            dismiss()
            return
        }

        if (state.hasPremium) {
            binding.title.setText(R.string.sky_pass_plus_activated)
            binding.title.setTextColor(getThemeColor(R.attr.colorOnSurface))
            binding.positiveButton.setText(R.string.got_it)
            binding.positiveButton.isVisible = true
            binding.cancelButton.isVisible = false
            // This replaces any purchase listener set by renderPurchaseButton, so once premium is
            // active the same button only closes the dialog.
            binding.positiveButton.setOnThrottledClickListener {
                dismiss()
            }
        } else {
            renderPurchaseButton(state.skuDetails)
            binding.title.setText(R.string.get_skypass_plus)
            binding.title.setTextColor(getThemeColor(R.attr.colorSkyPassTitle))
            binding.cancelButton.isVisible = true
        }
    }

    private fun renderPurchaseButton(skuDetails: SkuDetails?) {
        // Without SKU details there is no price to show, so the button is hidden, although its
        // purchase listener is still attached below.
        if (skuDetails != null) {
            binding.positiveButton.text = skuDetails.displayPrice
            binding.positiveButton.isVisible = true
        } else {
            binding.positiveButton.isVisible = false
        }
        binding.positiveButton.setOnThrottledClickListener {
            // requireActivity throws if the fragment is no longer attached when the tap is
            // handled.
            viewModel {
                it.purchase(requireActivity())
            }
        }
    }

    /**
     * Defers the block until the scoped view model is ready for this fragment, instead of reading
     * it directly.
     */
    private fun viewModel(block: (SkyPassPremiumViewModel) -> Unit) {
        onReadyFor(SkyPassModule.premiumViewModel, this) {
            block.invoke(it)
        }
    }

}
