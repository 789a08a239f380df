/*
 * Drives the screen for a single gacha: it reads the gacha id from its arguments, starts the view
 * model with it, and redraws the whole screen each time a Loaded state arrives. renderLoaded fans
 * each state out to the wallet, banner, kompu (complete-the-set) section, reward grid and spin
 * buttons. Which spin buttons appear depends on expiry, free spins, ad spins and whether the cost
 * is gold. Button clicks, dialog actions and one-shot results go back through the viewModel
 * helper. Route actions and spin results are cleared right after they are handled. Per-view state
 * (adapter, inset flag, rewarded-video listener, pop exception) is set up in onViewCreated and
 * released in onDestroyView.
 */
package com.valritix.android.featureshop.gacha

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Size
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.R
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getTextHeight
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.CenterImageSpan
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.typeface.CustomTypefaceSpan
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogController
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.backgroundResource
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.icon
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.loadFitHeightAndRightAlign
import com.valritix.android.featurecommon.extensions.toStringRes
import com.valritix.android.featurecommon.gameitemdialog.GameItemDialog
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featureshop.gacha.machine.GachaMachineDialog
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.shop.model.ShopBadgeType
import com.hr.extensions.asGroupedToThousands
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.models.CashShopRoute
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.ItemMetadata
import com.hr.models.Price
import com.hr.models.UrlImage
import com.hr.models.Wallet
import com.hr.models.analytics.AdjustEvent
import com.hr.models.shop.FreeSpinType
import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaAdSpin
import com.hr.navigation.NavigationModule
import com.hr.shop.GachaDisplayItem
import com.hr.shop.GachaViewModel
import com.ironsource.mediationsdk.IronSource
import com.dorlaren.mvi.android.shank.collectStatesOn
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.fragment_gacha.view.*
import kotlinx.coroutines.runBlocking
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * Also receives dialog button callbacks through DialogFragmentCallback, which is how the
 * promo-draw warning's primary button reaches onDialogAction.
 */
class GachaFragment : Fragment(R.layout.fragment_gacha), DialogFragmentCallback, AutoScoped {

    // What the shop screen component injects (GachaFragment_MembersInjector).
    lateinit var presenter: GachaContract.Presenter
    lateinit var gameBridge: GameBridge
    lateinit var localUserBridge: LocalUserBridge

    /**
     * Passed to the router as a pop exception while the loading spinner shows, and removed again
     * when it hides or the view is destroyed.
     */
    private val navigationDestinationId: Int = R.id.gachaFragment

    companion object {
        private const val KEY_GACHA_ID = "KEY_GACHA_ID"
        /**
         * Action code given to the promo warning dialog's primary button and matched in
         * onDialogAction.
         */
        private const val PromoSpinWarningDismissAction = 1

        /**
         * Callers must build the fragment's arguments with this, because gachaId reads
         * KEY_GACHA_ID and throws if it is absent.
         */
        fun buildArgs(gachaId: String): Bundle {
            return bundleOf(KEY_GACHA_ID to gachaId)
        }
    }

    /**
     * Nullable because it holds references to the current view; it is built in onViewCreated and
     * dropped in onDestroyView.
     */
    private var adapter: GachaItemsAdapter? = null
    /**
     * Read once on first access; a missing argument fails with a NullPointerException from the !!
     * rather than yielding an empty id.
     */
    internal val gachaId: String by lazy { requireArguments().getString(KEY_GACHA_ID)!! }

    /**
     * Kept as a Lazy object rather than a delegate, so users read .value; the drawable is fetched
     * only when the promo warning dialog is first built.
     */
    private val promoSpinTokenDrawable = lazy {
        requireContext().getDrawable(org.cocos2dx.lib.R.drawable.icon_promo_token_s)
    }

    /**
     * 16dp in pixels, used as both width and height of the promo token icon in the warning
     * dialog's button.
     */
    private val dp16 = lazy { DesignUtils.dp2px(16f) }

    /**
     * Carries the Adjust events for ad start and completion; it is registered with IronSource in
     * onViewCreated and unregistered in onDestroyView.
     */
    private val rewardedVideoListener by lazy {
        RewardedVideoAdListener(
            frag = this,
            requestAdjustEvent = AdjustEvent.GACHA_AD_STARTED,
            receiveAdjustEvent = AdjustEvent.GACHA_AD_COMPLETED
        )
    }

    /**
     * Inset listeners can fire more than once, and each run adds the top inset to the toolbar and
     * banner heights again, so this flag limits it to one run per view.
     */
    private var areWindowInsetsApplied = false

    /**
     * The view model is initialised with the gacha id before states are collected, so rendered
     * states belong to this gacha.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel {
            it.init(gachaId)
        }

        // Every emitted state goes through render, which ignores Idle and redraws everything for
        // Loaded.
        GachaModule.viewModel.collectStatesOn(this) { _, state ->
            render(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The rewarded-video listener is global to IronSource, so it is replaced here for each new
        // view and removed in onDestroyView.
        IronSource.setLevelPlayRewardedVideoListener(rewardedVideoListener)

        // Four-column vertical grid for the reward items; nested scrolling is off so the grid
        // scrolls with its parent rather than on its own.
        requireView().gachaItemsRecycler.layoutManager = ScrollControlGridLayoutManager(requireContext(), 4, RecyclerView.VERTICAL, false)
        requireView().gachaItemsRecycler.isNestedScrollingEnabled = false
        // Tapping a reward cell opens the item detail dialog for that item.
        adapter = GachaItemsAdapter(requireView(), requireView(), requireView().gachaToolbar, {
            GameItemDialog.show(requireActivity().supportFragmentManager, it)
        }, {}, {}, {}, {})
        requireView().gachaItemsRecycler.adapter = adapter
        // All three buttons start small; setupSpinButton and its helpers resize them once the
        // state is known.
        requireView().gachaSpinButton.setup(GachaSpinButton.Size.SMALL)
        requireView().gachaTokenSpinButton.setup(GachaSpinButton.Size.SMALL)
        requireView().gachaSpinMultipleTimes.setup(GachaSpinButton.Size.SMALL)

        requireView().gachaRoot.doOnApplyWindowInsets { _, windowInsetsCompat, _ ->

           if (areWindowInsetsApplied) {
                return@doOnApplyWindowInsets
            }

            requireView().gachaToolbar.apply {
                layoutParams.apply {
                    // Grows the toolbar by the status bar height and pads its top by the same
                    // amount, so its content stays below the inset while the background fills
                    // behind it.
                    height += windowInsetsCompat.systemWindowInsetTop
                }
                setPadding(
                    paddingLeft,
                    windowInsetsCompat.systemWindowInsetTop,
                    paddingRight,
                    paddingBottom
                )
            }
            
            // The banner is grown by the same inset so it lines up with the taller toolbar.
            requireView().bannerRoot.apply {
                layoutParams.apply {
                    height += windowInsetsCompat.systemWindowInsetTop
                }
            }

            areWindowInsetsApplied = true
        }
    }

    /**
     * The pop exception is removed here as well, since the spinner may still be visible when the
     * view goes away.
     */
    override fun onDestroyView() {
        NavigationModule.router().removePopException(navigationDestinationId)
        IronSource.removeRewardedVideoListener()
        adapter = null
        // Reset so the next view gets its insets applied afresh.
        areWindowInsetsApplied = false
        super.onDestroyView()
    }

    private fun render(state: GachaViewModel.State) {
        when {
            state is GachaViewModel.State.Idle -> Unit
            state is GachaViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    /**
     * Ad-spin gachas leave the wallet as it is. Gold-cost gachas show spin, promo, add button and
     * gold; any other cost, including a null one, shows gold, bubbles and add button.
     */
    private fun setupWallet(gacha: Gacha) {
        if (gacha.adSpinModel != null) {
            return
        }
        val parts = if (gacha.cost?.currency == Currency.Gold) {
            listOf(WalletParts.Spin, WalletParts.Promo, WalletParts.AddButton, WalletParts.Gold)
        } else {
            listOf(WalletParts.Gold, WalletParts.Bubbles, WalletParts.AddButton)
        }
        requireView().gachaWallet.setup(WalletView.WalletMode.DARK, *parts.toTypedArray())
    }

    /**
     * Runs for every Loaded state, so each part below rebuilds its views and listeners from
     * scratch rather than patching the previous render.
     */
    private fun renderLoaded(state: GachaViewModel.State.Loaded) {
        requireView().loadingSpinner.visibility = if (state.showLoadingSpinner) View.VISIBLE else View.GONE
        val gacha = state.gacha
        val wallet = state.wallet
        setupWallet(gacha)

        // The router exception is tied to the spinner, so it is added or removed to match
        // showLoadingSpinner on every render.
        if (state.showLoadingSpinner) {
            NavigationModule.router().addPopException(navigationDestinationId)
        } else {
            NavigationModule.router().removePopException(navigationDestinationId)
        }

        setupGachaBanner(
            gacha.bannerImageUrl,
            gacha.primaryImageUrl,
            gacha.backgroundColor,
            gacha.title,
            gacha.expiresIn,
            gacha.numFreeSpins,
            gacha.badges,
            gacha.cost,
            gacha.adSpinModel
        )

        // renderKompuItems reads kompuRewards[0], so it is only called when the list has at least
        // one entry.
        if (gacha.kompuRewards.isNotEmpty()) {
            renderKompuItems(gacha, state.claimedKompuRewards)
            requireView().gachaKompuContainer.visibility = View.VISIBLE
        } else {
            requireView().gachaKompuContainer.visibility = View.GONE
        }

        // Each reward is marked won when its id value appears in itemsWon; the adapter receives a
        // fresh list on every render.
        adapter?.submitList(gacha.rewards.map { GachaDisplayItem.ItemCell(it, it.id?.value in gacha.itemsWon) })

        setupSpinButton(wallet, gacha)

        // Globally throttled to one click per second so repeated taps cannot send several claim
        // requests at once.
        requireView().gachaClaimKompuButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            viewModel {
                it.claimKompu(gachaId)
            }
        }

        requireView().gachaBackButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        // Route action is handled before the spin result; both are one-shot fields that their
        // handlers clear.
        renderRouteAction(state.routeAction)

        renderSpinResult(state.spinResult)
    }

    /**
     * A Success shows the machine animation with the won index, won items and the updated reward
     * list. An Error shows nothing here. Both are cleared afterwards, because renderLoaded runs
     * for each Loaded state.
     */
    private fun renderSpinResult(spinResult: GachaViewModel.SpinResult?) {
        if (spinResult == null) {
            return
        }
        when (spinResult) {
            is GachaViewModel.SpinResult.Error -> {}
            is GachaViewModel.SpinResult.Success -> {
                onScopeReady {
                    // The dialog is shown through the hosting activity; if the activity is not a
                    // DialogController, the result is dropped without a dialog.
                    val dialogController = activity as? DialogController ?: return@onScopeReady
                    dialogController.showDialog(
                        GachaMachineDialog.newInstance(
                            spinResult.wonItemIndex,
                            spinResult.wonItems,
                            spinResult.updatedGacha.rewards
                        ),
                        "GachaMachineDialog"
                    )
                }
            }
        }
        viewModel {
            it.clearSpinResult()
        }
    }

    /**
     * CashShop opens the cash shop for the given currency and PromoCurrencyWarning opens the promo
     * draw warning; the action is then cleared so a later render does not repeat it.
     */
    private fun renderRouteAction(routeAction: GachaViewModel.GachaRouteAction?) {
        if (routeAction == null) {
            return
        }
        when (routeAction) {
            is GachaViewModel.GachaRouteAction.CashShop -> {
                routeToShop(routeAction.currency)
            }
            is GachaViewModel.GachaRouteAction.PromoCurrencyWarning -> {
                showPromoGrabSpinWarningDialog()
            }

        }
        viewModel {
            it.clearRouteAction()
        }
    }

    /**
     * The primary button's label is the localized "draw for amount" text with 1 and the promo
     * token icon inserted at 16x16dp. Pressing it sends PromoSpinWarningDismissAction to
     * onDialogAction, while the cancel button carries no action code.
     */
    private fun showPromoGrabSpinWarningDialog() {
        showDialog {
            val parser = LocalizationParser(
                getHrString(org.cocos2dx.lib.R.string.draw_for_amount, 1)
            )
            val imageSpan = parser.insertDrawable(
                promoSpinTokenDrawable.value!!,
                Size(dp16.value, dp16.value)
            ).parse()

            image(R.layout.promo_grab_draw_dialog_image)
            title(org.cocos2dx.lib.R.string.you_re_using_a_promo_draw)
            message(org.cocos2dx.lib.R.string.promo_draw_item_explanation)
            primaryButton(imageSpan, PromoSpinWarningDismissAction)
            tertiaryButton(R.string.cancel)
        }
    }

    /**
     * kompuRewards here are claimed rewards not yet shown; they are shown once in a RewardDialog
     * and then marked as shown. The section itself always describes the first entry of
     * gacha.kompuRewards.
     */
    private fun renderKompuItems(gacha: Gacha, kompuRewards: List<GameItem>) {
        if (kompuRewards.isNotEmpty()) {
            RewardDialog.show(requireActivity().supportFragmentManager, kompuRewards.map { it.toGameItemModel() })
            viewModel {
                it.markKompuRewardsAsShown()
            }
        }

        val kompuItem = gacha.kompuRewards[0]

        requireView().kompuItemRarity.setBackgroundResource(kompuItem.displayRarity.backgroundResource())
        requireView().kompuItemRarity.setText(kompuItem.displayRarity.displayTextResource())

        if (kompuItem.itemMetadata != ItemMetadata.NULL) {
            requireView().kompuItemBadge.setBadge(kompuItem.itemMetadata, kompuItem.displayRarity)
            requireView().kompuItemBadge.visibility = View.VISIBLE
        } else {
            requireView().kompuItemBadge.visibility = View.GONE
        }

        requireView().gachaKompuItem.visibility = View.VISIBLE
        requireView().gachaKompuDescription.visibility = View.VISIBLE

        // The description switches to the completed text once every reward in the gacha has been
        // won.
        requireView().gachaKompuDescription.setText(if (gacha.areAllRewardsWon()) org.cocos2dx.lib.R.string.you_completed_grab else org.cocos2dx.lib.R.string.complete_list_of_grabs)

        requireView().gachaKompuItem.setOnThrottledClickListener {
            GameItemDialog.show(requireActivity().supportFragmentManager, kompuItem)
        }

        requireView().kompuItemImage.load(GameItemImage(kompuItem))

        // Boost label uses one decimal place, for example 1.5 becomes "1.5x" and 2 becomes "2.0x";
        // format follows the default locale, so the decimal separator can differ.
        if (kompuItem.eventBoost > 0f) {
            requireView().kompuBoostContainer.visibility = View.VISIBLE
            requireView().kompuItemBoost.text = "${"%.1f".format(kompuItem.eventBoost)}x"
        } else {
            requireView().kompuBoostContainer.visibility = View.GONE
        }

        // Progress shows only while the set is incomplete and unclaimed, for example 3 of 12 won
        // and not claimed shows "3 / 12".
        val hasKompuProgress = !gacha.areAllRewardsWon() && !gacha.didClaimKompu
        requireView().gachaKompuProgress.visibility = if (hasKompuProgress) View.VISIBLE else View.GONE
        requireView().gachaKompuProgressText.visibility = if (hasKompuProgress) View.VISIBLE else View.GONE

        if (hasKompuProgress) {
            val itemsWon = gacha.itemsWon.size
            val totalRewards = gacha.rewards.size
            val progress = requireView().gachaKompuProgress

            // Animates only when the won count exceeds the bar's current value, so a re-render
            // with the same count, such as 4 won with the bar already at 4, leaves the bar still.
            if (itemsWon > progress.progress.toInt()) {
                animateProgress(itemsWon, totalRewards)
            }

            requireView().gachaKompuProgressText.text = "$itemsWon / $totalRewards"
        }

        // Claim button appears only when every reward is won and the kompu is unclaimed; after
        // claiming, the claimed text replaces it.
        requireView().gachaClaimKompuButton.visibility = if (gacha.areAllRewardsWon() && !gacha.didClaimKompu) View.VISIBLE else View.GONE
        requireView().kompuClaimedText.visibility = if (gacha.didClaimKompu) View.VISIBLE else View.GONE
    }

    /**
     * The primary image path needs both a URL and a background colour, and then it hides the wide
     * banner image. Otherwise a banner URL alone loads the banner fitted to height and
     * right-aligned. With neither, the banner views keep whatever they showed before.
     */
    private fun loadBannerImage(bannerImageUrl: String?, primaryImageUrl: String?, backgroundColor: Int?) {
        val hasPrimaryImage = primaryImageUrl != null && backgroundColor != null
        when {
            hasPrimaryImage -> {
                requireView().primaryImage.load(UrlImage(primaryImageUrl!!))
                requireView().bannerRoot.setBackgroundColor(backgroundColor!!)
                requireView().bannerImage.visibility = View.GONE
            }
            bannerImageUrl != null -> {
                requireView().bannerImage.visibility = View.VISIBLE
                requireView().bannerImage.loadFitHeightAndRightAlign(UrlImage(bannerImageUrl))
            }
            else -> {}
        }
    }

    /**
     * Turns the main spin button into the large ad-spin button and shows the "spins per period"
     * status line above it.
     */
    private fun setupAdSpin(adSpin: GachaAdSpin, gachaId: String) {
        requireView().adSpinStatus.visibility = View.VISIBLE
        requireView().adSpinStatus.text = formatAdSpinsLeft(adSpin)
        requireView().gachaSpinButton.setup(GachaSpinButton.Size.LARGE)
        // With spins left, the button is enabled and labelled with the localized free-draw text, a
        // 31x20dp video-ad icon and 20sp text, and a tap starts the ad flow for this gacha.
        if (adSpin.hasFreeSpins()) {
            requireView().gachaSpinButton.isEnabled = true
            requireView().gachaSpinButton.setTextColor(Color.WHITE)

            val parser = LocalizationParser(getHrString(org.cocos2dx.lib.R.string.icon_free_draw))
            val drawable = resources.getDrawable(org.cocos2dx.lib.R.drawable.icon_video_ad_cropped)
            val text = parser.insertDrawable(drawable, Size(DesignUtils.dp2px(31f), DesignUtils.dp2px(20f)))
                .textSize(DesignUtils.sp2px(20f)).parse()

            requireView().gachaSpinButton.text = text
            requireView().gachaSpinButton.setOnThrottledClickListener {
                ShowAdSpinClick(gachaId, this)(it)
            }
        } else {

            // With no spins left, the button is disabled and grey, and shows the time until
            // nextRenewalPeriodIn runs out in the concise format. The empty listener replaces any
            // click handler set by an earlier render.
            requireView().gachaSpinButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            requireView().gachaSpinButton.setTextColor(resources.getColor(org.cocos2dx.lib.R.color.gray_4))
            requireView().gachaSpinButton.isEnabled = false
            val timeLeftString = DateUtils.timeLeftString(
                adSpin.nextRenewalPeriodIn.toInt(),
                DateUtils.TimeDisplayFormat.CONCISE
            )
            requireView().gachaSpinButton.text = getHrString(org.cocos2dx.lib.R.string.amount_of_time_remaining, timeLeftString)
            requireView().gachaSpinButton.setOnThrottledClickListener { }
        }
        requireView().gachaSpinButton.visibility = View.VISIBLE
    }

    /**
     * Non-gold path: the single-spin button is always shown, and the multi-spin button only when
     * paidSpinCount reports more than one affordable spin, with no cost counting as zero.
     */
    private fun setupBubbleGachaButtons(gacha: Gacha) {
        val numAvailableSpins = gacha.cost?.let {
            // runBlocking holds the calling thread until paidSpinCount returns, so the count is
            // known before the buttons are laid out.
            runBlocking { paidSpinCount(it) }
        } ?: 0
        val hasEnoughSpinsForMultipleSpins = (numAvailableSpins > 1)

        if (hasEnoughSpinsForMultipleSpins) {
            requireView().gachaSpinMultipleTimes.visibility = View.VISIBLE
            // Multi-spin is capped at 10, for example 4 affordable spins gives a 4-spin button and
            // 25 gives a 10-spin button.
            val spinsCount = 10.coerceAtMost(numAvailableSpins)
            requireView().gachaSpinMultipleTimes.text = getSpinCostText(
                requireView().gachaSpinMultipleTimes,
                gacha.cost,
                spinsCount
            )
            requireView().gachaSpinMultipleTimes.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                onMultipleGachaSpinRequest(gacha, spinsCount)
            }
        }
        requireView().gachaSpinButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
            onSpinGachaRequest(gacha, FreeSpinType.None)
        }
        requireView().gachaSpinButton.text = getSpinCostText(requireView().gachaSpinButton, gacha.cost, 1)
        requireView().gachaSpinButton.visibility = View.VISIBLE

        // One visible button gets the large size, two share the medium size
        val activeButtonCount = 1 + hasEnoughSpinsForMultipleSpins.compareTo(false)
        when (activeButtonCount) {
            1 -> {
                requireView().gachaSpinButton.setup(GachaSpinButton.Size.LARGE)
                requireView().gachaTokenSpinButton.setup(GachaSpinButton.Size.LARGE)
                requireView().gachaSpinMultipleTimes.setup(GachaSpinButton.Size.LARGE)
            }
            else -> {
                requireView().gachaSpinButton.setup(GachaSpinButton.Size.MEDIUM)
                requireView().gachaTokenSpinButton.setup(GachaSpinButton.Size.MEDIUM)
                requireView().gachaSpinMultipleTimes.setup(GachaSpinButton.Size.MEDIUM)
            }
        }
    }

    /**
     * Rebuilds the banner from scratch. Badges are added in a fixed order: free-spin count first,
     * then the expiry badge (skipped for ad-spin gachas), then the shop badges.
     */
    private fun setupGachaBanner(
        bannerImageUrl: String?,
        primaryImageUrl: String?,
        backgroundColor: Int,
        gachaTitle: String?,
        timeRemaining: Int?,
        numFreeSpins: Int,
        badges: List<Int>,
        cost: Price?,
        adSpin: GachaAdSpin?
    ) {
        requireView().bannerTitle.text = gachaTitle

        loadBannerImage(bannerImageUrl, primaryImageUrl, backgroundColor)

        // Badges are re-added on every render, so the old ones are cleared first to avoid
        // duplicates.
        requireView().bannerBadgeLayout.removeAllViews()

        cost?.let {
            requireView().bannerCost.visibility = View.VISIBLE
            requireView().currencyIcon.setImageResource(it.currency.icon())
            requireView().currencyText.text = it.amount.asGroupedToThousands
        }

        updateNumFreeBadge(numFreeSpins)

        if (adSpin == null) {
            updateExpiresInBadge(timeRemaining)
        }

        badges.forEach {
            // Each badge int is used as an index into ShopBadgeType.values(); a value outside that
            // range throws instead of being skipped.
            val badgeType = ShopBadgeType.values()[it]
            if (badgeType == ShopBadgeType.ShopBadgeTypeNone) {
                return@forEach
            }
            // Badge types without a string resource add no view.
            badgeType.toStringRes()?.let { badgeResId ->
                addBadgeView(requireContext().getString(badgeResId), getThemeColorRes(org.cocos2dx.lib.R.attr.colorAnnouncementBadge), org.cocos2dx.lib.R.color.white)
            }
        }
    }

    /**
     * Gold path. The token button is always shown; it spends a promo token if any, otherwise a
     * grab token, otherwise gold. The main spin button is shown only alongside a promo token, for
     * a grab token or for a single gold spin. Button size comes from the count of visible buttons:
     * the token button plus any multi-spin and main spin buttons.
     */
    private fun setupGoldGachaButtons(wallet: Wallet, gacha: Gacha) {
        val hasGrabToken = wallet.grabTokens > 0
        val hasPromoToken = wallet.promoTokens > 0

        var activeButtonCount = 1

        // Same affordable-spin count as the bubble path: no cost counts as zero, and runBlocking
        // waits for paidSpinCount.
        val numAvailableSpins = gacha.cost?.let { runBlocking { paidSpinCount(it) } } ?: 0
        val hasEnoughSpinsForMultipleSpins = (numAvailableSpins > 1)
        if (hasEnoughSpinsForMultipleSpins) {
            requireView().gachaSpinMultipleTimes.visibility = View.VISIBLE
            activeButtonCount++

            val spinsCount = 10.coerceAtMost(numAvailableSpins)
            requireView().gachaSpinMultipleTimes.text = getSpinCostText(
                requireView().gachaSpinMultipleTimes,
                gacha.cost,
                spinsCount
            )
            requireView().gachaSpinMultipleTimes.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                onMultipleGachaSpinRequest(gacha, spinsCount)
            }
        } else {
            requireView().gachaSpinMultipleTimes.visibility = View.GONE
        }

        // Promo tokens take precedence over grab tokens on the token button; gold is charged only
        // when the wallet holds neither.
        if (!hasPromoToken && !hasGrabToken) {
            requireView().gachaTokenSpinButton.text = getSpinCostText(requireView().gachaTokenSpinButton, gacha.cost, 1)
            requireView().gachaTokenSpinButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                onSpinGachaRequest(gacha, FreeSpinType.None)
            }
        } else if (hasGrabToken && !hasPromoToken) {
            requireView().gachaTokenSpinButton.text = getSpinCostText(
                requireView().gachaTokenSpinButton,
                Price(1, Currency.Grab),
                1
            )
            requireView().gachaTokenSpinButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                onSpinGachaRequest(gacha, FreeSpinType.GachaToken)
            }
        } else if (hasPromoToken) {
            requireView().gachaTokenSpinButton.text = getSpinCostText(
                requireView().gachaTokenSpinButton, Price(
                    1, Currency.PromoTokens
                ), 1
            )
            requireView().gachaTokenSpinButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                onSpinGachaRequest(gacha, FreeSpinType.PromoToken)
            }
        }
        requireView().gachaTokenSpinButton.visibility = View.VISIBLE

        // When the token button spends a promo token, the main button offers the next option: a
        // grab token if held, else a single gold spin if more than one spin is affordable. Without
        // a promo token it stays hidden from the reset in setupSpinButton.
        if (hasPromoToken) {
            if (hasGrabToken) {
                requireView().gachaSpinButton.visibility = View.VISIBLE
                activeButtonCount++

                requireView().gachaSpinButton.text = getSpinCostText(
                    requireView().gachaSpinButton,
                    Price(1, Currency.Grab),
                    1
                )
                requireView().gachaSpinButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                    onSpinGachaRequest(gacha, FreeSpinType.GachaToken)
                }
            } else if (hasEnoughSpinsForMultipleSpins) {
                requireView().gachaSpinButton.visibility = View.VISIBLE
                activeButtonCount++

                requireView().gachaSpinButton.text = getSpinCostText(
                    requireView().gachaSpinButton,
                    gacha.cost,
                    1
                )

                requireView().gachaSpinButton.setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                    onSpinGachaRequest(gacha, FreeSpinType.None)
                }
            } else {
                requireView().gachaSpinButton.visibility = View.GONE
            }
        }

        // For example, promo and grab tokens plus 25 affordable spins make 3 visible buttons, so
        // all are small; only the token button gives 1 and large.
        when (activeButtonCount) {
            1 -> {
                requireView().gachaSpinMultipleTimes.setup(GachaSpinButton.Size.LARGE)
                requireView().gachaTokenSpinButton.setup(GachaSpinButton.Size.LARGE)
                requireView().gachaSpinButton.setup(GachaSpinButton.Size.LARGE)
            }
            2 -> {
                requireView().gachaSpinMultipleTimes.setup(GachaSpinButton.Size.MEDIUM)
                requireView().gachaTokenSpinButton.setup(GachaSpinButton.Size.MEDIUM)
                requireView().gachaSpinButton.setup(GachaSpinButton.Size.MEDIUM)
            }
            else -> {
                requireView().gachaSpinMultipleTimes.setup(GachaSpinButton.Size.SMALL)
                requireView().gachaTokenSpinButton.setup(GachaSpinButton.Size.SMALL)
                requireView().gachaSpinButton.setup(GachaSpinButton.Size.SMALL)
            }
        }
    }

    /**
     * Hides every spin button first, then shows only those the current case needs. The order is
     * expired, then free spin, then ad spin, then gold, then other currencies.
     */
    private fun setupSpinButton(wallet: Wallet, gacha: Gacha) {
        val isGoldGacha = gacha.cost?.currency == Currency.Gold
        val freeSpin = gacha.numFreeSpins > 0

        requireView().gachaFreeSpinButton.visibility = View.GONE
        requireView().gachaTokenSpinButton.visibility = View.GONE
        requireView().gachaSpinButton.visibility = View.GONE
        requireView().gachaSpinMultipleTimes.visibility = View.GONE

        // A null expiry counts as 1 and so not expired; only a negative value, for example -5,
        // hides all buttons.
        val isExpired = (gacha.expiresIn ?: 1) < 0
        if (isExpired) {
            requireView().gachaTokenSpinButton.visibility = View.GONE
            requireView().gachaSpinButton.visibility = View.GONE
            requireView().gachaSpinMultipleTimes.visibility = View.GONE
            requireView().gachaFreeSpinButton.visibility = View.GONE
            return
        }

        // Free spins override every paid option with one large free-draw button.
        if (freeSpin) {
            requireView().gachaTokenSpinButton.visibility = View.GONE
            requireView().gachaSpinButton.visibility = View.GONE
            requireView().gachaSpinMultipleTimes.visibility = View.GONE
            requireView().gachaFreeSpinButton.apply {
                visibility = View.VISIBLE
                setup(GachaSpinButton.Size.LARGE)
                setText(org.cocos2dx.lib.R.string.draw_free)
                setOnGloballyThrottledClickListener(1, TimeUnit.SECONDS) {
                    onFreeSpinGachaRequest(gacha, FreeSpinType.GachFreeSpin)
                }
            }
            return
        }

        requireView().gachaFreeSpinButton.visibility = View.GONE

        if (gacha.adSpinModel != null) {
            setupAdSpin(gacha.adSpinModel!!, gacha.gachaId)
        } else if (isGoldGacha) {
            setupGoldGachaButtons(wallet, gacha)
        } else {
            setupBubbleGachaButtons(gacha)
        }
    }

    /**
     * Only the promo warning's primary action is handled; other action codes are ignored.
     */
    override fun onDialogAction(action: Int, value: Any?, dialogFragment: BaseDialogFragment) {
        when (action) {
            PromoSpinWarningDismissAction -> {
                viewModel {
                    it.dismissDialog()
                }
            }
        }
    }

    /**
     * Bails out if the view is gone. Otherwise it sets the bar's max and value as floats, for
     * example 4 of 12, and then starts its animation.
     */
    private fun animateProgress(itemsWon: Int, totalRewards: Int) {
        val progressView = view?.gachaKompuProgress ?: return

        progressView.max = totalRewards.toFloat()
        progressView.progress = itemsWon.toFloat()
        progressView.progressAnimate()
    }

    /**
     * Adds a badge with the grouped count, such as 3 free spins, only when the count is above
     * zero.
     */
    private fun updateNumFreeBadge(numFreeSpins: Int) {
        if (numFreeSpins > 0) {
            addBadgeView(
                resources.getHrString(
                    org.cocos2dx.lib.R.string.num_free,
                    numFreeSpins.asGroupedToThousands
                ),
                getThemeColorRes(org.cocos2dx.lib.R.attr.colorAnnouncementBadge),
                org.cocos2dx.lib.R.color.white
            )
        }
    }

    /**
     * Builds a pill badge: a rounded background tinted with the given colour resource, 8dp by 2dp
     * padding, 15sp bold Lato text.
     */
    private fun addBadgeView(text: String, backgroundColorRes: Int, textColorRes: Int) {
        val badgeView = TextView(requireContext())
        badgeView.background = ContextCompat.getDrawable(requireContext(), org.cocos2dx.lib.R.drawable.white_radius_12_background)
        badgeView.setBackgroundTint(backgroundColorRes)
        badgeView.setPadding(
            DesignUtils.dp2px(8f),
            DesignUtils.dp2px(2f),
            DesignUtils.dp2px(8f),
            DesignUtils.dp2px(2f)
        )
        badgeView.setTextColor(badgeView.resources.getColor(textColorRes))
        badgeView.textSize = 15f
        badgeView.typeface = ResourcesCompat.getFont(badgeView.context, org.cocos2dx.lib.R.font.lato_bold)
        badgeView.text = text

        // The view is added before its params are edited, because the parent assigns its layout
        // params on add; the cast needs the parent's params to be margin params.
        requireView().bannerBadgeLayout.addView(badgeView)
        val params = badgeView.layoutParams as ViewGroup.MarginLayoutParams
        params.marginEnd = DesignUtils.dp2px(6f)
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params.height = DesignUtils.dp2px(22f)
        badgeView.layoutParams = params
    }

    /**
     * Seconds remaining. Zero or less shows a grey expired badge, under 30 whole days a countdown,
     * 30 days or more no badge. toDays truncates, so 604799 seconds is 6 days and gets the
     * announcement colour, while 1,000,000 seconds is 11 days and gets grey.
     */
    private fun updateExpiresInBadge(timeRemainingSeconds: Int?) {
        timeRemainingSeconds ?: return
        val secondsLeft = timeRemainingSeconds
        val daysLeft = TimeUnit.SECONDS.toDays(secondsLeft.toLong())

        when {
            secondsLeft <= 0 -> {
                val expired = resources.getString(org.cocos2dx.lib.R.string.expired)
                addBadgeView(expired, org.cocos2dx.lib.R.color.gray_3, org.cocos2dx.lib.R.color.white)
            }
            daysLeft < 30 -> {
                val timeString = DateUtils.timeLeftString(secondsLeft, DateUtils.TimeDisplayFormat.CONCISE)
                addBadgeView(
                    resources.getHrString(org.cocos2dx.lib.R.string.amount_of_time_remaining, timeString),
                    when {
                        daysLeft < 7 -> getThemeColorRes(org.cocos2dx.lib.R.attr.colorAnnouncementBadge)
                        else -> org.cocos2dx.lib.R.color.gray_3
                    },
                    org.cocos2dx.lib.R.color.white
                )
            }
        }
    }

    /**
     * Returns "N/A" for a missing cost. Otherwise the first line is a currency icon and the total
     * (cost amount times spinsCount, for example 100 x 10 = 1000, grouped) in bold, and the second
     * line is the localized draw count.
     */
    private fun getSpinCostText(view: TextView, cost: Price?, spinsCount: Int): Spannable {
        if (cost == null) {
            return SpannableString("N/A")
        }
        // "{0}" is a placeholder replaced by the currency icon span below
        val builder = SpannableStringBuilder("{0} ").append((cost.amount * spinsCount).asGroupedToThousands)
        // Bold runs from index 3, just after the placeholder, to the current end, so it covers the
        // space and the amount but not the second line appended next.
        builder.setSpan(
            CustomTypefaceSpan(ResourcesCompat.getFont(requireContext(), org.cocos2dx.lib.R.font.lato_bold)),
            3,
            builder.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        builder.append("\n").append(getHrString(org.cocos2dx.lib.R.string.draw_amount, spinsCount))

        // The icon is sized as a square matching the view's text height for the built string
        // before it replaces the placeholder's first three characters.
        val image = requireContext().resources.getDrawable(cost.currency.icon())
        val textHeight = view.getTextHeight(builder.toString())
        image.setBounds(0, 0, textHeight, textHeight)
        val imageSpan = CenterImageSpan(image)
        builder.setSpan(imageSpan, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /**
     * Only currency spins are checked; a missing cost or an unaffordable one sends the player to
     * the cash shop for the gacha's currency, or gold when there is no cost. Token spins go
     * straight to the view model.
     */
    private fun onSpinGachaRequest(
        gacha: Gacha,
        freeSpinType: FreeSpinType
    ) {
        val cost = gacha.cost
        if (freeSpinType == FreeSpinType.None) {
            if (cost == null || !runBlocking { canAffordSpin(cost) }) {
                routeToShop(gacha.cost?.currency ?: Currency.Gold)
                return
            }
        }
        viewModel {
            it.spinGacha(freeSpinType)
        }
    }

    private fun routeToShop(currency: Currency) {
        NavigationModule.router().push(CashShopRoute(currency))
    }

    /**
     * Free spins skip any cost check and go straight to the view model.
     */
    private fun onFreeSpinGachaRequest(gacha: Gacha, freeSpinType: FreeSpinType) {
        viewModel {
            it.spinGachaForFree(freeSpinType)
        }
    }

    private fun onMultipleGachaSpinRequest(gacha: Gacha, spinsCount: Int) =
        viewModel {
            it.spinGachaMultipleTimes(spinsCount)
        }

    /**
     * spinsLeft is the limit minus the spins used, for example 3 allowed and 1 used gives 2. The
     * period is formatted in the expanded style from spinsRenewalPeriod.
     */
    private fun formatAdSpinsLeft(adSpin: GachaAdSpin): CharSequence {
        val spinsLimit = adSpin.maxSpinsInPeriod
        val spinsLeft = spinsLimit - adSpin.usedSpinsInPeriod
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = TimeUnit.SECONDS.toMillis(adSpin.spinsRenewalPeriod)

        val timeLeftString = DateUtils.timeLeftString(adSpin.spinsRenewalPeriod.toInt(), DateUtils.TimeDisplayFormat.EXPANDED)
        return getHrString(
            org.cocos2dx.lib.R.string.spin_times_per_period,
            spinsLimit,
            timeLeftString,
            spinsLeft
        )
    }

    /**
     * Every call into the view model's methods goes through here; the block runs once the view
     * model is ready for this fragment's scope.
     */
    fun viewModel(block: (GachaViewModel) -> Unit) {
        GachaModule.viewModel.onReadyFor(this) { block(it) }
    }
}
