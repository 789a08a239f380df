/*
 * Displays one user grab and lets the viewer spin it, or lets its owner disable it or open its
 * history. The screen shows a grid of items, a rarity overview and a live feed of spin records.
 * States from SpinUserGrabViewModel go through renderState, which shows at most one queued popup
 * at a time, turns errors into navigation or a dialog, shows warnings and binds the grab's
 * details. Clicks and dialog results go back to that view model through the viewModel helper. A
 * second view model, set up with the same grabId, feeds the spin record list.
 */
package com.valritix.android.usergrab

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.util.Size
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.bridge.mapper.toSimpleGameItemModel
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getTextHeight
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.CenterBitmapSpan
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.typeface.CustomTypefaceSpan
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.SpinUserGrabFragmentBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featureshop.gacha.GachaSpinButton
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.usergrab.spin.RarityOverviewAdapter
import com.valritix.android.usergrab.spin.SpinUserGrabAdapter
import com.valritix.android.usergrab.spin.UserGrabSpinRecordUpdatesAdapter
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.asGroupedToThousands
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.models.AvatarBridgeImage
import com.hr.models.CachedUserGrabScreenData
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.FurnitureModifier
import com.hr.models.Price
import com.hr.models.ShoppableGameItem
import com.hr.models.UserGrabSpinRecord
import com.hr.models.UserIdProfileRoute
import com.hr.navigation.NavigationModule
import com.hr.userGrab.UserGrabSpinRecordUpdateViewModel
import com.hr.userGrab.spin.SpinUserGrabViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import java.util.concurrent.TimeUnit

/**
 * Dialogs opened through showDialog report their buttons back through onDialogAction, using the
 * action codes 1 and 2 passed to the builders below.
 */
class SpinUserGrabFragment : Fragment(com.pz.life.android.R.layout.spin_user_grab_fragment), AutoScoped, DialogFragmentCallback {

    companion object {
        private const val ARG_GRAB_ID = "ARG_GRAB_ID"
        private const val ARG_ENTITY_ID = "ARG_ENTITY_ID"
        private const val ARG_CAN_CLAIM = "ARG_CAN_CLAIM"
        private const val ARG_CACHED_DATA = "ARG_CACHED_DATA"
        private const val ARG_FURNITURE_DESCRIPTOR_ID = "ARG_FURNITURE_DESCRIPTOR_ID"

        /**
         * Each key is read back by a lazy property below; cachedData may be null and is read back
         * with getSerializable, so a non-null value has to be stored as a Serializable.
         */
        fun buildArgs(grabId: String, entityId: String, furnitureDescriptorId: String, canClaim: Boolean, cachedData: CachedUserGrabScreenData?) = bundleOf(
            ARG_GRAB_ID to grabId,
            ARG_FURNITURE_DESCRIPTOR_ID to furnitureDescriptorId,
            ARG_ENTITY_ID to entityId,
            ARG_CAN_CLAIM to canClaim,
            ARG_CACHED_DATA to cachedData
        )
    }

    /**
     * Pixel size used for both width and height of the currency icon inside the expensive-spin
     * confirm button.
     */
    private val dp14 = DesignUtils.dp2px(14f)

    private val binding by viewBinding(SpinUserGrabFragmentBinding::bind)

    /**
     * Arguments are read on first access, and the !! makes a missing string argument fail at that
     * moment rather than at creation.
     */
    private val grabId by lazy { requireArguments().getString(ARG_GRAB_ID)!! }
    private val entityId by lazy { requireArguments().getString(ARG_ENTITY_ID)!! }
    private val furnitureDescriptorId by lazy { requireArguments().getString(ARG_FURNITURE_DESCRIPTOR_ID)!! }
    private val canClaim by lazy { requireArguments().getBoolean(ARG_CAN_CLAIM) }
    private val cachedData by lazy { requireArguments().getSerializable(ARG_CACHED_DATA) as CachedUserGrabScreenData? }

    private val itemsAdapter by lazy { SpinUserGrabAdapter(::onItemClicked) }
    private val rarityAdapter by lazy { RarityOverviewAdapter() }
    /**
     * Lazy because maxItemWidth needs a context, so the adapter can only be built once the
     * fragment is attached.
     */
    private val liveUpdatesAdapter by lazy { UserGrabSpinRecordUpdatesAdapter(maxItemWidth, ::onSpinRecordClicked) }

    /**
     * Popups already handed to showPopup that are still present in the latest state; this stops a
     * repeated render of the same state from opening the same dialog twice.
     */
    private val visiblePopups = mutableSetOf<SpinUserGrabViewModel.Popup>()

    /**
     * Recomputed on every read as the current screen width minus 74 dp.
     */
    private val maxItemWidth: Int
        get() = DesignUtils.screenWidth(requireContext()) - DesignUtils.dp2px(74f)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The state subscription is registered before initialize is queued through onReadyFor, so
        // the render callback is already in place for the states that initialization produces.
        UserGrabModule.spinUserGrabViewModel.collectStatesOn(this) { renderState(it) }
        viewModel { it.initialize(grabId, entityId, furnitureDescriptorId, canClaim, cachedData) }

        // The spin record view model only needs grabId; it is independent of the main view model's
        // arguments.
        UserGrabModule.userGrabSpinRecordUpdateViewModel.onReadyFor(this) {
            it.initialize(grabId)
        }

        UserGrabModule.userGrabSpinRecordUpdateViewModel.collectStatesOn(this) {
            renderGrabUpdates(it)
        }
    }

    private fun renderGrabUpdates(state: UserGrabSpinRecordUpdateViewModel.State) {
        liveUpdatesAdapter.submitList(state.updates)
    }

    private fun onSpinRecordClicked(record: UserGrabSpinRecord) {
        NavigationModule.router().push(UserIdProfileRoute(record.user.id, true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.walletView.setup(WalletView.WalletMode.DARK, WalletParts.Gold, WalletParts.AddButton)

        binding.liveUpdatesContainer.layoutManager = LinearLayoutManager(requireContext()).apply {
            // Anchors the feed to the bottom, so the entries at the end of the submitted list are
            // the ones in view.
            stackFromEnd = true
        }
        binding.liveUpdatesContainer.adapter = liveUpdatesAdapter
        // The one-second global throttle keeps rapid taps from sending several spin requests.
        binding.grabSpinButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            viewModel { it.spin() }
        }
        binding.disableGrabButton.setOnThrottledClickListener {
            viewModel { it.disable() }
        }
        binding.grabItems.adapter = itemsAdapter
        // Items are laid out in four columns.
        binding.grabItems.layoutManager = GridLayoutManager(requireContext(), 4)
        binding.raritiesList.adapter = rarityAdapter
        // A row-direction flexbox wraps rarity entries onto new lines when they exceed the width.
        binding.raritiesList.layoutManager = FlexboxLayoutManager(requireContext(), FlexDirection.ROW)
        binding.closeButton.setOnGloballyThrottledClickListener {
            NavigationModule.router().pop()
        }

        adaptBannerHeight()
    }

    /**
     * Makes the banner 116 dp plus the top system inset tall and pushes the top buttons down by
     * the same inset, so they clear the status bar.
     */
    private fun adaptBannerHeight() {
        binding.root.doOnApplyWindowInsets { _, insets, _ ->
            binding.grabBackground.layoutParams.height = 116.dp + insets.systemWindowInsetTop
            (binding.topButtons.layoutParams as ViewGroup.MarginLayoutParams)
                .apply {
                    topMargin = insets.systemWindowInsetTop
                }
                .also {
                    // Reassigning the params makes the view pick up the changed top margin.
                    binding.topButtons.layoutParams = it
                }
        }
    }

    private fun renderState(state: SpinUserGrabViewModel.State) {
        // Forgetting popups that left the state lets an identical popup be shown again if it later
        // reappears.
        visiblePopups.retainAll(state.popups)
        if (state.popups.isNotEmpty()) {
            // Only the head of the queue is considered; later popups wait until clearPopup removes
            // this one and a new state arrives.
            val popup = state.popups.firstOrNull()
            if (popup != null && popup !in visiblePopups) {
                visiblePopups.add(popup)
                showPopup(popup)
            }
        }

        // Each error is first reported as processed so a later state no longer carries it, then
        // handled: CANNOT_AFFORD opens the gold cash shop and UNSUCCESSFUL_DRAW shows an error
        // dialog.
        state.error?.let {
            when(it) {
                SpinUserGrabViewModel.SpinGrabError.CANNOT_AFFORD -> {
                    viewModel { vm -> vm.spinErrorProcessed(SpinUserGrabViewModel.SpinGrabError.CANNOT_AFFORD) }
                    NavigationModule.router().push(
                        CashShopRoute(
                            Currency.Gold
                        )
                    )
                }
                SpinUserGrabViewModel.SpinGrabError.UNSUCCESSFUL_DRAW -> {
                    viewModel { vm -> vm.spinErrorProcessed(SpinUserGrabViewModel.SpinGrabError.UNSUCCESSFUL_DRAW) }
                    showUnsuccessfulDrawDialog()
                }
                else -> {}
            }

            // Any error state, including unhandled kinds, ends rendering here, so loading,
            // warnings, grab details and rewards are not updated from this state.
            return
        }

        binding.loadingSpinner.isVisible = state.loadingState == SpinUserGrabViewModel.LoadingState.Loading

        // Once showWarnings has reported showingWarnings, later states with the flag set skip
        // this; with no warnings nothing is reported.
        if (!state.isShowingWarnings) {
            showWarnings(state.warnings())
        }

        // With no grab yet, the grab views keep whatever they showed before.
        state.grab?.let { grab ->
            binding.closeButton.isVisible = true
            // The owner sees the history and disable buttons; anyone else sees the wallet and the
            // spin button.
            binding.walletView.isVisible = !state.isLocalUserGrabOwner
            binding.historyButton.isVisible = state.isLocalUserGrabOwner

            // The listener is replaced on every render with a grab, which is harmless since it
            // only routes to history.
            binding.historyButton.setOnThrottledClickListener {
                viewModel { it.routeToGrabHistory() }
            }
            binding.grabPrice.text = grab.cost.amount.asGroupedToThousands
            binding.grabCurrency.setImageResource(grab.cost.currency.icon())
            binding.grabPriceRoot.isVisible = true
            binding.activeGrabName.text = grab.title.value

            binding.userAvatarImage.isVisible = true
            binding.userAvatarImage.load(AvatarBridgeImage(grab.owner), ImageLoader.Transformation.CircleCrop)

            binding.grabSpinButton.setSize(GachaSpinButton.Size.LARGE)
            // The label is rebuilt from the grab's cost with the default single spin.
            binding.grabSpinButton.text = getSpinCostText(binding.grabSpinButton, grab.cost)
            binding.grabSpinButton.isVisible = !state.isLocalUserGrabOwner

            binding.disableGrabButton.isVisible = state.isLocalUserGrabOwner

            itemsAdapter.submitList(grab.items)
            rarityAdapter.submitList(grab.probabilities)

            // The rarity block is hidden when the grab reports no probabilities.
            binding.rarityOverview.isGone = grab.probabilities.isEmpty()
        }

        // Only a UserGrab modifier with a non-null color tints the banner and shows the gradient;
        // otherwise both keep their previous look.
        state.furnitureShoppable?.modifier?.let { modifier ->
            (modifier as? FurnitureModifier.UserGrab)?.color?.let { color ->
                binding.grabBackground.setBackgroundColor(color.toAndroidColor())
                binding.gradient.isVisible = true
            }
        }

        // Only ShoppableGameItem rewards are shown; an item whose descriptorName is empty gets its
        // display name instead, and sawRewards is sent afterwards so the same rewards are not
        // shown again.
        if (state.rewards.isNotEmpty()) {
            RewardDialog.show(requireActivity().supportFragmentManager, state.rewards.mapNotNull {
                (it as? ShoppableGameItem)?.toSimpleGameItemModel()?.apply { if (descriptorName.isEmpty()) descriptorName = it.displayName(requireContext()) }
            })
            viewModel { it.sawRewards() }
        }
    }

    /**
     * No action code is given, so closing this dialog does not reach onDialogAction's handled
     * cases.
     */
    private fun showUnsuccessfulDrawDialog() {
        showDialog {
            alertImage()
            message(org.cocos2dx.lib.R.string.user_grab_generic_error)
            primaryButton(org.cocos2dx.lib.R.string.got_it)
        }
    }

    /**
     * Popup types other than ExpensiveSpin and Claim are still cleared below, just without any
     * dialog.
     */
    private fun showPopup(popup: SpinUserGrabViewModel.Popup) {
        when (popup) {
            is SpinUserGrabViewModel.Popup.ExpensiveSpin -> showExpensiveSpinPopup(popup)
            is SpinUserGrabViewModel.Popup.Claim -> showClaimPopup(popup)
            else -> {}
        }
        // Kept in visiblePopups until a state without it arrives; clearPopup drops it from state
        // so the next popup in the queue can surface.
        viewModel { it.clearPopup(popup) }
    }

    private fun showClaimPopup(claim: SpinUserGrabViewModel.Popup.Claim) {
        ClaimUserGrabDialog.show(parentFragmentManager, claim.data.price, claim.grabId)
    }

    /**
     * The confirm button's text comes from draw_for_amount with the cost amount, with the currency
     * icon inserted at dp14 by dp14; its action code 2 maps to expensiveSpinConfirmed in
     * onDialogAction.
     */
    private fun showExpensiveSpinPopup(popup: SpinUserGrabViewModel.Popup.ExpensiveSpin) {
        val drawable = resources.getDrawable(popup.cost.currency.icon())
        val localizationParser =
            LocalizationParser(getHrString(org.cocos2dx.lib.R.string.draw_for_amount, popup.cost.amount))
        val styledString = localizationParser
            .insertDrawable(drawable, Size(dp14, dp14))
            .parse()

        showDialog {
            alertImage()
            title(org.cocos2dx.lib.R.string.ready_to_draw)
            message(org.cocos2dx.lib.R.string.are_you_sure_to_draw_user_grab)
            primaryButton(styledString, 2)
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
        }
    }

    /**
     * Only the first warning is shown per call, and showingWarnings is sent before its dialog
     * opens.
     */
    private fun showWarnings(warnings: List<SpinUserGrabViewModel.Warning>) {
        warnings.firstOrNull()?.let {
            viewModel { it.showingWarnings() }
            when (it) {
                SpinUserGrabViewModel.Warning.GrabDisabled -> showGrabDisabled()
                SpinUserGrabViewModel.Warning.GrabEmpty -> showGrabEmpty()
            }
        }

    }

    /**
     * Cannot be dismissed without the button, whose action code 1 makes onDialogAction pop this
     * screen.
     */
    private fun showGrabEmpty() {
        showDialog {
            alertImage(1)
            message(org.cocos2dx.lib.R.string.grab_is_now_empty)
            primaryButton(org.cocos2dx.lib.R.string.got_it, 1)
            cancelable(false)
        }
    }

    /**
     * Same flow as showGrabEmpty: non-cancelable, and action 1 leaves the screen.
     */
    private fun showGrabDisabled() {
        showDialog {
            alertImage(1)
            message(org.cocos2dx.lib.R.string.grab_has_been_disabled_or_removed)
            primaryButton(org.cocos2dx.lib.R.string.got_it, 1)
            cancelable(false)
        }
    }

    /**
     * Builds a two-line label: the currency icon and bold amount on the first line, then
     * draw_amount for spinCount. The prefix "{0} " is four characters; the bold span starts at
     * index 3, covering the space and the amount, and the icon span covers indices 0 to 3, which
     * is the "{0}" text.
     */
    private fun getSpinCostText(button: GachaSpinButton, price: Price, spinCount: Int = 1): Spannable {
        // "{0}" is a placeholder later covered by the currency icon span
        val sb = SpannableStringBuilder("{0} ")
        sb.append(price.amount.asGroupedToThousands)
        sb.setSpan(CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(),
            org.cocos2dx.lib.R.font.museo_sans_bold)), 3, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        sb.append("\n")
        sb.append(getHrString(org.cocos2dx.lib.R.string.draw_amount, spinCount))

        // Text height is measured from the full two-line string and used to size the icon, so the
        // icon matches the button's text height.
        val text = sb.toString()
        val textHeight = button.getTextHeight(text)
        val drawable = price.getCurrencyIcon(requireContext(), textHeight)
        sb.setSpan(CenterBitmapSpan(requireContext(), drawable), 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        return sb
    }

    private fun onItemClicked(item: ShoppableGameItem) {
        GameItemDialog.show(requireActivity().supportFragmentManager, item, true)
    }

    /**
     * Runs the block once the main view model is ready for this fragment, so calls made before it
     * is ready are not lost.
     */
    private fun viewModel(block: (SpinUserGrabViewModel) -> Unit) {
        UserGrabModule.spinUserGrabViewModel.onReadyFor(this, block)
    }

    /**
     * Code 1 leaves the screen (used by the empty and disabled warnings), 2 confirms an expensive
     * spin, and 3 claims gold and then dismisses the dialog that sent it.
     */
    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        when(action) {
            1 -> NavigationModule.router().pop()
            2 -> viewModel { it.expensiveSpinConfirmed() }
            3 -> viewModel { it.claimGold().also { dialogFragment.dismiss() } }
        }
    }
}
