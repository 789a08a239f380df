/*
 * Shows a tip jar, identified by an id from the fragment arguments, by collecting the tip jar view
 * model's states and rendering either an empty idle view or the loaded jar with its furniture
 * image, banner color and collected amount. The jar's owner gets a claim button that asks for
 * confirmation before calling claimTips. Other users get a send-tip button that opens a tip
 * selection dialog, and when that dialog reports an action or is dismissed, the fragment asks the
 * model to refresh. Every view model call goes through viewModel, which runs its block once
 * onReadyFor supplies the model for this fragment.
 */
package com.hr.ui.tipjar

import android.os.Bundle
import android.text.Spannable
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.TipJarFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.extensions.getEarnSoundEffect
import com.valritix.android.featurecommon.extensions.load
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.asGroupedToThousands
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.models.Currency
import com.hr.models.FurnitureBridgeImage
import com.hr.models.FurnitureModifier
import com.hr.models.GameItemId
import com.hr.models.Price
import com.hr.models.StateName
import com.hr.models.User
import com.hr.models.shop.CurrencyAnimation
import com.hr.navigation.NavigationModule
import com.hr.player.PlayerModule
import com.hr.tipjar.TipJarViewModel
import com.hr.tipping.TippingType
import com.hr.ui.animation.playCurrencyAnimation
import com.hr.ui.tipping.TipSelectionDialog
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class TipJarFragment : Fragment(com.pz.life.android.R.layout.tip_jar_fragment), AutoScoped, DialogFragmentCallback {

    companion object {
        private const val TipJarFragment_ARG_TIP_JAR_ID =
            "TipJarFragment_ARG_TIP_JAR_ID"

        /**
         * Builds the only argument this fragment reads; a fragment started without it throws on
         * the first access to tipJarId, because the getter asserts non-null.
         */
        fun buildArgs(tipJarId: String): Bundle {
            return bundleOf(
                TipJarFragment_ARG_TIP_JAR_ID to tipJarId
            )
        }
    }

    private val binding by viewBinding(TipJarFragmentBinding::bind)

    /**
     * Read lazily, so it is first evaluated inside onCreate's init call, when the arguments are
     * already attached.
     */
    private val tipJarId by lazy {
        requireArguments().getString(TipJarFragment_ARG_TIP_JAR_ID)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each emitted state goes to renderState, which rebuilds the buttons and texts from that
        // state alone.
        TipJarModule.tipJarViewModel.collectStatesOn(this) { _, state -> renderState(state) }
        viewModel {
            init(tipJarId)
            // Collection starts once the lifecycle reaches CREATED, so each collected amount plays
            // the redeem animation and its sound once while the fragment has a view.
            lifecycleScope.launchWhenCreated {
                currencyCollectedFlow.collect(::playRedeemCurrencyAnimation)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }
        // The pager uses the child fragment manager so its pages are owned by this fragment, and
        // the tabs are then bound to that same pager.
        binding.viewPager.adapter = TipJarPagerAdapter(childFragmentManager, requireContext())
        binding.tabLayout.setupWithViewPager(binding.viewPager)
        adaptBannerHeight()
    }

    private fun renderState(state: TipJarViewModel.State) {
        when (state) {
            TipJarViewModel.State.Idle -> renderIdleState()
            is TipJarViewModel.State.Loaded -> renderLoadedState(state)
        }
    }

    private fun renderIdleState() {
        binding.currencyCollectedView.text = null
        binding.sendTipButton.isGone = true
    }

    /**
     * Each branch hides the other role's button and clears its listener, so a state that switches
     * roles never leaves a stale click handler. The claim button is shown only for a positive
     * amount: an amount of 0 keeps it hidden even though its label and listener are still set.
     */
    private fun renderLoadedState(state: TipJarViewModel.State.Loaded) {
        renderFurniture(state.furnitureDescriptorId, state.furnitureRenderState)
        binding.currencyCollectedView.text = getCollectedText(state.currencyCollected)
        if (state.isLocalUserOwner) {
            binding.sendTipButton.isGone = true
            binding.sendTipButton.setOnClickListener(null)
            binding.claimTipsButton.text = getClaimTipsButtonLabel(state.currencyCollected)
            binding.claimTipsButton.isVisible = state.currencyCollected.amount > 0
            // The click lambdas capture this state's tipper count, amount, owner and jar id, so
            // the listeners are reset on every loaded state to keep them current.
            binding.claimTipsButton.setOnThrottledClickListener {
                showClaimTipsConfirmationDialog(state.tippersCount, state.currencyCollected)
            }
        } else {
            binding.claimTipsButton.isGone = true
            binding.claimTipsButton.setOnClickListener(null)
            binding.sendTipButton.isVisible = true
            binding.sendTipButton.setOnThrottledClickListener {
                showTipSelectionDialog(state.owner, state.tipJarId)
            }
        }
    }

    /**
     * If getTipJarColor yields null, the banner falls back to the theme's primary color.
     */
    private fun renderFurniture(descriptorId: String, renderState: String) {
        getTipJarColor(descriptorId)?.let(binding.bannerBackground::setBackgroundColor)
            ?: binding.bannerBackground.setBackgroundColor(getThemeColor(com.applovin.sdk.R.attr.colorPrimary))
        binding.furnitureView.load(
            FurnitureBridgeImage(
                GameItemId(descriptorId),
                stateName = StateName(renderState)
            )
        )
    }

    /**
     * Yields null when the descriptor is not found, has no modifier, the modifier is not a TipJar,
     * or the color is missing.
     */
    private fun getTipJarColor(descriptorId: String): Int? =
        (DescriptorBridge.nativeFurnitureDescriptorWithId(descriptorId)?.modifier
            ?.toModifier() as? FurnitureModifier.TipJar)
            ?.color
            ?.toAndroidColor()

    /**
     * Fills the localized template with the currency icon, drawn at 14 dp, and then the amount
     * grouped by thousands.
     */
    private fun getCollectedText(price: Price): Spannable = LocalizationParser(
        resources.getHrString(org.cocos2dx.lib.R.string.amount_of_gold_in_tip_jar)
    ).insertBitmap(
        requireContext(),
        price.getCurrencyIcon(requireContext(), 14.dp)
    ).insertText(
        price.amount.asGroupedToThousands
    ).parse()

    /**
     * Built the same way as getCollectedText, but from the claim label string.
     */
    private fun getClaimTipsButtonLabel(price: Price): Spannable = LocalizationParser(
        resources.getHrString(org.cocos2dx.lib.R.string.tip_jar_claim)
    ).insertBitmap(
        requireContext(),
        price.getCurrencyIcon(requireContext(), 14.dp)
    ).insertText(
        price.amount.asGroupedToThousands
    ).parse()

    /**
     * Only a confirmed result claims the tips; a declined dialog changes nothing.
     */
    private fun showClaimTipsConfirmationDialog(tippersCount: Long, currencyCollected: Price) {
        ClaimTipsConfirmationDialogFragment.show(
            this,
            tippersCount,
            currencyCollected
        ) { confirmed ->
            if (confirmed) {
                viewModel { claimTips() }
            }
        }
    }

    private fun adaptBannerHeight() {
        // Runs on each inset dispatch. The banner height is 172.dp plus the top system inset; for
        // example, 516 px plus 72 px gives 588 px. The guideline starts at the inset, so the
        // content below it begins under the status bar.
        binding.root.doOnApplyWindowInsets { _, windowInsets, _ ->
            binding.bannerBackground.layoutParams.height =
                172.dp + windowInsets.systemWindowInsetTop
            binding.statusBarGuideline.setGuidelineBegin(windowInsets.systemWindowInsetTop)
        }
    }

    private fun playRedeemCurrencyAnimation(price: Price) {
        // Collection can deliver while no view exists, and binding needs one, so the animation and
        // sound are skipped in that case.
        if (view == null) return
        binding.redeemAnimation.playCurrencyAnimation(
            price.currency,
            CurrencyAnimation.Redeem,
            price.customCurrencyId,
            24.dp,
            {
                // Runs as the animation's callback, with the sound chosen by the collected
                // currency.
                PlayerModule.soundsPlayer().play(price.currency.getEarnSoundEffect())
            }
        )
    }

    private fun showTipSelectionDialog(user: User, tipJarId: String) {
        // The tip is always offered in gold, to the jar's owner, for this jar id.
        TipSelectionDialog.show(this, TippingType.TipJar(user, Currency.Gold, tipJarId))
    }

    /**
     * Only TipSelectionDialog triggers a refresh; any other dialog, including the claim
     * confirmation, is ignored here.
     */
    override fun onDialogAction(action: Int, value: Any?, dialogFragment: BaseDialogFragment) {
        when (dialogFragment) {
            is TipSelectionDialog -> viewModel { refresh() }
        }
    }

    /**
     * Refreshes on dismissal too, so the amount is reloaded whether or not the dialog reported an
     * action.
     */
    override fun onDialogDismissed(dialogFragment: BaseDialogFragment) {
        when (dialogFragment) {
            is TipSelectionDialog -> viewModel { refresh() }
        }
    }

    /**
     * Every view model call in this fragment is routed through here, and the block runs with the
     * model that onReadyFor supplies for this fragment.
     */
    private fun viewModel(block: TipJarViewModel.() -> Unit) {
        TipJarModule.tipJarViewModel.onReadyFor(this) { block(it) }
    }
}
