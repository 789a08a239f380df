/*
 * Shows the detail screen for a single shop item, which arrives in the fragment arguments as a
 * clothing descriptor, a furniture descriptor or a shop offer; where more than one check is made,
 * they run in that order and the first non-null one wins. initViews fills in the name, tradable
 * and rarity labels, builds the quantity picker and wires the buttons. The cost resolves lazily,
 * and updateBuyCost draws it into the buy button with a currency icon. Purchases go to the
 * presenter, which reports back through the View callbacks such as itemPurchasedSuccessfully. The
 * fields direction, currentStateIndex and shoppableModel are shared by rotate, changeState and
 * loadImage to choose which image to draw.
 */
package com.valritix.android.featureshop.detail

import android.graphics.drawable.Drawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan
import android.view.View
import androidx.navigation.fragment.findNavController
import com.valritix.android.R
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setBackgroundTint
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.GameItemImageMode
import com.valritix.android.featurecommon.activity_badges.ActivityBadgeRepository
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.baseColorRes
import com.valritix.android.featurecommon.extensions.currencySmallImageForCurrencyType
import com.valritix.android.featurecommon.extensions.displayTextResource
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.featureshop.di.ShopFeatureComponent
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureDescriptorModel
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.RenderLayer
import com.valritix.android.jmodel.closet.model.ShoppableModel
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.CurrencyType
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.shop.model.ItemCollectionModel
import com.valritix.android.jmodel.shop.model.ItemCollectionOfferModel
import com.valritix.android.jmodel.shop.model.ShopOfferModel
import com.hr.models.CashShopRoute
import com.hr.models.ImageMode
import com.hr.models.ClothingBridgeImage
import com.hr.models.Currency
import com.hr.models.Direction
import com.hr.models.ErrorMessageToastInAppNotification
import com.hr.models.FurnitureBridgeImage
import com.hr.models.GameItemId
import com.hr.models.GenericToastInAppNotification
import com.hr.models.IsFront
import com.hr.models.PreviewVariant
import com.hr.models.Rarity
import com.hr.models.StateName
import com.hr.models.UrlImage
import com.hr.navigation.NavigationModule
import com.hr.ui.preview.PreviewDialog
import javax.inject.Inject
import kotlin.collections.getOrNull
import kotlin.math.max
import kotlin.math.min
import kotlinx.android.synthetic.main.fragment_shop_item_detail.*

class ShopItemDetailFragment : BaseFragment(), ShopItemDetailContract.View {

    // Filled in by inject(); getPresenter hands this same instance to BaseFragment under a cast.
    @Inject
    lateinit var presenter: ShopItemDetailContract.Presenter

    @Inject
    lateinit var gameBridge: GameBridge

    // Read lazily from the arguments; null when there are no arguments or the key is absent.
    private val clothingDescriptor by lazy {
        arguments?.getParcelable<ClothingDescriptorModel>(NavigationKeys.shopItemDetailClothingCode)
    }
    private val furnitureDescriptor by lazy {
        arguments?.getParcelable<FurnitureDescriptorModel>(NavigationKeys.shopItemDetailFurnitureCode)
    }

    private val shopOfferModel by lazy {
        arguments?.getParcelable<ShopOfferModel>(NavigationKeys.Shop.shopItemDetailCollectionOfferCode)
    }

    // requireArguments throws when the fragment has no arguments; a missing key reads as false,
    // which gives the non-crew success messages.
    private val forCrew by lazy {
        requireArguments().getBoolean("ARG_FOR_CREW")
    }

    // Replaced by a copy with one fewer free purchase after each successful buy, so
    // configureItemCost always sees the current count.
    private var itemCollection: ItemCollectionModel? = null

    // Labels for the quantity picker, where picker value v shows quantityValues[v - 1]; filled
    // once in initViews with 19 entries: 1 to 10, then 20 to 100 in steps of ten.
    private val quantityValues = mutableListOf<String>()
    // The initial loadImage call runs before configureActionButtons has set shoppableModel, so an
    // offer's first image comes from the offer branch of loadImage. Later calls from rotate or
    // changeState may draw the resolved descriptor instead.
    override fun initViews() {
        shopItemDetailWallet.setup(WalletView.WalletMode.LIGHT, *WalletParts.basic)

        itemCollection = arguments?.getParcelable(NavigationKeys.Shop.collectionModelKey)

        loadImage()

        // Each let block ends in a Unit call, so the elvis chain moves on only when that argument
        // is null; with none of the three present, the screen throws.
        clothingDescriptor?.let { clothingDescriptor ->
            ActivityBadgeRepository.sawItem(clothingDescriptor.id)
            shopItemName.text = clothingDescriptor.name
            configureItemTradable(clothingDescriptor.shopAttributesModel.tradable)
            configureItemRarity(clothingDescriptor.shopAttributes.itemRarity.toRarity())
        } ?: furnitureDescriptor?.let { furnitureDescriptor ->
            ActivityBadgeRepository.sawItem(furnitureDescriptor.id)
            shopItemName.text = furnitureDescriptor.name
            configureItemTradable(furnitureDescriptor.shopAttributesModel.tradable)
            configureItemRarity(furnitureDescriptor.shopAttributes.itemRarity.toRarity())
        } ?: shopOfferModel?.let { shopOfferModel ->
            ActivityBadgeRepository.sawItem(shopOfferModel.collectionId)
            val offerModel = shopOfferModel.offerModel
            // Falls back to the first reward's display name; with no title and no rewards the name
            // is set to null.
            shopItemName.text = offerModel.title ?: offerModel.rewards.firstOrNull()?.displayName(false, requireContext())
            shopItemDetailDescription.visibility = View.VISIBLE
            shopItemDetailDescription.text = offerModel.offerDescription
            // The first reward's account-bound flag takes precedence; the offer's own isTradable
            // is used only when there are no rewards.
            val tradable =
                offerModel.rewards.firstOrNull()?.let { !it.isAccountBound() } ?: offerModel.isTradable
            configureItemTradable(tradable)

            // A zero limit leaves the daily-limit note in its layout state.
            if (offerModel.maxPurchasablePerDay != 0) {
                shopItemDetailMaxPerDay.visibility = View.VISIBLE
                shopItemDetailMaxPerDay.text = getHrString(R.string.shop_limit_note, offerModel.maxPurchasablePerDay)
            }

            // Offers show a reward badge instead of the rarity label that the descriptor branches
            // use.
            renderItemBadge(offerModel.rewards.firstOrNull())

        } ?: throw IllegalStateException("Both clothingDescriptor and furnitureDescriptor are null!")

        for (quantity in (1..10)) {
            quantityValues.add(quantity.toString())
        }

        for (quantity in (20..100 step 10)) {
            quantityValues.add(quantity.toString())
        }

        // With wrapping off, scrolling stops at 1 and at 100 instead of cycling.
        shopItemDetailQuantityPicker.wrapSelectorWheel = false
        shopItemDetailQuantityPicker.displayedValues = quantityValues.toTypedArray()
        // The picker counts from 1 so that value minus one indexes quantityValues. For example,
        // value 12 maps to index 11, which is "30".
        shopItemDetailQuantityPicker.minValue = 1
        shopItemDetailQuantityPicker.maxValue = quantityValues.size
        shopItemDetailQuantityPicker.setOnValueChangedListener { _, _, newIndex ->
            val newQuantity = quantityValues[newIndex - 1].toInt()
            updateBuyCost(newQuantity)
        }
        // With a collection, free purchases may replace the price with "get"; without one, the
        // button shows the price for one item.
        itemCollection?.let { configureItemCost(it) } ?: updateBuyCost(1)

        shopItemDetailBuyButton.setOnThrottledClickListener { buyItem() }
        shopItemDetailBackButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        iconRotate.setOnThrottledClickListener { rotate() }
        iconChange.setOnThrottledClickListener { changeState() }

        // Must run before getPreviewVariant, setupSizeView and setupInspiredByLabel, because for
        // offers it is the only place that sets shoppableModel, which those three read.
        configureActionButtons()

        getPreviewVariant()?.let { previewVariant ->
            previewButton.visibility = View.VISIBLE
            previewButton.setOnThrottledClickListener {
                PreviewDialog.show(previewVariant, requireActivity().supportFragmentManager)
            }
        }

        setupSizeView()
        setupInspiredByLabel()
    }

    // A null reward leaves the badge as the layout has it; a missing metadata or a rarity of None
    // hides it.
    private fun renderItemBadge(gameItemModel: GameItemModel?) {
        gameItemModel?.apply {
            if (itemMetadata == ItemMetadataModel.NULL || rarity == ItemRarityType.ItemRarity_None) {
                gameItemBadgeView.visibility = View.GONE
            } else {
                gameItemBadgeView.visibility = View.VISIBLE
                gameItemBadgeView.setBadge(itemMetadata.toItemMetadata(), rarity.toRarity())
            }
        }
    }

    // Rarity None leaves the label in its layout state instead of hiding it.
    private fun configureItemRarity(itemRarity: Rarity) {
        if (itemRarity != Rarity.None) {
            shopItemRarityLabel.visibility = View.VISIBLE
            shopItemRarityLabel.setText(itemRarity.displayTextResource())
            shopItemRarityLabel.setBackgroundTint(
                itemRarity.baseColorRes()
            )
        }
    }

    private fun setupInspiredByLabel() {
        // Creators come from the argument descriptor, or for offers from the descriptor that
        // configureActionButtons resolved into shoppableModel.
        val creators = when {
            clothingDescriptor != null -> clothingDescriptor?.shopAttributes?.creators
            furnitureDescriptor != null -> furnitureDescriptor?.shopAttributes?.creators
            else -> when (val shoppable = shoppableModel) {
                is ClothingDescriptorModel -> shoppable.shopAttributesModel?.creators
                is FurnitureDescriptorModel -> shoppable.shopAttributesModel?.creators
                else -> null
            }
        }

        (creators ?: emptyArray()).let { creatorsModel ->
            if (creatorsModel.isNotEmpty()) {
                inspiredByLabel.visibility = View.VISIBLE
                // Creators "a" and "b" become "@a, @b", the default separator of joinToString,
                // before being placed into the designed_by string.
                val mentions = creatorsModel.map { "@$it" }
                val text = getHrString(R.string.designed_by, mentions.joinToString())
                inspiredByLabel.setSocialText(text)
            }
        }
    }

    // Clothing and emotes get a preview; furniture and offers with other reward types get none, so
    // the preview button stays hidden.
    private fun getPreviewVariant(): PreviewVariant? {
        return when {
            clothingDescriptor != null -> PreviewVariant.Clothing(clothingDescriptor!!.id)
            shoppableModel is ClothingDescriptorModel -> PreviewVariant.Clothing((shoppableModel as ClothingDescriptorModel).id)
            shopOfferModel != null -> {
                // The return here exits getPreviewVariant with null when the offer has no rewards.
                val model = shopOfferModel!!.offerModel.rewards.firstOrNull() ?: return null
                when (model.type) {
                    GameItemType.GameItemType_Clothing -> PreviewVariant.Clothing(model.gameItemId)
                    GameItemType.GameItemType_Emote -> PreviewVariant.Emote(model.gameItemId)
                    else -> null
                }
            }
            else -> null
        }
    }

    // Furniture can rotate only on the furniture render layer, and it can change state only when
    // canChange is set; clothing can always rotate. An offer gets these buttons only when it has
    // no image URL and its first reward resolves to a descriptor.
    private fun configureActionButtons() {
        furnitureDescriptor?.let {
            iconRotate.visibility =
                if (it.renderLayer == RenderLayer.RenderLayer_Furniture) View.VISIBLE else View.GONE
            iconChange.visibility = if (it.canChange) View.VISIBLE else View.GONE
        } ?: clothingDescriptor?.let {
            iconRotate.visibility = View.VISIBLE
        } ?: shopOfferModel?.let { shopOfferModel ->
            if (shopOfferModel.offerModel.imageUrl == null) {
                val gameItemModel = shopOfferModel.offerModel.rewards.firstOrNull()
                val gameItemId = gameItemModel?.gameItemId
                // Resolve the first reward's descriptor so it can be rotated and changed like a regular item
                if (gameItemModel != null && gameItemId != null) {
                    if (gameItemModel.type == GameItemType.GameItemType_Clothing) {
                        // Storing the resolved descriptor in shoppableModel lets rotate,
                        // changeState, loadImage and setupSizeView treat the offer like a plain
                        // item; if the lookup returns null, the buttons stay hidden.
                        DescriptorBridge.nativeClothingDescriptorWithId(gameItemId)
                            ?.let {
                                shoppableModel = it
                                iconRotate.visibility = View.VISIBLE
                            }
                    } else if (gameItemModel.type == GameItemType.GameItemType_Furniture) {
                        DescriptorBridge.nativeFurnitureDescriptorWithId(gameItemId)
                            ?.let {
                                shoppableModel = it
                                iconRotate.visibility =
                                    if (it.renderLayer == RenderLayer.RenderLayer_Furniture) View.VISIBLE else View.GONE
                                iconChange.visibility = if (it.canChange) View.VISIBLE else View.GONE
                            }
                    }
                }
            }
        }
    }

    override fun getLayoutResource() = R.layout.fragment_shop_item_detail

    // The unchecked cast depends on the injected presenter also being a BasePresenter.
    override fun getPresenter() = presenter as BasePresenter<Any?>

    override fun inject() {
        ShopFeatureComponent.get().shopScreenComponent().inject(this)
    }

    private fun configureItemTradable(tradable: Boolean) {
        // A non-tradable item shows the account-bound label.
        shopItemAccountBoundLabel.visibility = if (tradable) View.GONE else View.VISIBLE
    }

    // Set only by configureActionButtons, and only for offers whose first reward resolves to a
    // descriptor; it stays null otherwise.
    private var shoppableModel: ShoppableModel? = null

    private fun setupSizeView() {
        var furnitureModel: FurnitureDescriptorModel? = null
        // Uses the furniture argument, or otherwise a furniture descriptor resolved from an offer.
        furnitureDescriptor?.let { furnitureModel = it }
            ?: shoppableModel?.let { if (it is FurnitureDescriptorModel) furnitureModel = it }
        furnitureModel?.let {
            // The larger side is written first, so xSize 1 and zSize 2 give "2x1" and the icon
            // name "grid_icon_2x1".
            val gridSize = max(it.xSize, it.zSize).toString() + "x" + min(it.xSize, it.zSize).toString()
            val resourceName = "grid_icon_$gridSize"
            val resourceUtils = CommonShankModule.resourceUtils()
            val resourceId = resourceUtils.getImageResourceByName(resourceName)
            // A resource id of 0 means no icon of that name exists, and the size view stays
            // hidden.
            if (resourceId != 0) {
                itemSizeView.visibility = View.VISIBLE
                itemSizeIcon.setImageResource(resourceId)
                itemSizeText.text = gridSize
            }
        }

    }
    // While free purchases remain, the picker is reset to 1 and hidden, so buyItem sends a
    // quantity of 1 and the button reads "get" instead of a price.
    private fun configureItemCost(itemCollectionModel: ItemCollectionModel) {
        if (itemCollectionModel.numFreePurchases > 0) {
            shopItemDetailQuantityPicker.value = 1
            shopItemDetailQuantityPicker.visibility = View.GONE
            shopItemDetailBuyButton.setText(org.cocos2dx.lib.R.string.get)
        } else {
            updateBuyCost(1)
        }
    }

    private fun buyItem() {
        // Passes true while free purchases remain, so the presenter can skip its currency check.
        val shouldOverrideCurrencyCheck = (itemCollection?.numFreePurchases ?: 0) > 0
        val clothingCode = clothingDescriptor
        val furnitureCode = furnitureDescriptor
        val shopOffer = shopOfferModel

        if (clothingCode != null) {
            presenter.buyItem(
                clothingCode,
                quantityValues[shopItemDetailQuantityPicker.value - 1].toInt(),
                shouldOverrideCurrencyCheck
            )
        } else if (furnitureCode != null) {
            presenter.buyItem(
                furnitureCode,
                quantityValues[shopItemDetailQuantityPicker.value - 1].toInt(),
                shouldOverrideCurrencyCheck
            )
        } else if (shopOffer != null) {
            // Offers also pass the resolved cost, which may come from the first reward rather than
            // the offer itself.
            presenter.buyItem(
                shopOffer,
                cost,
                quantityValues[shopItemDetailQuantityPicker.value - 1].toInt(),
                shouldOverrideCurrencyCheck
            )
        } else {
            throw IllegalStateException("Both clothingDescriptor and furnitureDescriptor are null!")
        }
    }

    // Resolved once on first use; an offer with no cost of its own uses its first reward's cost,
    // and the value is null when neither has one.
    private val cost by lazy {
        when {
            clothingDescriptor != null -> clothingDescriptor?.shopAttributes?.cost
            furnitureDescriptor != null -> furnitureDescriptor?.shopAttributes?.cost
            shopOfferModel != null -> shopOfferModel?.offerModel?.let { offerModel ->
                offerModel.cost ?: offerModel.rewards.firstOrNull()?.cost
            }
            else -> throw IllegalStateException("Both clothingDescriptor and furnitureDescriptor are null!")
        }
    }

    private fun updateBuyCost(quantity: Int) {
        // A missing cost shows as 0, and a missing currency type falls back to the bubbles icon.
        val singleCost = cost?.amount ?: 0

        val costDrawableResId = cost?.type?.let { CurrencyModel.currencySmallImageForCurrencyType(it) }
            ?: CurrencyModel.currencySmallImageForCurrencyType(CurrencyType.CurrencyType_Bubbles)
        val buyLabel = getString(org.cocos2dx.lib.R.string.buy)
        // For example, a single cost of 25 with quantity 3 gives 75.
        val totalCost = singleCost * quantity

        // The "{0}" placeholder is replaced by the currency icon
        val spannableStringBuilder = SpannableString("$buyLabel {0} $totalCost")
        val costDrawable: Drawable = requireContext().resources.getDrawable(costDrawableResId)
        val textSize = shopItemDetailBuyButton.textSize
        // The icon is sized to a square of the button's text size so it sits in line with the
        // text.
        costDrawable.setBounds(0, 0, textSize.toInt(), textSize.toInt())
        val imageSpan = ImageSpan(costDrawable, DynamicDrawableSpan.ALIGN_BOTTOM)
        // The span covers the three characters of "{0}", starting one past the label for the
        // space. With a three-letter label, it covers indices 4 to 7, exclusive of 7.
        spannableStringBuilder.setSpan(imageSpan, buyLabel.length + 1, buyLabel.length + 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        shopItemDetailBuyButton.text = spannableStringBuilder
    }

    // The toast shows the item's image together with its name and the bought quantity.
    override fun showSuccessMessage(gameItem: GameItemModel, itemName: String, quantity: Int) {
        val successText =
            getHrString(R.string.item_added_to_your_inventory, itemName, quantity)
        InAppNotifications.show(
            GenericToastInAppNotification(GameItemImage(gameItem), successText)
        )
    }

    override fun showCollectionSuccessMessage(itemCollectionOfferModel: ItemCollectionOfferModel, quantity: Int) {
        // Crew purchases say the items were sent, not added. A single reward shows its amount
        // times the quantity, so amount 5 bought twice reads 10; several rewards show a generic
        // text with no image.
        if (forCrew) {
            val (image, successText) = if (itemCollectionOfferModel.rewards.size == 1) {
                val collectionRewardModel = itemCollectionOfferModel.rewards.first()
                GameItemImage(
                    collectionRewardModel
                ) to getHrString(
                    R.string.item_sent,
                    collectionRewardModel.amount * quantity,
                    collectionRewardModel.displayName(false, requireContext())
                )
            } else {
                null to getString(R.string.items_sent)
            }

            InAppNotifications.show(GenericToastInAppNotification(image, successText))
        } else {
            // Outside crew mode, the first reward's image is shown when one exists.
            if (itemCollectionOfferModel.rewards.isNotEmpty()) {
                InAppNotifications.show(
                    GenericToastInAppNotification(
                        GameItemImage(itemCollectionOfferModel.rewards.first()),
                        getHrString(R.string.items_added_to_inventory)
                    )
                )
            } else {
                InAppNotifications.show(
                    GenericToastInAppNotification(
                        null,
                        getHrString(R.string.items_added_to_inventory)
                    )
                )
            }
        }
    }

    override fun showErrorMessage(message: String) {
        InAppNotifications.show(ErrorMessageToastInAppNotification(message))
    }

    override fun routeToCashShop() {
        // Both cash-shop routes go through the global router rather than this fragment's nav
        // controller.
        NavigationModule.router().push(CashShopRoute(Currency.Gold))
    }

    override fun routeToBubbleShop() {
        NavigationModule.router().push(CashShopRoute(Currency.Bubbles))
    }

    override fun onBackPressed(): Boolean = findNavController().navigateUp()

    // Without a collection there is no free-purchase count to update, so nothing happens.
    override fun itemPurchasedSuccessfully() {
        itemCollection?.let {
            // A copy is stored rather than a change in place, so the arguments' parcel keeps its
            // original count.
            val updatedItemCollection = it.copy(numFreePurchases = it.numFreePurchases - 1)
            itemCollection = updatedItemCollection
            configureItemCost(updatedItemCollection)
        }
    }

    // The starting view angle; loadClothing uses only its front or back side, while loadFurniture
    // passes it whole.
    private var direction: Direction = Direction.FrontRight

    // Clothing, whether from the arguments or resolved from an offer, flips with inverse.
    // Furniture steps to the next Direction by ordinal and wraps from the last value to the first.
    private fun rotate() {
        direction = when {
            clothingDescriptor != null -> direction.inverse()
            shoppableModel is ClothingDescriptorModel -> direction.inverse()
            else -> Direction.values()[(direction.ordinal+1) % Direction.values().size]
        }
        loadImage()
    }

    // An index into the furniture's stateNames, advanced by changeState and read by loadFurniture.
    private var currentStateIndex = 0
    private fun changeState() {
        furnitureDescriptor?.let {
            // The modulo wraps the index, so with three states it goes 0, 1, 2, 0.
            currentStateIndex = (currentStateIndex + 1) % it.stateNames.size
            loadImage()
        }
        shoppableModel?.let { shoppableModel ->
            if (shoppableModel is FurnitureDescriptorModel) {
                currentStateIndex = (currentStateIndex + 1) % shoppableModel.stateNames.size
                loadImage()
            }
        }
    }

    // The argument descriptors come first. A resolved shoppableModel comes next, so after
    // configureActionButtons an offer's image tracks rotation and state changes.
    private fun loadImage() {
        clothingDescriptor?.let {
            loadClothing(it)
        } ?: furnitureDescriptor?.let {
            loadFurniture(it)
        } ?: shoppableModel?.let {
            if (it is FurnitureDescriptorModel) {
                loadFurniture(it)
            } else if (it is ClothingDescriptorModel) {
                loadClothing(it)
            }
        } ?: shopOfferModel?.let { shopOfferModel ->
            val offerModel = shopOfferModel.offerModel
            // A rewards-only offer with no URL shows its first reward in pack mode and returns
            // before the URL branch.
            if (offerModel.rewards.isNotEmpty() && offerModel.imageUrl.isNullOrEmpty()) {
                    shopItemDetailImage.load(
                        GameItemImage(
                            offerModel.rewards.first(),
                            imageMode = ImageMode.Pack
                        )
                    )
                return
            }

            // An offer with neither usable rewards nor a URL leaves the image unchanged.
            offerModel.imageUrl?.let {
                shopItemDetailImage.load(UrlImage(it))
            }
        }
    }

    private fun loadClothing(clothingDescriptorModel: ClothingDescriptorModel) {
        // Clothing images only know front or back, so the four-way direction collapses through
        // isFront.
        val isFront = direction.isFront()
        shopItemDetailImage.load(
            ClothingBridgeImage(
                descriptorId = GameItemId(clothingDescriptorModel.id),
                isFront = IsFront(isFront)
            )
        )
    }

    private fun loadFurniture(furnitureDescriptorModel: FurnitureDescriptorModel) {
        // An index outside the state list, for example when there are no state names, falls back
        // to the state name "default".
        val stateName = furnitureDescriptorModel.stateNames.getOrNull(currentStateIndex) ?: "default"
        shopItemDetailImage.load(FurnitureBridgeImage(GameItemId(furnitureDescriptorModel.id), direction, StateName(stateName)))
    }
}
