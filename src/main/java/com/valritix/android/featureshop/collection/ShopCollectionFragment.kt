/*
 * Shows a shop item collection as a banner, an optional explanation and one section view per
 * collection section, each holding a three-column grid of offer cells. On every resume the data
 * comes either from the presenter, when a collection id argument is present, or from a parcelable
 * model in the arguments that is rendered at once. renderItemCollection stores the model in a
 * lateinit field that getCollectionId and every offer bind read, so a render must happen before
 * any cell is bound or clicked. Tapping a cell navigates to the collection detail destination with
 * the offer, its section index and its position.
 */
package com.valritix.android.featureshop.collection

import android.content.Context
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.R
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.recyclerview.ScrollControlGridLayoutManager
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.GameItemImageMode
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.hr.models.ImageMode
import com.valritix.android.featurecommon.extensions.currencySmallImageForCurrencyType
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.loadFitHeightAndRightAlign
import com.valritix.android.featureshop.di.ShopFeatureComponent
import com.valritix.android.featureshop.wallet.WalletParts
import com.valritix.android.featureshop.wallet.WalletView
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.shop.model.ItemCollectionModel
import com.valritix.android.jmodel.shop.model.ItemCollectionOfferModel
import com.valritix.android.jmodel.shop.model.ItemCollectionSectionModel
import com.valritix.android.jmodel.shop.model.ShopOfferModel
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.extensions.getAsGroupedToThousands
import com.hr.models.ItemMetadata
import com.hr.models.Rarity
import com.hr.models.UrlImage
import java.util.Locale
import javax.inject.Inject
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.fragment_collection.*
import kotlinx.android.synthetic.main.offer_item_layout.*
import kotlinx.android.synthetic.main.shop_collection_layout.view.*

class ShopCollectionFragment : BaseCacheFragment(), ShopCollectionContract.View {

    @Inject
    lateinit var presenter: ShopCollectionContract.Presenter

    @Inject
    lateinit var gameBridge: GameBridge

    // Set after the first insets pass so later passes do not add the top inset to the heights a
    // second time.
    private var areWindowInsetsApplied = false

    // Fourteen dp converted to pixels once, and used as both width and height of every currency
    // icon drawn beside a cost.
    private val dp14 = DesignUtils.dp2px(14F)

    // Read lazily from the key that buildArgs writes; it is null when the fragment was opened with
    // a parcelable model instead of an id.
    private val collectibleId: String? by lazy {
        arguments?.getString("ARG_COLLECTION_ID", null)
    }

    // Assigned only in renderItemCollection; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var itemCollectionModel: ItemCollectionModel

    override fun getLayoutResource() = R.layout.fragment_collection

    override fun getPresenter() = presenter as BasePresenter<Any?>

    override fun inject() {
        ShopFeatureComponent.get().shopScreenComponent().inject(this)
    }

    // Prefers the id argument and falls back to the rendered model's id, so the fallback needs
    // renderItemCollection to have run first.
    private fun getCollectionId(): String {
        return collectibleId ?: itemCollectionModel.collectionId
    }

    override fun initViews() {
        super.initViews()

        shopCollectionWallet.setup(WalletView.WalletMode.DARK, *WalletParts.basic)

        closeButton.setOnThrottledClickListener {
            findNavController().navigateUp()
        }

        // Grows the toolbar and the banner by the top system inset and pads the toolbar's content
        // down by the same amount. For example, a 24px inset turns a 56px toolbar into 80px with
        // 24px top padding.
        shopCollectionHolder.doOnApplyWindowInsets { _, windowInsets, _ ->
            if (areWindowInsetsApplied) return@doOnApplyWindowInsets

            gachaToolbar.apply {
                layoutParams.height += windowInsets.systemWindowInsetTop
                setPadding(
                    paddingLeft,
                    windowInsets.systemWindowInsetTop,
                    paddingRight,
                    paddingBottom
                )
            }

            shopCollectionBanner.layoutParams.height += windowInsets.systemWindowInsetTop

            areWindowInsetsApplied = true
        }
    }

    override fun onResume() {
        super.onResume()
        // Fetching here rather than once at creation reloads the collection each time the screen
        // comes back to the foreground.
        fetchData()
    }

    private fun fetchData() {
        collectibleId?.let {
            presenter.fetchItemCollection(it)
        } ?: run {
            // The non-null assertion makes this path require the model under collectionModelKey
            // whenever no id argument was given.
            val serializableItemCollectionModel =
                requireArguments().getParcelable<ItemCollectionModel>(NavigationKeys.Shop.collectionModelKey)!!
            renderItemCollection(serializableItemCollectionModel)
        }
    }

    override fun renderItemCollection(itemCollectionModel: ItemCollectionModel) {
        this.itemCollectionModel = itemCollectionModel
        // Clearing first keeps repeated renders, one per resume, from stacking duplicate sections.
        shopCollectionSectionContainer.removeAllViews()

        // The container is hidden first and shown again only when this render has an
        // explanation.
        explanationContainer.visibility = View.GONE
        itemCollectionModel.explanation?.let {
            explanationContainer.visibility = View.VISIBLE
            explanationText.text = it
        }

        loadBanner(
            itemCollectionModel.bannerUrl,
            itemCollectionModel.primaryImageUrl,
            itemCollectionModel.secondaryImageUrl,
            itemCollectionModel.color?.toColor()?.toAndroidColor()
        )

        shopCollectionBannerText.text = itemCollectionModel.title

        // Only the last section is built with its divider hidden; with three sections, indexes 0
        // and 1 show a divider and index 2 does not.
        itemCollectionModel.sections.forEachIndexed { index, sectionModel ->
            val section = createSection(sectionModel, index, index == itemCollectionModel.sections.lastIndex)
            shopCollectionSectionContainer.addView(section)
        }
    }

    // Chooses between two banner modes. When both the primary image URL and the color are present,
    // the banner gets a solid color background behind the primary image and the banner image is
    // hidden. Otherwise the banner image is shown, fit to height and right aligned, with the
    // primary image also loaded if its URL exists. For example, a primary URL with a null color
    // falls into the second branch.
    private fun loadBanner(bannerUrl: String, primaryImageUrl: String?, secondaryImageUrl: String?, color: Int?) {
        if (primaryImageUrl != null && color != null) {
            primaryImage.load(UrlImage(primaryImageUrl))
            shopCollectionBanner.setBackgroundColor(color)

            bannerImage.isVisible = false
        } else {
            bannerImage.isVisible = true
            bannerImage.loadFitHeightAndRightAlign(UrlImage(bannerUrl))

            primaryImageUrl?.let {
                primaryImage.load(UrlImage(it))
            }
        }
    }

    private fun createSection(
        sectionModel: ItemCollectionSectionModel,
        sectionIndex: Int,
        isLast: Boolean
    ): View {
        // The container is passed only for layout parameters; attachToRoot is false because
        // renderItemCollection adds the view itself.
        val sectionView = LayoutInflater.from(context)
            .inflate(R.layout.shop_collection_layout, shopCollectionSectionContainer, false)
        sectionView.shopCollectionSectionDescription.isVisible = sectionModel.sectionDescription != null
        sectionView.shopCollectionSectionDescription.text = sectionModel.sectionDescription
        sectionView.divider.isVisible = !isLast

        // A null or empty URL leaves the icon container as it was inflated; only a non-empty URL
        // makes it visible and loads the icon.
        sectionModel.iconUrl?.also { url ->
            if (url.isNotEmpty()) {
                sectionView.iconContainer.isVisible = true
                sectionView.shopCollectionSectionIcon.load(UrlImage(url))
            }
        }

        sectionView.shopCollectionSectionRecycler.apply {
            layoutManager = ScrollControlGridLayoutManager(
                requireContext(), 3, RecyclerView.VERTICAL, false
            )
            // The click handler captures this section's index and model. The bundle carries a
            // ShopOfferModel built from the collection id, the offer, the section index and the
            // adapter position, along with the whole collection model and the section's forCrew
            // flag.
            adapter = OfferAdapter(requireContext(), sectionModel.offers) { offerModel, adapterPosition ->
                findNavController().navigate(
                    R.id.action_global_to_shop_collection_detail, bundleOf(
                        NavigationKeys.Shop.shopItemDetailCollectionOfferCode to ShopOfferModel(
                            getCollectionId(), offerModel, sectionIndex, adapterPosition
                        ),
                        NavigationKeys.Shop.collectionModelKey to itemCollectionModel,
                        "ARG_FOR_CREW" to sectionModel.forCrew
                    )
                )
            }
        }
        return sectionView
    }

    override fun onBackPressed(): Boolean {
        return findNavController().navigateUp()
    }

    // Declared inner so bindings can read the fragment's current itemCollectionModel, dp14 and
    // resources.
    private inner class OfferAdapter(
        private val context: Context,
        private val offers: List<ItemCollectionOfferModel>,
        val onItemClickListener: (ItemCollectionOfferModel, Int) -> Unit
    ) : RecyclerView.Adapter<OfferAdapter.OfferItemViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfferItemViewHolder {
            val view = inflate(R.layout.offer_item_layout, parent)
            return OfferItemViewHolder(view)
        }

        inner class OfferItemViewHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView),
            LayoutContainer {
            fun bindTo(
                offerModel: ItemCollectionOfferModel,
                collectionModel: ItemCollectionModel,
                position: Int
            ) {
                // Rarity and the account-bound icon are reset on each bind because a recycled
                // holder may still show a previous offer's state.
                itemBackground.setupRarity(Rarity.None)
                accountBoundIcon.isVisible = false
                // An explicit offer image URL wins. Without one, the first reward is drawn as a
                // game item image in Pack mode, and its account-bound flag drives the icon. When
                // there are no rewards either, no image is loaded.
                if (offerModel.imageUrl.isNullOrEmpty()) {
                    offerModel.rewards.firstOrNull()?.let {
                        accountBoundIcon.isVisible = it.isAccountBound()

                        offerItemImage.load(
                            GameItemImage(
                                it,
                                false,
                                ImageMode.Pack
                            )
                        )
                    }
                } else {
                    offerModel.imageUrl?.let {
                        offerItemImage.load(UrlImage(it))
                    }
                }
                setupName(offerModel)
                renderItemBadge(offerModel.rewards.firstOrNull())

                // A cost on the offer itself takes precedence over any reward's cost. The amount
                // is grouped to thousands, and the leading space separates it from the icon drawn
                // to its left.
                offerModel.cost?.let {
                    val drawable = ContextCompat.getDrawable(
                        context,
                        CurrencyModel.currencySmallImageForCurrencyType(it.type)
                    )!!
                    drawable.setBounds(0, 0, dp14, dp14)
                    offerItemCost.setCompoundDrawables(drawable, null, null, null)
                    offerItemCost.text = " ${it.amount.getAsGroupedToThousands()}"
                } ?: run {
                    val first = offerModel.rewards.firstOrNull()?.cost
                    // The identity check matches only the shared EMPTY instance. The isEmpty check
                    // covers the case of no rewards, where first is null, so the first() call
                    // below cannot throw.
                    if (first === CurrencyModel.EMPTY || offerModel.rewards.isEmpty()) {
                        // Both the icon and the amount text are cleared here.
                        offerItemCost.setCompoundDrawables(null, null, null, null)
                        offerItemCost.text = ""
                    } else {
                        val rewardsCost = offerModel.rewards.first().cost
                        val drawable = ContextCompat.getDrawable(
                            context,
                            CurrencyModel.currencySmallImageForCurrencyType(rewardsCost.type)
                        )!!
                        drawable.setBounds(0, 0, dp14, dp14)
                        offerItemCost.setCompoundDrawables(drawable, null, null, null)
                        offerItemCost.text = " ${rewardsCost.amount.getAsGroupedToThousands()}"
                    }
                }

                // Any free purchases left on the collection replace the amount text with the free
                // label for every offer, while the icon set above stays.
                if (collectionModel.numFreePurchases > 0) {
                    offerItemCost.setText(R.string.free)
                }

                // Zero means no original price; any other value is shown as a grouped amount with
                // the strike-through paint flag added.
                if (offerModel.strikeThroughAmount != 0) {
                    offerItemStrikeThrough.isVisible = true
                    offerItemStrikeThrough.text = offerModel.strikeThroughAmount.getAsGroupedToThousands()
                    offerItemStrikeThrough.paintFlags = offerItemStrikeThrough.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    offerItemStrikeThrough.isVisible = false
                }

                // With pctOff 25 the ribbon reads "25% " followed by the upper-cased off string in
                // the default locale.
                if (offerModel.pctOff != 0) {
                    offerItemRibbon.isVisible = true
                    offerItemRibbon.setTextSize(10f)
                    offerItemRibbon.setText("${offerModel.pctOff}% ${
                        context.getString(R.string.off).uppercase(Locale.getDefault())
                    }")
                } else {
                    offerItemRibbon.isVisible = false
                }

                // The listener is set again on every bind so it captures this bind's offer and
                // position rather than those of a recycled one.
                itemBackground.setOnThrottledClickListener {
                    onItemClickListener(offerModel, position)
                }

                // Only the first cell gets this tag; other positions clear it.
                if (position == 0) {
                    containerView.tag =
                        resources.getString(R.string.view_tag_shop_first_collection_view_cell)
                } else {
                    containerView.tag = null
                }
            }

            /**
             * The badge is shown only when a reward exists and its metadata converts to something
             * other than the ItemMetadata.NULL value; otherwise it is hidden.
             */
            private fun renderItemBadge(gameItemModel: GameItemModel?) {
                val itemMetadata = gameItemModel?.itemMetadata?.toItemMetadata()
                if (gameItemModel != null && itemMetadata != null && itemMetadata != ItemMetadata.NULL) {
                    itemBadge.setBadge(itemMetadata, gameItemModel.rarity.toRarity())
                    itemBadge.isVisible = true
                } else {
                    itemBadge.isVisible = false
                }
            }

            /**
             * Uses the offer title when present, else the first reward's display name. If both are
             * missing or empty, the name view is hidden.
             */
            private fun setupName(gameItemModel: ItemCollectionOfferModel) {
                val title: CharSequence? =
                    gameItemModel.title ?: gameItemModel.rewards.firstOrNull()?.displayName(false, context)

                if (title.isNullOrEmpty()) {
                    itemName.isVisible = false
                } else {
                    itemName.text = title
                    itemName.isVisible = true
                }
            }
        }

        override fun getItemCount() = offers.size

        /**
         * Passes the fragment's current model, so numFreePurchases is read at bind time rather
         * than when the adapter was built.
         */
        override fun onBindViewHolder(holder: OfferItemViewHolder, position: Int) {
            val offer = offers[position]
            holder.bindTo(offer, itemCollectionModel, position)
        }
    }

    companion object {

        /**
         * Builds the arguments for the id path; the key must match the one collectibleId reads.
         */
        fun buildArgs(collectionId: String) = bundleOf(
            "ARG_COLLECTION_ID" to collectionId
        )
    }
}
