/*
 * Shows one game item's details in a bottom-card dialog and, depending on the config passed in, a
 * shop purchase footer, a limited collection sale footer or gacha completion-reward info. The
 * config read from the fragment arguments initialises the shared view model. Every Loaded state it
 * emits re-renders the whole card. Rotate, state change, quantity and buy actions go back to the
 * view model through the viewModel helper. Purchase results then drive a currency animation and
 * toast, a cash shop route, or a sold-out dialog. A single countdown timer, held in a field,
 * refreshes limited-sale text and the purchase footer while the view exists.
 */
package com.hr.ui.gameitem

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Size
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.NewGameItemDialogBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.canShowQuantityPicker
import com.valritix.android.featurecommon.extensions.cardColor
import com.valritix.android.featurecommon.extensions.cardColorRes
import com.valritix.android.featurecommon.extensions.color
import com.valritix.android.featurecommon.extensions.dialogDisplayName
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.hasAlterItemCell
import com.valritix.android.featurecommon.extensions.hint
import com.valritix.android.featurecommon.extensions.itemNameColor
import com.valritix.android.featurecommon.extensions.labelColor
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.gameitemdialog.GameItemModule
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureshop.gacha.GachaDialog
import com.valritix.android.featureshop.gacha.SwipeDownToDismissTouchListener
import com.valritix.android.featureshop.popup.CustomCurrencyInfoDialog
import com.hr.extensions.asGroupedToThousands
import com.hr.extensions.setBuyPrice
import com.hr.gameitem.GameItemDialogConfig
import com.hr.gameitem.GameItemViewModel
import com.hr.gameitem.GameItemViewModel.PurchaseResult
import com.hr.gameitem.GameItemViewModel.Quantity
import com.hr.gameitem.GameItemViewModel.State
import com.hr.models.Amount
import com.hr.models.CashShopRoute
import com.hr.models.CollectionItem
import com.hr.models.Currency
import com.hr.models.Direction
import com.hr.models.Duration
import com.hr.models.FurnitureBridgeImage
import com.hr.models.FurnitureType
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.GenericToastInAppNotification
import com.hr.models.Image
import com.hr.models.ImageMode
import com.hr.models.ItemMetadata
import com.hr.models.ItemTrait
import com.hr.models.NftOutfit
import com.hr.models.NftOutfitMetadata
import com.hr.models.PreviewVariant
import com.hr.models.Price
import com.hr.models.Rarity
import com.hr.models.RenderLayer
import com.hr.models.ShopAttributes
import com.hr.models.ShoppableGameItem
import com.hr.models.StateName
import com.hr.models.Timestamp
import com.hr.models.UniversalItemView
import com.hr.models.shop.CurrencyAnimation
import com.hr.models.shop.LimitedSaleType
import com.hr.navigation.NavigationModule
import com.hr.ui.animation.playCurrencyAnimation
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.shawnlin.numberpicker.NumberPicker
import java.util.Locale
import kotlinx.coroutines.launch
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

/**
 * Also acts as a DialogFragmentCallback so a dialog that reports back to it can close it, and is
 * AutoScoped so the shank view model lookups below are scoped to this fragment.
 */
class NewGameItemDialog : DialogFragment(), DialogFragmentCallback, AutoScoped {

    /**
     * Set in onCreateView; the non-null binding getter below depends on it, so binding is only
     * usable between view creation and destruction.
     */
    private var _binding: NewGameItemDialogBinding? = null
    /**
     * At most one timer is kept: startTimer cancels the previous one before assigning a new one,
     * and onDestroyView cancels it.
     */
    private var countdownTimer: CountDownTimer? = null

    /**
     * Read lazily from the arguments put there by show(); the cast throws if the arguments lack a
     * GameItemDialogConfig under ARG_CONFIG.
     */
    private val config: GameItemDialogConfig by lazy {
        requireArguments().getSerializable(ARG_CONFIG) as GameItemDialogConfig
    }

    /**
     * Only read by setupPreviewButton, where it decides whether the chosen preview button is gone.
     */
    private val allowPreview = true

    /**
     * Throws if accessed before onCreateView or when _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToRoot false because the dialog framework attaches the returned root
        // itself.
        _binding = NewGameItemDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model is initialised with the config before anything is collected. Purchase
        // results are collected for the fragment's lifecycle and handled one by one, while emitted
        // states are collected separately and each one passed to render.
        viewModel { init(this@NewGameItemDialog.config) }
        viewModel {
            lifecycleScope.launchWhenCreated {
                purchaseResults.collect { handlePurchaseResult(it) }
            }
        }

        // Watch state
        GameItemModule.gameItemDialogViewModel.collectStatesOn(this) { _, state ->
            render(state)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnThrottledClickListener {
            postponedDismiss()
        }
        binding.root.setOnThrottledClickListener {
            postponedDismiss()
        }

        // Dragging the card down fades the backdrop in step with the swipe: alpha is (1 -
        // progress) * 153 out of 255, so progress 0 gives 153 (about 60% opacity), 0.5 gives 76
        // and 1 gives 0. A cancelled swipe clears the backdrop to transparent and a completed
        // swipe dismisses immediately without the delayed dismiss.
        binding.cardLayout.setOnTouchListener(
            SwipeDownToDismissTouchListener(
                binding.cardLayout,
                onSwipeProgress = { progress ->
                    val color = ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.blackfish
                        ), ((1 - progress) * 153).toInt()
                    )
                    binding.root.setBackgroundColor(color)
                },
                onSwipeCancelled = {
                    binding.root.setBackgroundResource(R.color.transparent)
                },
                onSwipeDismissed = {
                    dismiss()
                },
            )
        )
        // Every value the picker settles on is sent to the view model as the selected amount; the
        // resulting state re-renders the buy price through render.
        binding.quantityPicker.setOnValueChangedListener { _, _, newVal ->
            viewModel { selectAmount(Amount(newVal)) }
        }
        // The picker's numbers are transparent while it is idle and shown in the theme's
        // on-surface-variant color only while it is scrolling.
        binding.quantityPicker.setOnScrollListener { _, scrollState ->
            if (scrollState == NumberPicker.OnScrollListener.SCROLL_STATE_IDLE) {
                binding.quantityPicker.setTextColorResource(R.color.transparent)
            } else {
                binding.quantityPicker.setTextColor(getThemeColor(R.attr.colorOnSurfaceVariant))
            }
        }
        // The dimmed backdrop is applied only after 550 ms rather than at creation.
        view.postDelayed({
            binding.root.setBackgroundResource(R.color.blackfish_60)
        }, 550)
    }

    /**
     * Idle states draw nothing; only Loaded states update the views.
     */
    private fun render(state: State) {
        when (state) {
            is State.Loaded -> render(state)
            State.Idle -> Unit
        }
    }

    /**
     * Clears the backdrop first and dismisses 50 ms later. The safe call on view means nothing is
     * posted if the view is already gone.
     */
    private fun postponedDismiss() {
        binding.root.setBackgroundResource(R.color.transparent)
        view?.postDelayed({ dismiss() }, 50)
    }

    //region Rendering
    private fun render(state: State.Loaded) {
        // With no quantity in the state, the amount priced is 1, and renderQuantity then caps the
        // picker at 1.
        render(state.config, state.itemView, state.quantity?.selectedAmount ?: Amount(1), state.direction, state.currentStateIndex, state.lastPurchasedTimestamp)
        renderQuantity(state.quantity)
    }

    /**
     * True only for furniture whose shoppable descriptor is not a gold bar; a furniture item
     * without a shoppable descriptor also counts, since the null type differs from GoldBar.
     */
    private fun isNonGoldBarFurniture(view: UniversalItemView): Boolean {
        val type = view.gameItem.type
        return type == GameItemType.Furniture && view.descriptor.furnitureShoppable?.type != FurnitureType.GoldBar
    }

    private fun render(config: GameItemDialogConfig, view: UniversalItemView, amount: Amount, direction: Direction?, currentStateIndex: Int, lastPurchasedTimestamp: Timestamp?) {
        val item = view.gameItem
        // Marks the item as seen for activity badges on every render, using an empty id when the
        // item has none.
        ActivityBadgeRepository.sawItem(item.id?.value.orEmpty())

        // Order matters: setupShopAttributes fills itemHint with the item description before
        // setupEventItem, so an event boost hint replaces it. setupHint fills descriptionMessage
        // before renderGacha's setupDescription, which replaces it for gacha rewards.
        setupBadges(item)
        setupRarityBackground(item)
        renderImage(item, view, direction, currentStateIndex)
        setupRarity(view)
        setupItemName(item)
        setupActions(view)
        setupOwnedAmount(view)
        setupPreviewButton(item, config)
        setupShopAttributes(view)
        setupEventItem(item)
        setupBadge(item)
        setupHint(item)
        setupTraits(item.traits)
        // Only three config kinds get a footer or reward section; any other config shows the item
        // card alone.
        when (config) {
            is GameItemDialogConfig.PurchaseItem -> renderBuyButton(config.gameItem, amount)
            is GameItemDialogConfig.PurchaseCollectionItem -> renderItemCollectionData(config.collectionItem, amount, lastPurchasedTimestamp)
            is GameItemDialogConfig.GachaReward -> renderGacha(config)
            else -> Unit
        }
        // Must run after all setup calls because it reads which metadata children ended up
        // visible.
        updateMetadataContainerVisibility()
    }

    /**
     * Shows "completed of total" progress for gacha rewards and does nothing for other configs.
     */
    private fun setupProgress(config: GameItemDialogConfig) {
        if (config !is GameItemDialogConfig.GachaReward) return
        // Regular and limited-time rewards count items won against all rewards. A progress reward
        // counts against its own threshold, with completed capped there; for example, 7 items won
        // with a threshold of 5 gives 5 of 5.
        val (completed, total) = when (val mode = config.mode) {
            GameItemDialogConfig.KompuMode.Regular, GameItemDialogConfig.KompuMode.LimitedTime -> {
                config.gacha.itemsWon.size to config.gacha.rewards.size
            }

            is GameItemDialogConfig.KompuMode.ProgressReward -> {
                val completed = config.gacha.itemsWon.size.coerceAtMost(config.gacha.progressRewards[mode.index].awardedAtItemCount.toInt())
                val total = config.gacha.progressRewards[mode.index].awardedAtItemCount.toInt()
                completed to total
            }
        }
        // When completed reaches total, the claimed wording is used, so 5 of 5 reads as claimed
        // while 4 of 5 does not.
        val isCompleted = completed>=total
        val label = config.gameItem.displayRarity.labelColor(requireContext())
        // The label is parsed into styled text and the whole view is also tinted with the rarity
        // label color.
        binding.kompuCompletion.text = LocalizationParser(
            getHrString(
                if(isCompleted) R.string.a_of_b_claimed else R.string.a_of_b,
                completed, total)
        )
            .textColor(if(isCompleted) label else getThemeColor(R.attr.colorOnSurface))
            .textColor(label)
            .parse()
        binding.kompuCompletion.setTextColor(label)
        binding.kompuCompletion.isVisible = true
    }

    /**
     * A hint from the item wins. Custom currency items without one fall back to the currency
     * descriptor's description, shown as empty text if the description is null. With neither, the
     * message view is left as it was.
     */
    private fun setupHint(item: GameItem) {
        val hint = item.hint
        if (hint != null) {
            with(binding) {
                descriptionMessage.setText(hint.textRes)
                descriptionMessage.isVisible = true
            }
        } else if (item.type == GameItemType.CustomCurrency) {
            BridgeModule.customCurrencyService().getCustomCurrencyDescriptor(item.id?.value.orEmpty())?.let { descriptor ->
                with(binding) {
                    descriptionMessage.text = descriptor.description.orEmpty()
                    descriptionMessage.isVisible = true
                }
            }
        }
    }

    /**
     * Only items with a positive static event boost get the boost badge and the tradability hint.
     * Zero or negative boosts leave both views untouched.
     */
    private fun setupEventItem(item: GameItem) {
        val boosts = EventBridge.nativeStaticBoostForDescriptorId(item.id?.value.orEmpty())
        if (boosts > 0) {
            with(binding) {
                eventBoostBadge.text =
                    getHrString(R.string.event_boost_amount, boosts.toString())
                eventBoostBadge.isVisible = true
                itemHint.isVisible = true
                itemHint.text = buildHintText(
                    R.drawable.icon_small_alert_new,
                    getHrString(R.string.items_with_boost_tradability)
                )
            }
        }
    }

    private fun renderImage(
        item: GameItem,
        view: UniversalItemView,
        direction: Direction?,
        currentStateIndex: Int
    ) {
        // Furniture is drawn unscaled when it fits (CENTER_INSIDE), while other items are scaled
        // to fit.
        binding.itemImage.scaleType = when (item.type) {
            GameItemType.Furniture -> ImageView.ScaleType.CENTER_INSIDE
            else -> ImageView.ScaleType.FIT_CENTER
        }
        // Furniture is rendered through the bridge from its id, current facing and current state
        // name. The non-null assertions throw if the item id or direction is null. Other items use
        // the dual-mode item image.
        val image: Image? = when (item.type) {
            GameItemType.Furniture -> {
                // When the descriptor lists no state names, the state named default is used.
                FurnitureBridgeImage(
                    descriptorId = item.id!!,
                    direction = direction!!,
                    stateName = view.descriptor.furnitureShoppable?.stateNames
                        ?.get(currentStateIndex) ?: StateName("default")
                )
            }

            else -> GameItemImage(gameItem = item, imageMode = ImageMode.Dual)
        }
        binding.itemImage.load(image)
    }

    /**
     * Both buttons are recomputed on every render; hidden buttons also lose their listener so a
     * stale action cannot fire.
     */
    private fun setupActions(view: UniversalItemView) {
        if (view.descriptor.furnitureShoppable?.renderLayer == RenderLayer.Furniture) {
            binding.rotateButton.setOnThrottledClickListener {
                viewModel { rotate() }
            }
            binding.rotateButton.visibility = View.VISIBLE
        } else {
            binding.rotateButton.setOnClickListener(null)
            binding.rotateButton.visibility = View.GONE
        }

        // The change-state button appears only when there are at least two states to switch
        // between; 0 or 1 hides it.
        val states = view.descriptor.furnitureShoppable?.stateNames?.size ?: 0
        if (states > 1) {
            binding.changeButton.setOnThrottledClickListener {
                viewModel { changeState() }
            }
            binding.changeButton.visibility = View.VISIBLE
        } else {
            binding.changeButton.setOnClickListener(null)
            binding.changeButton.visibility = View.GONE
        }
    }

    /**
     * The picker's maximum follows the view model's max amount, defaulting to 1 when there is no
     * quantity.
     */
    private fun renderQuantity(quantity: Quantity?) {
        val maxValue = quantity?.maxAmount?.value ?: 1
        // Writes only when the value differs, so repeated states with the same maximum leave the
        // picker alone.
        if (binding.quantityPicker.maxValue != maxValue) {
            binding.quantityPicker.maxValue = maxValue
        }
    }

    /**
     * Hides the whole metadata container when none of its children is visible and shows it when at
     * least one is.
     */
    private fun updateMetadataContainerVisibility() {
        val visible =
            binding.metadataContainer.children.any { child -> child.visibility == View.VISIBLE }
        binding.metadataContainer.isVisible = visible
    }

    private fun setupBadges(item: GameItem) {
        // Clothing and emote cards put badges at the bottom start; all other items center them at
        // the bottom.
        binding.badgesContainer.gravity = when (dialogStyle(item)) {
            DialogStyle.ClothingAndEmote -> Gravity.BOTTOM or Gravity.START
            DialogStyle.FurnitureAndOther -> Gravity.CENTER or Gravity.BOTTOM
        }
    }

    /**
     * Clothing and emotes show the plain rarity label. Non-gold-bar furniture shows a tinted
     * rarity pill instead. Everything else shows neither.
     */
    private fun setupRarity(view: UniversalItemView) {
        val rarity = view.gameItem.displayRarity
        val style = dialogStyle(view.gameItem)
        when {
            style == DialogStyle.ClothingAndEmote -> {
                binding.rarity.isVisible = true
                binding.rarity.text = rarity.displayName(requireContext())
                binding.rarity.setTextColor(rarity.labelColor(requireContext()))
            }

            isNonGoldBarFurniture(view) -> {
                binding.rarity.isVisible = false
                binding.furnitureRarity.isVisible = true
                binding.furnitureRarity.text = rarity.displayName(requireContext())
                binding.furnitureRarity.setBackgroundTint(rarity.cardColorRes())
                binding.furnitureRarity.setTextColor(rarity.labelColor(requireContext()))
            }

            else -> {
                binding.rarity.isVisible = false
                binding.furnitureRarity.isVisible = false
            }

        }
    }

    /**
     * Clothing and emotes take the rarity's card color, and other items the theme background.
     */
    private fun setupRarityBackground(item: GameItem) {
        val backgroundColor = when (dialogStyle(item)) {
            DialogStyle.ClothingAndEmote -> item.displayRarity.cardColor(requireContext())
            DialogStyle.FurnitureAndOther -> getThemeColor(R.attr.colorBackground)
        }
        // A mythical item without an alter cell shows the mythical background instead, and the
        // card color is not set in that case.
        if (item.displayRarity == Rarity.Mythical && !item.hasAlterItemCell) {
            binding.mythicalBackground.isVisible = true
        } else {
            binding.backgroundCard.setCardBackgroundColor(backgroundColor)
        }
    }

    /**
     * Clothing and emotes get a large black-weight, all-caps name in the rarity's name color;
     * other items get a smaller bold name in a fixed color, centered horizontally.
     */
    private fun setupItemName(item: GameItem) {
        val rarity = item.displayRarity
        when (dialogStyle(item)) {
            DialogStyle.ClothingAndEmote -> {
                binding.itemName.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.museo_sans_black)
                binding.itemName.setTextColor(rarity.itemNameColor(requireContext()))
                binding.itemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
                binding.itemName.isAllCaps = true
                binding.itemName.gravity = Gravity.CENTER_VERTICAL
            }
            DialogStyle.FurnitureAndOther -> {
                binding.itemName.typeface =
                    ResourcesCompat.getFont(requireContext(), R.font.museo_sans_bold)
                binding.itemName.setTextColor(ContextCompat.getColor(requireContext(), R.color.bonito))
                binding.itemName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                binding.itemName.isAllCaps = false
                binding.itemName.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            }

        }
        binding.itemName.text = item.dialogDisplayName(requireContext())
    }

    /**
     * The inspired-by label, account-bound badge and item description all come from the
     * descriptor's shop attributes.
     */
    private fun setupShopAttributes(view: UniversalItemView) {
        val item = view.gameItem
        val shopAttributes = view.descriptor.shopAttributes
        setupInspiredByLabel(shopAttributes, item.itemMetadata.nftOutfitMetadata)
        setupTradability(shopAttributes, item.isAccountBound.value, item)
        setupItemDescription(shopAttributes)
    }

    private fun setupItemDescription(attributes: ShopAttributes) {
        // The description key is looked up as a string resource by name. When the key or its
        // lookup is null the method returns and itemHint keeps its previous content.
        val description = attributes.itemDescriptionKey?.let {
            CommonShankModule.resourceUtils()
                .getStringByName(it)
        } ?: return

        with(binding) {
            itemHint.text = buildHintText(R.drawable.icon_small_alert_new_no_padding, description)
            itemHint.isVisible = true
        }
    }

    /**
     * Sizes and shows the account-bound badge; its height depends on the dialog style.
     */
    private fun setupTradability(
        attributes: ShopAttributes,
        accountBound: Boolean,
        item: GameItem
    ) {
        // Shown when the item is not tradable or is account bound, and hidden only when it is
        // tradable and not bound.
        binding.accountBoundBadge.isVisible = !attributes.tradable.value || accountBound
        // 32 dp for clothing and emotes, 24 dp for everything else.
        binding.accountBoundBadge.layoutParams = binding.accountBoundBadge.layoutParams.apply {
            height = (
                when (dialogStyle(item)) {
                    DialogStyle.ClothingAndEmote -> 32
                    DialogStyle.FurnitureAndOther -> 24
                }
            ).dp
        }
    }

    /**
     * Creator credits take priority over NFT outfit credit; with neither, the label is left as it
     * was.
     */
    private fun setupInspiredByLabel(
        attributes: ShopAttributes,
        nftOutfitMetadata: NftOutfitMetadata?
    ) {
        if (attributes.creators.isNotEmpty()) {
            binding.inspiredByLabel.isVisible = true
            // Creators are prefixed with @ and joined with the default separator, so creators a
            // and b become "@a, @b"; tapping the text goes through onSocialTextClicked.
            binding.inspiredByLabel.setSocialText(
                getHrString(R.string.designed_by, attributes.creators.joinToString(transform = { "@$it" })),
                onClick = { onSocialTextClicked() }
            )
        } else if (nftOutfitMetadata != null) {
            // The outfit loads asynchronously in the view lifecycle scope, so the label appears
            // after render has returned. Nothing is shown if the loader yields null.
            viewLifecycleOwner.lifecycleScope.launch {
                val nftOutfit: NftOutfit? = NftOutfitLoader(nftOutfitMetadata).load()
                if (nftOutfit != null) {
                    binding.inspiredByLabel.isVisible = true
                    binding.inspiredByLabel.text = LocalizationParser(getHrString(R.string.from_nft_outfit, nftOutfit.name))
                        .composite()
                        .bold(requireContext())
                        .textColor(getThemeColor(R.attr.colorNftOutfitBadge))
                        .create()
                        .parse()
                    // Rechecked here because render's own visibility pass ran before this label
                    // became visible.
                    updateMetadataContainerVisibility()
                }
            }
        }
    }

    /**
     * Shown only when ownership data exists, with the owned amount grouped by thousands in bold.
     */
    private fun setupOwnedAmount(view: UniversalItemView) {
        view.owned?.let { owned ->
            binding.ownedAmount.isVisible = true
            binding.ownedAmount.text = LocalizationParser(
                getHrString(
                    R.string.you_own_times_amount,
                    owned.ownedAmount.asGroupedToThousands
                )
            ).typeface(R.font.museo_sans_bold, requireContext()).parse()
        }
    }

    /**
     * Only clothing and emotes get a preview; other types return before touching any preview
     * button.
     */
    private fun setupPreviewButton(item: GameItem, dialogConfig: GameItemDialogConfig) {
        val variant: PreviewVariant = when (item.type) {
            GameItemType.Clothing -> PreviewVariant.Clothing(item.id?.value.orEmpty())
            GameItemType.Emote -> PreviewVariant.Emote(item.id?.value.orEmpty())
            else -> return
        }
        // Buy dialogs use the small preview button beside the purchase footer. Other dialogs
        // reveal the top container and label the large button try it on or preview.
        val isBuyDialog =
            dialogConfig is GameItemDialogConfig.PurchaseCollectionItem || dialogConfig is GameItemDialogConfig.PurchaseItem
        val previewButton = if (isBuyDialog) {
            binding.smallPreviewButton
        } else {
            binding.topButtonContainer.isVisible = true
            binding.previewButton.apply {
                setText(
                    when (variant) {
                        is PreviewVariant.Clothing -> R.string.try_it_on
                        is PreviewVariant.Emote -> R.string.preview
                    }
                )
            }
        }
        // The button is hidden only when allowPreview is false.
        previewButton.isGone = !allowPreview

        previewButton.setIconResource(
            when (variant) {
                is PreviewVariant.Clothing -> R.drawable.icon_closet_new
                is PreviewVariant.Emote -> R.drawable.icon_emote_preview_new
            }
        )
        previewButton.setOnThrottledClickListener(PreviewButtonAction(variant, this))
    }

    /**
     * A plain shop purchase: the quantity picker appears only when the item allows it. The price
     * is known only for ShoppableGameItem, so other items get the generic buy label.
     */
    private fun renderBuyButton(gameItem: GameItem, amount: Amount) {
        binding.purchaseContainer.isVisible = true
        binding.quantityPicker.isVisible = gameItem.canShowQuantityPicker
        renderBuyButton((gameItem as? ShoppableGameItem)?.price, amount) {
            viewModel { purchaseItem(gameItem) }
        }
    }

    /**
     * Shared by shop items and collection items. It resets the button to its enabled, non-caps
     * state, because the sold-out, coming-soon and cooldown renderers disable it and switch it to
     * caps.
     */
    private fun renderBuyButton(price: Price?, amount: Amount, onBuyClicked: () -> Unit) {
        // The unit price is multiplied by the selected amount, for example a price of 50 with
        // amount 3 shows 150.
        val totalPrice = price?.ofAmount(amount)
        if (totalPrice != null) {
            binding.buyButton.setBuyPrice(totalPrice)
        } else {
            binding.buyButton.setText(R.string.buy)
        }
        binding.buyButton.setOnThrottledClickListener { onBuyClicked() }
        binding.buyButton.isAllCaps = false
        binding.buyButton.isEnabled = true
    }

    /**
     * Gacha reward layout: a title chosen by mode and tinted with the reward's rarity label color,
     * then progress and description.
     */
    private fun renderGacha(dialogConfig: GameItemDialogConfig.GachaReward) {
        val gameItem = dialogConfig.gameItem
        binding.title.text = when (dialogConfig.mode) {
            is GameItemDialogConfig.KompuMode.Regular -> getHrString(R.string.completion_reward)
            is GameItemDialogConfig.KompuMode.LimitedTime -> getHrString(R.string.limited_time_bonus_reward)
            is GameItemDialogConfig.KompuMode.ProgressReward -> getHrString(R.string.progress_reward)
        }
        binding.title.isVisible = true
        binding.title.setTextColor(gameItem.displayRarity.labelColor(requireContext()))
        val alteredGacha = dialogConfig.gacha
        // Only limited-time rewards with limited-time data show a countdown; this timer has no
        // tick or finish actions.
        if (dialogConfig.mode == GameItemDialogConfig.KompuMode.LimitedTime) {
            alteredGacha.limitedTimeKompu?.let { limitedTimeKompu ->

                binding.limitedSaleContainer.isVisible = true
                startTimer(limitedTimeKompu.startsAt, limitedTimeKompu.endsAt)
            }
        }

        setupProgress(dialogConfig)
        setupDescription(dialogConfig)

    }

    /**
     * Collection sales always get a footer; limited-time and limited-stock sales also get a
     * countdown that re-renders the footer each tick and switches to sale ended when the timer
     * finishes.
     */
    private fun renderItemCollectionData(
        collectionItem: CollectionItem,
        amount: Amount,
        lastPurchasedTimestamp: Timestamp?,
    ) {
        renderPurchaseFooter(collectionItem, amount, lastPurchasedTimestamp)

        val collection = collectionItem.collection
        // Other sale types get no timer, so their footer changes only when a new state arrives.
        if (collection.limitedSaleType == LimitedSaleType.LimitedTime || collection.limitedSaleType == LimitedSaleType.LimitedStock) {
            binding.limitedSaleContainer.isVisible = true
            startTimer(
                startsAt = collection.startsAt,
                endsAt = collection.expiresAt,
                collectionItem = collectionItem,
                { renderPurchaseFooter(collectionItem, amount, lastPurchasedTimestamp) },
                { renderSaleEnded() })
        }
    }

    /**
     * Shows the seconds left as the button text and disables the button with its listener removed,
     * so no purchase can start during the cooldown.
     */
    private fun renderPurchaseCooldown(seconds: Long) {
        binding.quantityPicker.isVisible = false
        binding.buyButton.text = "$seconds"
        binding.buyButton.setOnClickListener(null)
        binding.buyButton.isEnabled = false
    }

    /**
     * Chooses the first matching footer in this order: sold out, purchase cooldown, coming soon,
     * and otherwise an active buy button.
     */
    private fun renderPurchaseFooter(
        collectionItem: CollectionItem,
        amount: Amount,
        lastPurchasedTimestamp: Timestamp?,
    ) {
        binding.purchaseContainer.isVisible = true
        // The picker is offered when at least one reward in the offer supports quantities; the
        // branches below may hide it again.
        binding.quantityPicker.isVisible = collectionItem.offer.rewards.any { reward ->
            reward.canShowQuantityPicker
        }
        val collection = collectionItem.collection
        val now = Timestamp.now()
        when {
            // Sold out applies only to limited-stock sales with exactly zero stock left.
            collection.limitedSaleType == LimitedSaleType.LimitedStock && collectionItem.offer.limitedStockRemaining == 0L -> {
                renderSaleSoldOut()
            }

            // A purchase within the last 20 seconds blocks buying again.
            lastPurchasedTimestamp != null && now.isBefore(
                lastPurchasedTimestamp.plus(Duration.ofSeconds(20)),
            ) -> {
                // lastPurchased minus now is the negative time since the purchase, so adding 20
                // gives the seconds left. For example, a purchase 5 s ago shows 15, and the result
                // is floored at 0.
                renderPurchaseCooldown(
                    maxOf(
                        lastPurchasedTimestamp.minus(now).seconds + 20,
                        0L
                    )
                )
            }

            // A sale that has not started yet shows coming soon.
            collection.startsAt.isAfter(now) -> {
                renderSaleComingSoon()
            }

            else -> {
                renderBuyButton(collectionItem.price, amount) {
                    viewModel { purchaseCollectionItem(collectionItem) }
                }
            }
        }
    }

    /**
     * The button is disabled and its listener removed, so nothing fires until a later render
     * restores it.
     */
    private fun renderSaleComingSoon() {
        binding.quantityPicker.isVisible = false
        binding.buyButton.setText(R.string.coming_soon)
        binding.buyButton.setOnClickListener(null)
        binding.buyButton.isAllCaps = true
        binding.buyButton.isEnabled = false
    }

    /**
     * Same disabled footer as coming soon, with the sold-out label.
     */
    private fun renderSaleSoldOut() {
        binding.quantityPicker.isVisible = false
        binding.buyButton.setText(R.string.sold_out)
        binding.buyButton.setOnClickListener(null)
        binding.buyButton.isAllCaps = true
        binding.buyButton.isEnabled = false
    }

    /**
     * Called when the sale countdown finishes; it disables the button and labels it sale ended.
     */
    internal fun renderSaleEnded() {
        binding.buyButton.setText(R.string.sale_ended)
        binding.buyButton.isAllCaps = true
        binding.buyButton.isEnabled = false
    }

    /**
     * The badge is shown only when the item has real metadata rather than the NULL placeholder;
     * otherwise the view is left as it was.
     */
    private fun setupBadge(item: GameItem) {
        if (item.itemMetadata != ItemMetadata.NULL) {
            binding.badgeView.setBadge(item.itemMetadata)
            binding.badgeView.isVisible = true
        }
    }

    /**
     * Sets the gacha reward description; the rarity is inserted in upper case using Locale.ROOT so
     * the result does not depend on the device locale.
     */
    private fun setupDescription(dialogConfig: GameItemDialogConfig.GachaReward) {
        val text = when (dialogConfig.mode) {
            GameItemDialogConfig.KompuMode.Regular -> {
                val rarity = dialogConfig.gameItem.displayRarity.displayName(requireContext())
                    .uppercase(Locale.ROOT)
                LocalizationParser(getHrString(R.string.complete_grab_for_item, rarity))
                    .composite()
                    .textColor(
                        dialogConfig.gameItem.displayRarity.labelColor(
                            requireContext()
                        )
                    )
                    .bold(requireContext())
                    .create()
                    .parse()
            }

            GameItemDialogConfig.KompuMode.LimitedTime -> {
                // With no limited-time reward to describe, the method returns and the description
                // view keeps whatever setupHint put there.
                val gameItem =
                    dialogConfig.gacha.limitedTimeKompu?.rewards?.firstOrNull() ?: return
                val rarity = gameItem.displayRarity.displayName(requireContext()).uppercase(
                    Locale.ROOT
                )
                LocalizationParser(getHrString(R.string.complete_grab_for_item_limited, rarity))
                    .composite()
                    .textColor(
                        gameItem.displayRarity.labelColor(
                            requireContext()
                        )
                    )
                    .bold(requireContext())
                    .create()
                    .parse()
            }

            is GameItemDialogConfig.KompuMode.ProgressReward -> {
                getHrString(R.string.get_this_reward_as_you_complete_the_collection)
            }
        }
        // The text is tinted with the displayed reward's rarity label color in every mode.
        binding.descriptionMessage.isVisible = true
        binding.descriptionMessage.setTextColor(dialogConfig.gameItem.displayRarity.labelColor(requireContext()))
        binding.descriptionMessage.text = text
    }

    /**
     * Builds the traits label, a space, then each trait value in bold and in its rarity color,
     * comma-separated. For example, two traits give "label A, B", where only A and B are styled
     * and the ", " separator is not.
     */
    private fun setupTraits(traits: List<ItemTrait>) {
        with(binding) {
            // An empty list hides the view, though the label text is still built and assigned.
            traitsView.isVisible = traits.isNotEmpty()
            val ssb = SpannableStringBuilder()
            ssb.append(getHrString(R.string.traits)).append(" ")
            // start and startRarity are the same offset, so both spans cover exactly the appended
            // value.
            traits.forEachIndexed { index, (value, rarity) ->
                val boldSpan = StyleSpan(Typeface.BOLD)
                val start = ssb.length
                val color = rarity.color(requireContext())
                val colorSpan = ForegroundColorSpan(color)
                val startRarity = ssb.length
                ssb.append(value)
                // INCLUSIVE_EXCLUSIVE spans do not extend over the separator appended after the
                // value.
                ssb.setSpan(colorSpan, startRarity, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                ssb.setSpan(boldSpan, start, ssb.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                if(index!=traits.lastIndex){
                    ssb.append(", ")
                }
            }
            traitsView.text = SpannedString(ssb)
        }
    }

    /**
     * Counts down from now to endsAt, ticking every 500 ms; the optional actions let collection
     * sales re-render the footer and mark the sale ended.
     */
    private fun startTimer(
        startsAt: Timestamp,
        endsAt: Timestamp,
        collectionItem: CollectionItem? = null,
        onTickAction: (()->Unit)? = null,
        onFinishAction: (()->Unit)? = null
    ) {
        // The old timer is cancelled first, so re-rendering never leaves two timers writing the
        // same views.
        stopTimer()
        // If endsAt has already passed, the duration is zero or negative and the timer finishes
        // without ticking.
        countdownTimer = object : CountDownTimer(
            endsAt.minus(Timestamp.now()).millis, 500
        ) {
            override fun onTick(millisUntilFinished: Long) {
                updateLimitedSaleText(startsAt, endsAt, collectionItem)
                onTickAction?.invoke()
            }

            // Timestamp(0) for both bounds forces the last text: the remaining-stock text for
            // limited stock, or the ends-in text floored to 0 seconds for other sales.
            override fun onFinish() {
                updateLimitedSaleText(Timestamp(0), Timestamp(0), collectionItem)
                onFinishAction?.invoke()
            }
        }.start()
    }

    /**
     * Recomputed from the current time on every tick rather than from millisUntilFinished, so the
     * text always reflects the real clock.
     */
    private fun updateLimitedSaleText(
        startsAt: Timestamp,
        endsAt: Timestamp,
        collectionItem: CollectionItem?,
    ) {
        val now = Timestamp.now()
        binding.limitedSaleText.text = when {
            // Before the start time, it counts down to the start; for example, a start 3725 s away
            // passes 3725 to formatElapsedTime.
            startsAt.isAfter(now) -> {
                val seconds = maxOf(startsAt.minus(now).seconds, 0L)
                LocalizationParser(getHrString(R.string.starts_in_with_icon, DateUtils.formatElapsedTime(seconds)))
                    .insertDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_clock)!!,
                        Size(18.dp, 18.dp)
                    ).typeface(R.font.museo_sans_black, requireContext()).parse()
            }

            // After the start, limited-stock sales show remaining and total stock, grouped by
            // thousands, instead of a time.
            collectionItem?.collection?.limitedSaleType == LimitedSaleType.LimitedStock -> {
                LocalizationParser(
                    getHrString(
                        R.string.remaining_left_with_icon,
                        collectionItem.offer.limitedStockRemaining.asGroupedToThousands,
                        collectionItem.offer.limitedStockTotal.asGroupedToThousands
                    )
                )
                    .insertDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_warning)!!,
                        Size(18.dp, 18.dp)
                    ).typeface(R.font.museo_sans_black, requireContext()).parse()
            }

            else -> {
                // Otherwise it counts down to the end, never below 0 seconds.
                val seconds = maxOf(endsAt.minus(now).seconds, 0L)
                LocalizationParser(getHrString(R.string.ends_in_with_icon, DateUtils.formatElapsedTime(seconds)))
                    .insertDrawable(
                        ContextCompat.getDrawable(requireContext(), R.drawable.ic_clock)!!,
                        Size(18.dp, 18.dp)
                    ).typeface(R.font.museo_sans_black, requireContext()).parse()
            }
        }
    }

    /**
     * The cancelled timer stays in countdownTimer; a later startTimer replaces it.
     */
    private fun stopTimer() {
        countdownTimer?.cancel()
    }

    //endregion

    //region Utility
    private fun buildHintText(@DrawableRes drawableRes: Int, text: String): Spannable {
        // The text is placed into the icon_text string and a 16 dp drawable is inserted into it;
        // the non-null assertion throws if the drawable resource cannot be loaded.
        return LocalizationParser(getHrString(R.string.icon_text, text))
            .insertDrawable(requireContext().getDrawable(drawableRes)!!, Size(16.dp, 16.dp))
            .parse()
    }

    /**
     * When this dialog is opened from a gacha dialog, the parent is dismissed with its reopen
     * result before this dialog closes.
     */
    private fun onSocialTextClicked() {
        (parentFragment as? GachaDialog)?.dismissWithReopenResult()
        dismiss()
    }
    //endregion

    //region Handling
    internal fun handlePurchaseResult(result: PurchaseResult) {
        // Success, Failure and SoldOut each have a reaction; every other result is ignored.
        when (result) {
            is PurchaseResult.Success -> {
                playCurrencyAnimation(result)
            }

            is PurchaseResult.Failure -> {
                routeToCashShop(result.price)
            }

            PurchaseResult.SoldOut -> {
                showSoldOutDialog()
            }

            else -> Unit
        }
    }

    /**
     * The result is destructured into item, amount and price, and the price's currency drives the
     * animation from the buy button.
     */
    private fun playCurrencyAnimation(result: PurchaseResult.Success) {
        val (item, amount, price) = result
        binding.root.playCurrencyAnimation(
            binding.buyButton,
            price.currency,
            when {
                // Prices above one unit use the multiple-spend animation; 1 or less uses the
                // single one.
                price.amount > 1 -> CurrencyAnimation.SpendMultiple
                else -> CurrencyAnimation.SpendSingle
            },
            price.customCurrencyId,
            onStart = { price },
            onEnd = {
                showItemsPurchasedToast(item, amount)
                postponedDismiss()
            }
        )
    }

    private fun routeToCashShop(price: Price) {
        // Standard currencies route to the cash shop for that currency and close this dialog.
        if (price.currency != Currency.CustomCurrency) {
            NavigationModule.router().push(CashShopRoute(currency = price.currency))
            dismiss()
            return
        }

        // Custom currency opens that currency's info dialog when its descriptor exists; this
        // dialog stays open, and nothing happens if the lookup returns null.
        val customCurrencyDescriptor =
            BridgeModule.customCurrencyService()
                .getCustomCurrencyDescriptor(price.customCurrencyId.orEmpty()) ?: return
        CustomCurrencyInfoDialog.show(
            requireActivity().supportFragmentManager,
            customCurrencyDescriptor
        )
    }

    /**
     * Shows a simple dialog with only a sold-out title.
     */
    private fun showSoldOutDialog() {
        showDialog { title(R.string.sold_out) }
    }

    private fun showItemsPurchasedToast(item: GameItem, amount: Amount) {
        // The toast is shown at the end of the animation, so it is skipped when the fragment is no
        // longer attached.
        val context = context ?: return
        val str = item.displayName(context)
        val message = LocalizationParser(
            getHrString(R.string.notification_got_amount_of_items, str, amount.value)
        )
            .bold(context)
            .parse()
        InAppNotifications.show(
            GenericToastInAppNotification(
                image = GameItemImage(item),
                message = message
            )
        )
    }

    /**
     * Any action reported back to this callback closes the dialog, whatever the action or data.
     */
    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        this.dismiss()
    }

    /**
     * The two card layouts; dialogStyle decides which one an item uses.
     */
    enum class DialogStyle {
        ClothingAndEmote,
        FurnitureAndOther
    }

    /**
     * Uses the draggable dialog theme.
     */
    override fun getTheme(): Int {
        return R.style.AppTheme_Dialog_Draggable
    }

    /**
     * Cancels the timer before the view goes away, because its ticks write to binding views.
     */
    override fun onDestroyView() {
        stopTimer()
        super.onDestroyView()
    }

    /**
     * Clothing and emotes use the clothing layout, and every other item type uses the furniture
     * layout.
     */
    private fun dialogStyle(item: GameItem): DialogStyle {
        return when (item.type) {
            GameItemType.Clothing, GameItemType.Emote -> DialogStyle.ClothingAndEmote
            else -> DialogStyle.FurnitureAndOther
        }
    }

    /**
     * Returns a copy with the amount multiplied and every other price field unchanged.
     */
    private fun Price.ofAmount(amount: Amount) = copy(amount = this.amount * amount.value)

    /**
     * Every view-model call goes through onReadyFor with this fragment, so actions run against the
     * shared dialog view model.
     */
    private fun viewModel(action: GameItemViewModel.() -> Unit) {
        GameItemModule.gameItemDialogViewModel.onReadyFor(this) { it.action() }
    }
    //endregion

    companion object {
        /**
         * Bundle key under which show stores the config and the lazy config field reads it.
         */
        private const val ARG_CONFIG = "NewGameItemDialog_ARG_CONFIG"
        /**
         * The only entry point that supplies the config argument; creating the dialog without it
         * makes the lazy config read fail.
         */
        fun show(fragmentManager: FragmentManager, config: GameItemDialogConfig) {
            NewGameItemDialog().apply { arguments = bundleOf(ARG_CONFIG to config) }
                .show(fragmentManager, "NewGameItemDialog")
        }

    }
}
