/*
 * Shows one gacha as a full-screen dialog fragment: a grid of header rows and reward cells, spin
 * buttons, a wallet and an optional limited Kompu banner, all redrawn from each GachaViewModel
 * state. User actions from spin buttons, the wallet, the promo warning and rewarded videos go to
 * the scoped view model through viewModel { }. The dialog acknowledges one-shot parts of the state
 * (spinResultProcessed, routeActionProcessed) once it has handled them. A successful spin plays
 * over the screen and holds back the item list until it ends. Leaving for the cash shop or the
 * wallet dismisses with a Reopen result pushed to the back result manager.
 */
package com.valritix.android.featureshop.gacha

import com.hr.models.Currency
import com.hr.models.shop.gacha.GachaSpinType
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.doOnPreDraw
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.button.MaterialButton
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.FeatureServiceImpl
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.isUserInteractionEnabled
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.sp
import com.valritix.android.commonui.locale.CenterBitmapSpan
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.typeface.CustomTypefaceSpan
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.GachaFragmentBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featureshop.popup.CustomCurrencyInfoDialog
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.hr.currency.getCurrencyIcon
import com.hr.extensions.asGroupedToThousands
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.extensions.hideForDelay
import com.hr.models.CashShopRoute
import com.hr.models.Price
import com.hr.models.analytics.VideoAdSource
import com.hr.models.feature.ShopFeature
import com.hr.models.shop.CurrencyAnimation
import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaAdSpin
import com.hr.models.shop.GachaButton
import com.hr.models.shop.GachaButtonType
import com.hr.navigation.NavigationModule
import com.hr.shop.GachaDisplayItem
import com.hr.shop.GachaViewModel
import com.hr.ui.animation.playCurrencyAnimation
import com.hr.ui.feature.FeatureModule
import com.hr.ui.system.ErrorDialogFragment
import com.ironsource.mediationsdk.IronSource
import com.dorlaren.mvi.android.shank.collectStatesOn
import java.io.Serializable
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

/**
 * Maps a paid button's currency to the spin type sent with a request: Grab gives GachaToken,
 * PromoTokens gives PromoToken, and every other currency, Gold included, gives Paid.
 */
internal fun Currency.toSpinType(): GachaSpinType {
    return when (this) {
        Currency.Grab -> GachaSpinType.GachaToken
        Currency.PromoTokens -> GachaSpinType.PromoToken
        else -> GachaSpinType.Paid
    }
}

/**
 * Implements DialogFragmentCallback so the button of the promo warning dialog shown with
 * showDialog reaches onDialogAction.
 */
class GachaDialog : DialogFragment(), DialogFragmentCallback, AutoScoped {

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window, so
     * callbacks that may run later, such as the spin completion, read _binding instead.
     */
    private var _binding: GachaFragmentBinding? = null
    val binding get() = _binding!!

    /**
     * Built on first use, which happens in onViewCreated, because it captures views from the
     * binding; the six click, drag and dismiss callbacks are built with this dialog.
     */
    private val adapter: GachaItemsAdapter by lazy {
        GachaItemsAdapter(
                binding.gachaRoot,
                binding.gachaScreenLayout,
                binding.gachaToolbar,
                GachaItemClickAction(this),
                GachaRewardClickAction(this),
                GachaProgressRewardClickAction(this),
                GachaRecyclerInterceptAction(this),
                GachaDismissAction(this)
        )
    }
    /**
     * Required argument set by show; a missing id throws when it is first read in onCreate.
     */
    private val gachaId: String by lazy { requireArguments().getString(ARG_GACHA_ID)!! }
    /**
     * True when the dialog is shown again after a Reopen; it only decides whether onCreateDialog
     * sets the entrance animation.
     */
    private val isReopened by lazy { requireArguments().getBoolean(ARG_REOPEN, false) }
    /**
     * Icon drawn into the promo warning dialog's button at 16dp square.
     */
    private val promoSpinTokenDrawable by lazy { requireContext().getDrawable(R.drawable.promo_tokens_single) }
    private val dp16 by lazy { 16.dp }
    /**
     * One listener per dialog instance, registered with IronSource in onViewCreated and removed in
     * onDestroyView.
     */
    private val rewardedVideoListener by lazy { GachaDialogRewardedVideoListener(this, VideoAdSource.Gacha) }

    /**
     * Makes the limited Kompu slide-in play once per dialog instance, although
     * setupLimitedKompuReward runs on every loaded state.
     */
    private var wasLimitedKompuAnimated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view model is initialised for this gacha before states are collected, and every
        // collected state goes through render.
        viewModel { init(gachaId) }
        GachaModule.viewModel.collectStatesOn(this) { _, state -> render(state) }

        // Currency animations are collected in the fragment's lifecycle scope, launched once the
        // fragment is at least created.
        viewModel {
            lifecycleScope.launchWhenCreated {
                collectCurrencyAnimations(this@viewModel, this@GachaDialog)
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // A reopened dialog skips the draggable window animation, so coming back after a Reopen
        // result does not replay the entrance.
        if (!isReopened) {
            dialog.window?.setWindowAnimations(R.style.DraggableDialogAnimation)
        }
        return dialog
    }

    /**
     * Chooses SpendMultiple when the request has more than one spin and SpendSingle otherwise, and
     * plays it on the root starting from the request's target view.
     */
    fun playCurrencyAnimation(request: GachaViewModel.SpinRequest) {
        binding.gachaRoot.playCurrencyAnimation(
                request.targetView as View,
                request.currency,
                if (request.spinCount > 1) CurrencyAnimation.SpendMultiple else CurrencyAnimation.SpendSingle,
                request.customCurrencyId
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = GachaFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registers the rewarded video listener for as long as the view exists; setupAdSpin's
        // button shows the video, and the listener forwards its events to the view model.
        IronSource.setLevelPlayRewardedVideoListener(rewardedVideoListener)
        // Four spans per row: getItemSpan gives 4 to banner, hint, Kompu and progress rows so they
        // fill the width, and 1 to each reward cell so cells sit four to a row.
        binding.gachaItemsRecycler.layoutManager = GridLayoutManager(requireContext(), 4).apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    return adapter.getItemSpan(position)
                }
            }
        }
        binding.gachaItemsRecycler.addItemDecoration(GachaItemSpacingDecoration())
        // No item animator, so the list submitted on each state change is applied without change
        // animations.
        binding.gachaItemsRecycler.itemAnimator = null
        binding.gachaItemsRecycler.adapter = adapter

        // Keeps the toolbar below the status bar by setting its top margin to the system window
        // top inset.
        binding.gachaRoot.doOnApplyWindowInsets { _, windowInsets, _ ->
            binding.gachaToolbar.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = windowInsets.systemWindowInsetTop
            }
        }
    }

    override fun onPause() {
        if (isSpinInProgress()) _binding?.gachaSpinView?.finish()
        super.onPause()
    }

    /**
     * A spin counts as in progress while the spin view is visible; renderSpinResult shows it on
     * start and hides it in the completion callback, and this is false once the view is gone.
     */
    private fun isSpinInProgress(): Boolean = _binding?.gachaSpinView?.isVisible == true

    override fun onDestroyView() {
        _binding = null
        // Unregisters the listener set in onViewCreated, so later ad callbacks no longer reach
        // this dialog.
        IronSource.removeRewardedVideoListener()
        super.onDestroyView()
    }

    /**
     * Pushes a Reopen result for this gacha id and dismisses, the same path the wallet and cash
     * shop routing use.
     */
    fun dismissWithReopenResult() {
        dismissWithResult(GachaResult.Reopen(gachaId))
    }

    private fun render(state: GachaViewModel.State) {
        when (state) {
            // Idle draws nothing; only a loaded state changes the screen.
            GachaViewModel.State.Idle -> Unit
            is GachaViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(state: GachaViewModel.State.Loaded) {
        binding.loadingSpinner.isVisible = state.showLoadingSpinner

        val gacha = state.gacha

        setupWallet(gacha)
        setupLimitedKompuReward(gacha)
        // While the loading spinner is up, back and outside touches cannot dismiss the dialog.
        isCancelable = !state.showLoadingSpinner

        // Don't render the gacha items while there is a spin result to display.
        if (state.spinResult == null) {
            // Header items come first, then one cell per reward, each marked recent when the
            // reward's id value is in gacha.itemsWon.
            adapter.submitList(
                    buildList<GachaDisplayItem> {
                        addAll(state.headerItems)
                        addAll(
                                gacha.rewards.map {
                                    GachaDisplayItem.ItemCell(
                                            it,
                                            it.id?.value in gacha.itemsWon
                                    )
                                }
                        )
                    }
            )
        }
        // Buttons are rebuilt on every loaded state, including while a spin result is pending.
        setupSpinButtons(gacha, state.buttons)

        // The back button dismisses without pushing any result.
        binding.gachaBackButton.setOnThrottledClickListener { dismiss() }

        // The route action is handled before the spin result, and each handler acknowledges its
        // part of the state to the view model.
        renderRouteAction(state.routeAction)
        renderSpinResult(state.spinResult)
    }

    /**
     * Error is only acknowledged, with nothing shown. Success blocks touches on the screen layout,
     * hides the toolbar, makes the dialog non-cancelable and plays the won and additional items
     * over the layout.
     */
    private fun renderSpinResult(spinResult: GachaViewModel.SpinResult?) {
        when (spinResult) {
            null -> Unit
            is GachaViewModel.SpinResult.Error -> {
                viewModel { spinResultProcessed() }
            }
            is GachaViewModel.SpinResult.Success -> {
                binding.gachaScreenLayout.isUserInteractionEnabled(false)
                binding.gachaSpinView.isVisible = true
                binding.gachaRoot.setBackgroundResource(
                        getThemeColorRes(R.attr.colorBackground)
                )
                binding.gachaToolbar.isVisible = false
                isCancelable = false
                binding.gachaSpinView.startSpin(
                        binding.gachaScreenLayout,
                        spinResult.wonItems,
                        spinResult.additionalItems
                ) {
                    // The completion may run after onDestroyView, hence _binding?.; it undoes each
                    // change made before startSpin and only then acknowledges the result to the
                    // view model.
                    _binding?.gachaToolbar?.isVisible = true
                    _binding?.gachaRoot?.background = null
                    _binding?.gachaSpinView?.isVisible = false
                    _binding?.gachaScreenLayout?.isUserInteractionEnabled(true)
                    isCancelable = true
                    viewModel { spinResultProcessed() }
                }
            }
        }
    }

    private fun setupWallet(gacha: Gacha) {
        // The wallet is set up only for gachas with no ad spin model and no free spins left;
        // otherwise it keeps whatever state the layout gives it.
        if (gacha.adSpinModel == null && gacha.numFreeSpins <= 0) {
            // A null cost, or any currency not listed, falls into the else branch: Gold, Bubbles
            // and the add button.
            val parts = when (gacha.cost?.currency) {
                Currency.CustomCurrency -> listOf(
                        WalletParts.CustomCurrency(gacha.cost?.customCurrencyId ?: "")
                )
                // Gold gachas also show spin and promo token balances unless the gacha is an
                // exclusive gold grab, which leaves only Gold and the add button.
                Currency.Gold -> buildList {
                    if (!gacha.isExclusiveGoldGrab) {
                        add(WalletParts.Spin)
                        add(WalletParts.Promo)
                    }
                    add(WalletParts.Gold)
                    add(WalletParts.AddButton)
                }
                Currency.Bubbles -> listOf(
                        WalletParts.Bubbles,
                        WalletParts.AddButton
                )
                Currency.LuckyTokens -> listOf(WalletParts.LuckyToken)
                else -> listOf(
                    WalletParts.Gold,
                    WalletParts.Bubbles,
                    WalletParts.AddButton
                )
            }.toTypedArray()

            binding.gachaWallet.setup(WalletView.WalletMode.DARK, *parts)
            // A wallet click dismisses with a Reopen result, and the listener returns false.
            binding.gachaWallet.setOnWalletClickedListener { dismissWithResult(GachaResult.Reopen(gachaId)); false }
            binding.gachaWallet.isVisible = true
        }
    }

    private fun setupLimitedKompuReward(gacha: Gacha) {
        // Nothing happens when the gacha has no limited Kompu; the banner shows only while its end
        // time is later than now, checked on each render.
        gacha.limitedTimeKompu?.let { data ->
            binding.limitedKompuView.isVisible = data.endsAt.millis > System.currentTimeMillis()

            binding.limitedKompuView.setOnThrottledClickListener(GachaDialogLimitedKompuRewardClick(data, gacha, this))
            binding.limitedKompuView.setup(data)
            val limitedKompuView = binding.limitedKompuView
            // Animated only on the first render that has a Kompu, and started at pre-draw so the
            // view's measured width is known for the start offset.
            if (!wasLimitedKompuAnimated) {
                wasLimitedKompuAnimated = true

                limitedKompuView.doOnPreDraw { GachaDialogKompuRewardPreDraw(it, limitedKompuView).run() }
            }
        }
    }

    private fun setupSpinButtons(gacha: Gacha, buttons: List<GachaButton>) {
        // Every slot is hidden first, so slots beyond the current button count stay hidden.
        binding.buttonsContainer.children.forEach { it.isVisible = false }

        // A lone Free or Ad button is 44dp tall; a Paid button, or two or more buttons, make every
        // shown button 56dp.
        val height = if (buttons.size == 1 && buttons.first().type != GachaButtonType.Paid) 44.dp else 56.dp
        buttons.forEachIndexed { index, gachaButton ->
            val button = getSpinButtonAtIndex(index)
            // getChildAt gives null past the last child, so buttons beyond the container's slots
            // are not shown.
            if (button != null) {
                button.updateLayoutParams { this.height = height }
                button.isVisible = true
                setupSpinButton(button, gacha, gachaButton)
            }
        }
    }

    private fun getSpinButtonAtIndex(index: Int): MaterialButton? {
        return binding.buttonsContainer.getChildAt(index) as MaterialButton?
    }

    private fun setupSpinButton(button: MaterialButton, gacha: Gacha, gachaButton: GachaButton) {
        // Free and Paid clicks are throttled globally to one per two seconds; the Ad button is
        // filled in by setupAdSpin; any other type leaves the slot's earlier text and listener in
        // place.
        when (gachaButton.type) {
            GachaButtonType.Free -> {
                button.text = LocalizationParser(getHrString(R.string.free_draw_loud))
                    .typeface(R.font.museo_sans_bold, requireContext())
                    .parse()
                button.setOnGloballyThrottledClickListener(2L, TimeUnit.SECONDS) {
                    onSpinGachaRequest(null, gacha, GachaSpinType.Free)
                }
            }
            GachaButtonType.Ad -> {
                setupAdSpin(button, gacha)
            }
            GachaButtonType.Paid -> {
                button.text = getSpinCostText(gachaButton.price, gachaButton.spins)
                button.setOnGloballyThrottledClickListener(2L, TimeUnit.SECONDS) {
                    // More than one spin goes through the multiple spin request with this button's
                    // price; a single spin goes through onSpinGachaRequest, which checks the
                    // gacha's own cost.
                    if (gachaButton.spins > 1) {
                        onMultipleGachaSpinRequest(
                                button,
                                gachaButton.price,
                                gachaButton.spins,
                                GachaSpinType.Paid
                        )
                    } else {
                        onSpinGachaRequest(button, gacha, GachaSpinType.Paid)
                    }
                }
            }
            else -> {

            }
        }
    }

    private fun renderRouteAction(routeAction: GachaViewModel.GachaRouteAction?) {
        when (routeAction) {
            // A null action returns before the acknowledgment; a handled action is acknowledged to
            // the view model after it runs.
            null -> return
            is GachaViewModel.GachaRouteAction.CashShop -> {
                routeToShop(routeAction.cost)
            }
            is GachaViewModel.GachaRouteAction.PromoCurrencyWarning -> {
                showPromoGrabSpinWarningDialog(routeAction.gacha)
            }
        }
        viewModel { routeActionProcessed() }
    }

    private fun showPromoGrabSpinWarningDialog(gacha: Gacha) {
        showDialog {
            image(com.pz.life.android.R.layout.promo_grab_draw_dialog_image)
            title(R.string.you_re_using_a_promo_draw)
            message(R.string.promo_draw_item_explanation)
            // The primary button carries action id 1 and the gacha as data, which onDialogAction
            // turns into a PromoToken spin of this gacha.
            primaryButton(
                    LocalizationParser(getHrString(R.string.draw_for_amount, 1))
                            .insertDrawable(promoSpinTokenDrawable!!, Size(dp16, dp16))
                            .parse(),
                    1,
                    gacha
            )
            tertiaryButton(com.tapjoy.sdk.R.string.cancel)
        }
    }

    /**
     * Builds a two-line label: the currency icon, the amount in bold at 17sp, then the draw count
     * line.
     */
    private fun getSpinCostText(price: Price?, spins: Int): Spannable {
        // A missing price shows N/A with no icon.
        if (price == null) return SpannableString("N/A")
        // The {0} placeholder at indices 0 to 3 is later covered by the icon span, and the bold
        // and size spans start at index 3; e.g. an amount string of 5 characters gives length 9,
        // so both cover 3 to 9.
        val spannable = SpannableStringBuilder("{0} ").apply {
            append(price.amount.asGroupedToThousands)
            setSpan(
                CustomTypefaceSpan(
                    ResourcesCompat.getFont(
                        requireContext(),
                        R.font.museo_sans_bold
                    )
                ),
                3,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            setSpan(
                AbsoluteSizeSpan(17.sp),
                3,
                length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // Added after those spans were set, and since they are EXCLUSIVE_EXCLUSIVE the second
            // line keeps the default font and size.
            append("\n")
            append(getHrString(R.string.draw_amount, spins))
        }
        // Draws the 16dp currency icon in place of the three placeholder characters.
        spannable.setSpan(
            CenterBitmapSpan(
                requireContext(),
                price.getCurrencyIcon(requireContext(), 16.dp)
            ),
            0,
            3,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannable
    }

    /**
     * A Paid spin needs a cost the player can afford, checked by blocking on canAffordSpin; no
     * cost or too little balance sends the player to the shop instead. Free, Ad and token spins
     * always reach the view model.
     */
    fun onSpinGachaRequest(targetView: View?, gacha: Gacha, type: GachaSpinType) {
        val alertPrice = gacha.cost
        val isGachaSpinAllowed = when (type) {
            GachaSpinType.Paid -> {
                if (alertPrice != null) {
                    runBlocking { canAffordSpin(alertPrice) }
                } else
                    false
            }
            else -> true
        }

        if (isGachaSpinAllowed) {
            // Token spins spend their own currency; other types spend the gacha's cost currency,
            // or Gold when there is no cost.
            val currency = when (type) {
                GachaSpinType.PromoToken -> Currency.PromoTokens
                GachaSpinType.GachaToken -> Currency.Grab
                else -> alertPrice?.currency ?: Currency.Gold
            }

            // Token spins always cost 1; e.g. a Paid spin costing 50 picks SpendMultiple below,
            // while a promo token spin picks SpendSingle.
            val cost = when (type) {
                GachaSpinType.PromoToken,
                GachaSpinType.GachaToken -> 1
                else -> alertPrice?.amount ?: 0
            }

            val request = GachaViewModel.SpinRequest(
                targetView,
                currency,
                if (cost > 1) CurrencyAnimation.SpendMultiple else CurrencyAnimation.SpendSingle,
                alertPrice?.customCurrencyId,
                type,
                1
            )

            // Each request built here is for one spin; multiple spins go through
            // onMultipleGachaSpinRequest.
            viewModel { spinGachaRequest(request) }
        } else {
            routeToShop(alertPrice)
        }
    }

    private fun routeToShop(cost: Price?) {
        // Custom currency shows its info dialog when a descriptor exists and keeps this dialog
        // open; a null descriptor does nothing.
        if (cost?.currency == Currency.CustomCurrency) {
            val descriptor = BridgeModule.customCurrencyService()
                .getCustomCurrencyDescriptor(cost.customCurrencyId ?: "")

            if (descriptor != null) {
                CustomCurrencyInfoDialog.show(
                        requireActivity().supportFragmentManager,
                        descriptor
                )
            }
        } else {
            // Any other currency, or a null cost, opens the cash shop for that currency (Gold when
            // null) and closes this dialog with a Reopen result.
            val router = NavigationModule.router()
            router.push(CashShopRoute(cost?.currency ?: Currency.Gold))

            dismissWithResult(GachaResult.Reopen(gachaId))
        }
    }

    private fun dismissWithResult(result: GachaResult) {
        // The result is stored in the back result manager as a Serializable Intent extra under
        // ARG_GACHA_RESULT before the dialog is dismissed.
        val manager = CommonShankModule.backResultManager()
        manager.pushResult(
                16000,
                0,
                Intent().apply {
                    putExtra(ARG_GACHA_RESULT, result)
                }
        )
        // For Reopen, grabsRoot in the activity is hidden for 200ms and the dismiss is posted 50ms
        // later; with no view left, no dismiss is posted.
        if (result is GachaResult.Reopen) {
            activity?.findViewById<ViewGroup>(com.pz.life.android.R.id.grabsRoot)?.hideForDelay(200L)
            view?.postDelayed({ dismiss() }, 50)
        } else {
            dismiss()
        }
    }

    /**
     * Does nothing when the price is null; a null target falls back to the dialog root as the
     * animation origin.
     */
    fun onMultipleGachaSpinRequest(targetView: View?, alertPrice: Price?, spins: Int, type: GachaSpinType) {
        if (alertPrice != null) {
            viewModel(GachaMultipleSpinRequest(targetView ?: binding.gachaRoot, alertPrice, alertPrice, type, spins))
        }
    }

    private fun formatAdSpinsLeft(adModel: GachaAdSpin): CharSequence {
        val maxSpins = adModel.maxSpinsInPeriod
        // e.g. 3 spins per period with 1 used gives 2 left.
        val spinsLeft = maxSpins - adModel.usedSpinsInPeriod
        val periodTimeStart = Calendar.getInstance()
        periodTimeStart.timeInMillis = TimeUnit.SECONDS.toMillis(
                adModel.spinsRenewalPeriod
        )

        // The period length is spinsRenewalPeriod in seconds, shown in the expanded format.
        val timeLeftString = DateUtils.timeLeftString(
                adModel.spinsRenewalPeriod.toInt(),
                DateUtils.TimeDisplayFormat.EXPANDED
        )
        return getHrString(R.string.spin_times_per_period, maxSpins, timeLeftString, spinsLeft)
    }

    private fun setupAdSpin(button: MaterialButton, gacha: Gacha) {
        // Does nothing without an ad spin model; with one, the status line shows the spins per
        // period, the period length and the spins left.
        gacha.adSpinModel?.let {
            binding.adSpinStatus.isVisible = true
            binding.adSpinStatus.text = formatAdSpinsLeft(it)

            // With spins left the button shows the video icon and opens a rewarded video;
            // otherwise it is disabled and shows the time until the next renewal.
            if (gacha.adSpinModel?.hasFreeSpins() == true) {
                button.isEnabled = true
                val icon = resources.getDrawable(R.drawable.icon_video_ad_dark_cropped)
                button.text = LocalizationParser(
                    getHrString(R.string.icon_free_draw)
                ).insertDrawable(
                    icon,
                    Size(
                        21.sp,
                        14.sp
                    )
                )
                    .composite()
                    .textSize(DesignUtils.sp2px(17f))
                    .typeface(R.font.museo_sans_bold, requireContext())
                    .create()
                    .parse()
                button.setOnThrottledClickListener {
                    // The VideoAd feature is checked at click time; earlier server parameters are
                    // cleared and the gacha id is set before the video is shown.
                    val featureServiceImpl = FeatureModule.featureService() as FeatureServiceImpl
                    if (featureServiceImpl.isFeatureEnabled(ShopFeature.VideoAd)) {
                        IronSource.clearRewardedVideoServerParameters()
                        IronSource.setRewardedVideoServerParameters(mapOf("gacha_id" to gachaId))
                        IronSource.showRewardedVideo("shop/ironsource-gachavid")
                    } else {
                            // With the feature off, an error dialog is shown instead of a video.
                            ErrorDialogFragment.show(
                              parentFragmentManager,
                              R.string.no_more_videos_come_back_tomorrow
                            )
                    }
                }
            } else {
                button.isEnabled = false
                button.text = getHrString(R.string.amount_of_time_remaining,
                        DateUtils.timeLeftString(
                                it.nextRenewalPeriodIn.toInt(),
                                DateUtils.TimeDisplayFormat.CONCISE
                        ))
                // Replaces the listener from a render where the button was enabled, so clicks now
                // do nothing.
                button.setOnThrottledClickListener { }
            }
        }
    }

    /**
     * Runs block on the scoped view model once it is ready for this fragment; the rewarded video
     * listener also goes through this.
     */
    fun viewModel(block: GachaViewModel.() -> Unit) {
        GachaModule.viewModel.onReadyFor(this) { it.block() }
    }

    /**
     * Only action id 1, from the promo warning dialog, is handled, and its data must be the Gacha
     * that dialog was given.
     */
    override fun onDialogAction(actionId: Int, data: Any?, dialog: BaseDialogFragment) {
        if (actionId == 1) {
            onSpinGachaRequest(null, data as Gacha, GachaSpinType.PromoToken)
        }
    }

    /**
     * Serializable so it can travel as an Intent extra in dismissWithResult.
     */
    sealed class GachaResult: Serializable {
        data class Reopen(val gachaId: String): GachaResult()
    }

    companion object {
        private const val ARG_GACHA_ID = "GachaDialog_ARG_GACHA_ID"
        const val ARG_GACHA_RESULT = "gachaResult"
        const val ARG_REOPEN = "GachaDialog_ARG_REOPEN"

        /**
         * Creates the dialog with the id and reopen flag as arguments and shows it under the tag
         * GachaDialog.
         */
        fun show(
            fragmentManager: FragmentManager,
            gachaId: String,
            reopen: Boolean = false
        ) = GachaDialog().apply {
            arguments = bundleOf(
                ARG_GACHA_ID to gachaId,
                ARG_REOPEN to reopen
            )
        }.show(fragmentManager, "GachaDialog")
    }

    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog
    }
}
