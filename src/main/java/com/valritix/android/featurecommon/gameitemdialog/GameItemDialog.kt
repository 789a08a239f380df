/*
 * Shows a dialog describing a single game item. The companion factories pack either a
 * ShoppableGameItem or a GameItem, plus display flags, into the argument bundle under string keys,
 * and lazy properties read them back. onCreate resolves which item to use and sends it to the view
 * model through init, or closes the dialog if there is no item at all. onViewCreated subscribes to
 * view model states. Each Loaded state runs renderItem, which fills the binding through a chain of
 * setup methods that query native bridges and services by item id. Taps on the root or on the
 * close button dismiss the dialog.
 */
package com.valritix.android.featurecommon.gameitemdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import com.valritix.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.mapper.toShoppableGameItem
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColorRes
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setBackgroundTintFromTheme
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.databinding.GameItemDialogBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.hint
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.backgroundResource
import com.valritix.android.featurecommon.extensions.cardColorRes
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.extensions.displayNames
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.valritix.android.jmodel.closet.model.toBridge
import com.hr.gameitem.GameItemDialogConfig
import com.hr.gameitem.GameItemViewModel
import com.hr.models.GameItem
import com.hr.models.GameItemType
import com.hr.models.ImageMode
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.ItemMetadata
import com.hr.models.ItemTrait
import com.hr.models.NftOutfitMetadata
import com.hr.models.PreviewVariant
import com.hr.models.Rarity
import com.hr.models.ShoppableGameItem
import com.hr.navigation.NavigationModule
import com.hr.ui.preview.PreviewDialog
import com.dorlaren.mvi.android.shank.collectStatesOn
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

/**
 * Passes itself as the AutoScoped owner to the shank helpers collectStatesOn and onReadyFor, so
 * both helpers are tied to this fragment.
 */
class GameItemDialog : BaseDialogFragment(), AutoScoped {

    companion object {
        /**
         * Opens the dialog for a shop item. The flag defaults (rarity hidden, preview allowed,
         * starring off) match the defaults the lazy properties use when a key is missing.
         */
        fun show(
            fragmentManager: FragmentManager,
            gameItem: ShoppableGameItem,
            showRarity: Boolean = false,
            allowPreview: Boolean = true,
            allowStarring: Boolean = false
        ): GameItemDialog {
            val fragment = GameItemDialog()
            val argBundle = bundleOf(
                "SHOPPABLE_GAME_ITEM" to gameItem,
                "SHOW_RARITY" to showRarity,
                "ALLOW_PREVIEW" to allowPreview,
                "ALLOW_STARRING" to allowStarring
            )
            // Arguments are attached before show here, so they are present once the fragment
            // reaches onCreate and the lazy properties read them.
            fragment.arguments = argBundle
            fragment.show(fragmentManager, "GameItemDialog")
            return fragment
        }

        /**
         * Puts no ALLOW_PREVIEW or ALLOW_STARRING keys, so preview falls back to true and starring
         * to false through the getBoolean defaults. Rarity is always shown.
         */
        fun show(fragmentManager: FragmentManager, gameItem: GameItem): GameItemDialog {
            val fragment = GameItemDialog()
            val argBundle = bundleOf("GAME_ITEM" to gameItem, "SHOW_RARITY" to true)
            fragment.arguments = argBundle
            fragment.show(fragmentManager, "GameItemDialog")

            return fragment
        }

        /**
         * Same as the GameItem overload plus a collection id. The id is what makes
         * setupShopCollection reveal the shop button.
         */
        fun showForShopCollection(
            fragmentManager: FragmentManager,
            gameItem: GameItem,
            shopCollectionId: String
        ): GameItemDialog {
            val fragment = GameItemDialog()
            val argBundle =
                bundleOf("GAME_ITEM" to gameItem, "SHOW_RARITY" to true, "SHOP_COLLECTION_ID" to shopCollectionId)
            fragment.show(fragmentManager, "GameItemDialog")
            fragment.arguments = argBundle
            return fragment
        }
    }

    /**
     * Each value is read on first access through requireArguments. Every factory puts only one of
     * GAME_ITEM and SHOPPABLE_GAME_ITEM, so the other property reads as null.
     */
    private val gameItem by lazy { requireArguments().getSerializable("GAME_ITEM") as GameItem? }
    private val shoppableGameItem by lazy { requireArguments().getSerializable("SHOPPABLE_GAME_ITEM") as ShoppableGameItem? }
    private val showRarity by lazy { requireArguments().getBoolean("SHOW_RARITY") }
    private val shopCollectionId by lazy { requireArguments().getString("SHOP_COLLECTION_ID") }
    /**
     * These explicit defaults keep preview on and starring off for the overloads that omit these
     * keys.
     */
    private val allowPreview by lazy { requireArguments().getBoolean("ALLOW_PREVIEW", true) }
    private val allowStarring by lazy { requireArguments().getBoolean("ALLOW_STARRING", false) }

    /**
     * Assigned in onCreateView. Rendering starts only after onViewCreated subscribes to states, so
     * render never runs before inflation.
     */
    private lateinit var binding: GameItemDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Copied into a local so the null-safe chain below works on a single stable value.
        val gameItem = this.gameItem
        // Fallback order: a shoppable item is used as is. Otherwise the GameItem is converted with
        // the current descriptor bridge. If that conversion yields null, the raw GameItem itself
        // is passed on.
        val item = shoppableGameItem
            ?: gameItem?.toShoppableGameItem(BridgeModule.descriptorBridge.invoke())
            ?: gameItem

        // Because the chain ends with gameItem, item is null only when both arguments are absent.
        // In that case gameItem?.id is null as well, so the log records "null".
        if (item == null) {
            CoreBridge.clLog("Closing GameItemDialog because of invalid item: ${gameItem?.id}")
            dismiss()
            return
        }

        // Initialises the view model with the resolved item, wrapped in the default dialog config.
        viewModel { event ->
            event.init(
                GameItemDialogConfig.Default(
                    item
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the dialog fragment attaches the returned root itself.
        binding = GameItemDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Every emitted state re-runs the whole render, so each setup method must be safe to
        // repeat on an already filled layout.
        GameItemModule.gameItemDialogViewModel.collectStatesOn(this) { render(it) }
        isCancelable = true
        // Together with isCancelable, the dialog closes on back, on outside taps, on root taps and
        // on the close button.
        binding.root.setOnThrottledClickListener {
            dismiss()
        }
        binding.gameItemDialogClose.setOnThrottledClickListener {
            dismiss()
        }
    }

    /**
     * Idle does nothing, so the layout keeps its inflated look until the first Loaded state.
     */
    private fun render(state: GameItemViewModel.State) {
        when (state) {
            is GameItemViewModel.State.Loaded -> renderItem(state)
            GameItemViewModel.State.Idle -> Unit
        }
    }

    /**
     * Some setups only ever set a view visible (shop button, event boost, description and misc
     * text), so once shown those views stay shown on later renders.
     */
    private fun renderItem(state: GameItemViewModel.State.Loaded) {
        val gameItem = state.itemView.gameItem

        // Marks the item as seen in the activity badge repository on each render. A missing id is
        // passed as "".
        ActivityBadgeRepository.sawItem(gameItem.id?.value ?: "")

        // Items without rarity use the small image, and only this branch asks for a plural name.
        // For example, amount 3 passes true and amount 1 passes false.
        if (gameItem.displayRarity == Rarity.None) {
            binding.gameItemDialogBigView.isGone = true
            binding.gameItemDialogSmallView.isVisible = true
            binding.gameItemDialogSmallView.load(GameItemImage(gameItem, imageMode = ImageMode.Dual))
            binding.gameItemDialogItemName.text = gameItem.displayName(requireContext(), gameItem.amount.value > 1)
        } else {
            binding.gameItemDialogBigView.isVisible = true
            binding.gameItemDialogSmallView.isGone = true
            binding.gameItemDialogBigView.load(GameItemImage(gameItem, imageMode = ImageMode.Dual))
            binding.gameItemDialogItemName.text = gameItem.displayName(requireContext())
        }

        // This tint is not final. setupRarity runs later in this method and either hides the chip
        // when showRarity is false or replaces its background with backgroundResource.
        if (gameItem.displayRarity != Rarity.None) {
            binding.gameItemDialogRarity.isVisible = true
            binding.gameItemDialogRarity.setText(getString(gameItem.displayRarity.displayTextResource()))
            binding.gameItemDialogRarity.setBackgroundTint(gameItem.displayRarity.cardColorRes())
        }

        if (gameItem.itemMetadata != ItemMetadata.NULL) {
            binding.gameItemBadgeView.setBadge(gameItem.itemMetadata)
            binding.gameItemBadgeView.isVisible = true
        } else {
            binding.gameItemBadgeView.isGone = true
        }

        // Order matters where two setups write the same view. setupShopAttributesData writes
        // gameItemDialogMiscText through setupItemDescription, and setupEventItem runs after it,
        // so a boosted item shows the tradability text instead of the description.
        setupSubtext(gameItem)
        setupShopCollection()
        setupRarity(gameItem.displayRarity)
        setupPreviewButton(gameItem)
        setupShopAttributesData(gameItem)
        setupEventItem(gameItem)
        setupItemHint(gameItem)
        // Counts as starred only when an owned entry exists and is starred. A null owned entry
        // renders as not starred.
        setupStarred(gameItem, state.itemView.owned?.starred == true)
        setupTraits(gameItem.traits)
    }

    /**
     * Only Clothing and Emote have a preview variant, keyed by item id. Every other type gets
     * null.
     */
    private fun setupPreviewButton(item: GameItem) {
        val variant: PreviewVariant?
        when (item.type) {
            GameItemType.Clothing -> {
                variant = PreviewVariant.Clothing(item.id?.value ?: "")
            }
            GameItemType.Emote -> {
                variant = PreviewVariant.Emote(item.id?.value ?: "")
            }
            else -> {
                variant = null
            }
        }
        // Needs both a variant and allowPreview. For example, Furniture stays hidden even when
        // allowPreview is true.
        binding.previewButton.visibility = if (variant != null && allowPreview) View.VISIBLE else View.GONE

        // The listener is attached only when there is a variant. The preview opens on the
        // activity's fragment manager, not on this dialog's child manager.
        variant?.let { previewVariant -> binding.previewButton.setOnThrottledClickListener { PreviewDialog.show(previewVariant, requireActivity().supportFragmentManager) } }
    }

    /**
     * The icon, icon tint, background tint and click action all follow the starred value passed
     * in. The click captures that value and requests its opposite, so it toggles relative to the
     * last rendered state.
     */
    private fun setupStarred(item: GameItem, starred: Boolean) {
        binding.starItemIcon.isVisible = item.isStarrable && allowStarring
        binding.starItemIcon.setIconResource(if (starred) R.drawable.icon_starred else R.drawable.icon_star)
        binding.starItemIcon.setOnThrottledClickListener {
            viewModel { it.starItem(!starred) }
        }
        binding.starItemIcon.setIconTint(
            ContextCompat.getColorStateList(
                requireContext(),
                getThemeColorRes(if (starred) R.attr.colorPrimary else R.attr.colorOnSurfaceVariant)
            )
        )
        binding.starItemIcon.setBackgroundTintFromTheme(if (starred) R.attr.colorPrimary25 else R.attr.colorSurfaceVariant)
    }

    /**
     * Hides the subtext when it is null or empty, otherwise shows it.
     */
    private fun setupSubtext(item: GameItem) {
        val subText = item.subText?.value
        if (subText.isNullOrEmpty()) {
            binding.gameItemDialogSubtext.isGone = true
        } else {
            binding.gameItemDialogSubtext.isVisible = true
            binding.gameItemDialogSubtext.text = subText
        }
    }

    /**
     * Acts only when a collection id argument exists. The button pushes that collection's shop
     * route and then closes the dialog.
     */
    private fun setupShopCollection() {
        shopCollectionId?.let { collectionId ->
            binding.shopButton.isVisible = true
            binding.shopButton.setOnThrottledClickListener {
                NavigationModule.router.invoke().push(ItemCollectionIdShopRoute(collectionId))
                dismiss()
            }
        }
    }

    /**
     * Looks up the description key as a string resource name. If the key is absent or the name
     * does not resolve, the misc text view is left untouched.
     */
    private fun setupItemDescription(model: ShopAttributesModel) {
        model.itemDescriptionKey?.let {
            val text = CommonShankModule.resourceUtils.invoke().getStringByName(it)
            text?.let {
                binding.gameItemDialogMiscText.text = it
                binding.gameItemDialogMiscText.isVisible = true
            }
        }
    }

    /**
     * For custom currency, the hint comes from the currency descriptor and is shown only when its
     * description is non-null. A null descriptor leaves the hint view as it was. Other types use
     * the hint extension and hide the view when it is null.
     */
    private fun setupItemHint(item: GameItem) {
        if (item.type == GameItemType.CustomCurrency) {
            val service = BridgeModule.customCurrencyService.invoke()
            val descriptor = service.getCustomCurrencyDescriptor(item.id?.value ?: "")
            descriptor?.let {
                with(binding.hintView.root) {
                    setup(it.thumbnailUrl, it.description ?: "")
                    isVisible = it.description != null
                }
            }
        } else {
            val hint = item.hint
            hint?.let {
                binding.hintView.root.setup(it.iconRes, getHrString(it.textRes))
            }
            binding.hintView.root.isVisible = hint != null
        }
    }

    private fun setupEventItem(item: GameItem) {
        // Looks up the boost by descriptor id. Only a positive value shows the badge, printed from
        // the float: 1.5f gives "1.5x" and 2f gives "2.0x".
        val boostAmount = EventBridge.nativeStaticBoostForDescriptorId(item.id?.value ?: "")
        if (boostAmount > 0f) {
            binding.gameItemEventBoost.text = "${boostAmount}x"
            binding.gameItemEventBoost.isVisible = true
            binding.gameItemDialogMiscText.isVisible = true
            binding.gameItemDialogMiscText.setText(R.string.items_with_boost_tradability)
        }
    }

    private fun setupInspiredByLabel(model: ShopAttributesModel, metadata: NftOutfitMetadata?) {
        if (model.creators.isNotEmpty()) {
            binding.inspiredByLabel.isVisible = true
            val creators = model.creators.joinToString { "@$it" }
            val text = getHrString(R.string.designed_by, creators)
            binding.inspiredByLabel.setSocialText(text) {
                dismiss()
            }
        } else if (metadata != null) {
            // The outfit lookup runs in the view lifecycle scope, so the label appears once it
            // finishes. Listed creators take precedence, so the lookup happens only when there
            // are none.
            viewLifecycleOwner.lifecycleScope.launch {
                val outfit = BridgeModule.nftOutfitService.invoke().getOutfit(metadata.tokenId)

                // A null outfit leaves the label in its prior state.
                if (outfit != null) {
                    binding.inspiredByLabel.isVisible = true
                    // The outfit name is inserted into the localized string, which is then styled
                    // bold in the NFT badge theme colour through the composite builder.
                    binding.inspiredByLabel.text = LocalizationParser(
                        getHrString(
                            R.string.from_nft_outfit,
                            outfit.name
                        )
                    ).composite()
                        .bold(requireContext())
                        .textColor(getThemeColorRes(R.attr.colorNftOutfitBadge))
                        .create()
                        .parse()
                }
            }
        }
    }

    /**
     * The chip is shown only with both showRarity and a real rarity. Otherwise it is hidden, which
     * overrides the earlier rarity block in renderItem.
     */
    private fun setupRarity(rarity: Rarity) {
        if (showRarity && rarity != Rarity.None) {
            binding.gameItemDialogRarity.isVisible = true
            binding.gameItemDialogRarity.text = requireContext().getString(rarity.displayTextResource())
            binding.gameItemDialogRarity.setBackgroundResource(rarity.backgroundResource())
        } else {
            binding.gameItemDialogRarity.isGone = true
        }
    }

    /**
     * Shows the account-bound marker when the item is not tradable or when owned is true. The
     * caller passes item.isAccountBound as owned.
     */
    private fun setupTradability(item: ShopAttributesModel, owned: Boolean) {
        binding.gameItemAccountBound.isVisible = !item.tradable || owned
    }

    /**
     * Hidden when the list is empty. The text is still set from the trait display names either
     * way.
     */
    private fun setupTraits(traits: List<ItemTrait>) {
        binding.traitsView.isVisible = traits.isNotEmpty()
        binding.traitsView.text = traits.displayNames(requireContext())
    }

    /**
     * Without shop attributes, the inspired-by label, tradability and description setups are all
     * skipped.
     */
    private fun setupShopAttributesData(item: GameItem) {
        val shopAttributes = getItemShopAttributes(item.id?.value ?: "", item.type)
        if (shopAttributes == null) {
            return
        }

        setupInspiredByLabel(shopAttributes, item.itemMetadata.nftOutfitMetadata)
        setupTradability(shopAttributes, item.isAccountBound.value)
        setupItemDescription(shopAttributes)
    }

    /**
     * Furniture, Clothing and Emote read attributes from native descriptor lookups. Pet goes
     * through the pet service and converts its attributes with toBridge. Any other type, or a
     * failed lookup, yields null.
     */
    private fun getItemShopAttributes(itemId: String, itemType: GameItemType): ShopAttributesModel? {
        when (itemType) {
            GameItemType.Furniture -> {
                val furniture = DescriptorBridge.nativeFurnitureDescriptorWithId(itemId)
                return furniture?.shopAttributes
            }
            GameItemType.Clothing -> {
                val clothing = DescriptorBridge.nativeClothingDescriptorWithId(itemId)
                return clothing?.shopAttributes
            }
            GameItemType.Emote -> {
                val emote = DescriptorBridge.nativeEmoteDescriptorWithId(itemId)
                return emote?.shopAttributes
            }
            GameItemType.Pet -> {
                val service = BridgeModule.petService.invoke()
                val descriptor = service.getPetDescriptor(itemId)
                return descriptor?.shopAttributes?.toBridge()
            }
            else -> return null
        }
    }

    /**
     * Routes each call through onReadyFor, so the block receives the view model scoped to this
     * fragment.
     */
    private fun viewModel(block: (GameItemViewModel) -> Unit) {
        GameItemModule.gameItemDialogViewModel.onReadyFor(this) { block(it) }
    }
}
