/*
 * Shows a user's owned items as one mixed RecyclerView list of section titles, hint headers,
 * hints, dividers, inventory tiles and NFT outfit previews. Each MyDisplayItem subclass is mapped
 * to a layout resource id in getItemViewType. That id is also the view type, so onCreateViewHolder
 * inflates exactly that layout and wraps it in the matching holder. onBindViewHolder then casts
 * the holder back according to the item's class. Taps on inventory tiles and NFT previews are
 * reported through the onItemClicked lambda given at construction.
 */
package com.hr.ui.myitems

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.diffCallback
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CommonInventoryItemViewBinding
import com.valritix.android.databinding.HintViewHolderBinding
import com.valritix.android.databinding.MyItemsHintHeaderBinding
import com.valritix.android.databinding.MyItemsTitleViewholderBinding
import com.valritix.android.databinding.NftOutfitItemViewBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.extensions.getIconRes
import com.hr.extensions.getString
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.IsFront
import com.hr.models.Outfit
import com.hr.models.UrlImage
import com.hr.models.UserId
import com.hr.myitems.MyDisplayItem
import com.pz.life.android.R

/**
 * Both checks passed to diffCallback compare whole items with equals, so an item whose fields
 * change fails both checks and is not treated as the same item updated in place.
 */
class MyItemsAdapter(
    private val numberOfColumns: Int,
    private val onItemClicked: (MyDisplayItem) -> Unit
) : BaseAdapter<MyDisplayItem, MyItemsAdapter.BaseMyItemsViewHolder>(
    diffCallback(
        { oldItem: MyDisplayItem, newItem: MyDisplayItem -> oldItem == newItem },
        { oldItem: MyDisplayItem, newItem: MyDisplayItem -> oldItem == newItem }
    )
) {

    override fun onBindViewHolder(
        item: MyDisplayItem,
        holder: BaseMyItemsViewHolder,
        position: Int
    ) {
        // Each cast relies on getItemViewType having chosen the holder for this same item.
        // Clothing, Furniture, Emote and Misc all fall to its else branch and so get a
        // MyItemViewHolder. If a subclass is mapped one way there and bound another way here, the
        // cast throws ClassCastException.
        when (item) {
            is MyDisplayItem.Clothing -> (holder as MyItemViewHolder).bind(item)
            is MyDisplayItem.Furniture -> (holder as MyItemViewHolder).bind(item)
            is MyDisplayItem.Emote -> (holder as MyItemViewHolder).bind(item)
            is MyDisplayItem.Misc -> (holder as MyItemViewHolder).bind(item)
            is MyDisplayItem.HintHeader -> (holder as HeaderViewHolder).bind(item)
            is MyDisplayItem.Hint -> (holder as HintViewHolder).bind(item)
            is MyDisplayItem.Title -> (holder as TitleViewHolder).bind(item)
            is MyDisplayItem.Divider -> (holder as DividerViewHolder).bind(item)
            is MyDisplayItem.NftOutfit -> (holder as NftOutfitViewHolder).bind(item)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseMyItemsViewHolder {
        // viewType is the layout id returned by getItemViewType, so each branch inflates the
        // layout it matches on. Any other id means the two methods disagree, and creation fails
        // with a RuntimeException.
        return when (viewType) {
            R.layout.common_inventory_item_view -> MyItemViewHolder(
                inflate(R.layout.common_inventory_item_view, parent)
            )
            R.layout.hint_view_holder -> HintViewHolder(inflate(R.layout.hint_view_holder, parent))
            R.layout.my_items_divider -> DividerViewHolder(inflate(R.layout.my_items_divider, parent))
            R.layout.my_items_hint_header -> HeaderViewHolder(inflate(R.layout.my_items_hint_header, parent))
            R.layout.my_items_title_viewholder -> TitleViewHolder(inflate(R.layout.my_items_title_viewholder, parent))
            R.layout.nft_outfit_item_view -> NftOutfitViewHolder(inflate(R.layout.nft_outfit_item_view, parent))
            else -> throw RuntimeException("Unsupported view type: $viewType")
        }
    }

    // Only five subclasses get their own layout; every other item, including all the inventory
    // kinds, uses the common inventory tile layout.
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item is MyDisplayItem.HintHeader -> R.layout.my_items_hint_header
            item is MyDisplayItem.Hint -> R.layout.hint_view_holder
            item is MyDisplayItem.Title -> R.layout.my_items_title_viewholder
            item is MyDisplayItem.Divider -> R.layout.my_items_divider
            item is MyDisplayItem.NftOutfit -> R.layout.nft_outfit_item_view
            else -> R.layout.common_inventory_item_view
        }
    }

    // Gives callers outside the adapter the same item that getItemViewType and binding use for a
    // position.
    fun getItemAtPosition(position: Int) = getItem(position)

    // Shared base so one adapter type parameter covers every holder; containerView keeps the root
    // view so subclasses can reach it and its context.
    open class BaseMyItemsViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView)

    inner class TitleViewHolder(containerView: View) : BaseMyItemsViewHolder(containerView) {
        private val binding = MyItemsTitleViewholderBinding.bind(containerView)

        fun bind(item: MyDisplayItem.Title) {
            // The title text is resolved against the view's context on each bind rather than
            // stored as a plain string.
            binding.myItemsTitle.text = item.text.getString(containerView.context)
        }
    }

    inner class DividerViewHolder(view: View) : BaseMyItemsViewHolder(view) {
        /**
         * A divider carries no data, so this bind sets nothing. It exists only so onBindViewHolder
         * can dispatch every item the same way, and the inflated layout alone draws the divider.
         */
        @Suppress("UNUSED_PARAMETER")
        fun bind(item: MyDisplayItem.Divider) {
        }
    }

    inner class HeaderViewHolder(containerView: View) : BaseMyItemsViewHolder(containerView) {
        private val binding = MyItemsHintHeaderBinding.bind(containerView)

        fun bind(item: MyDisplayItem.HintHeader) {
            // Both the header and the hint below it come from the item, but the hint uses the hint
            // view's default icon rather than one taken from the item.
            binding.title.text = item.headerString.getString(containerView.context)
            binding.hintView.setupWithDefaultIcon(item.hintString.getString(containerView.context))
        }
    }

    inner class HintViewHolder(containerView: View) : BaseMyItemsViewHolder(containerView) {
        private val binding = HintViewHolderBinding.bind(containerView)

        fun bind(item: MyDisplayItem.Hint) {
            // Unlike the header, a standalone hint carries its own icon, which is turned into a
            // drawable resource before setup.
            binding.hintView.root.setup(item.hintIcon.getIconRes(), item.hintText.getString(containerView.context))
        }
    }

    inner class MyItemViewHolder(containerView: View) :
        BaseMyItemsViewHolder(
            containerView
        ) {
        /**
         * The binding assumes the common inventory layout, whose root must also be a
         * CommonInventoryItemView for the casts in each bind to succeed.
         */
        private val binding = CommonInventoryItemViewBinding.bind(containerView)

        fun bind(item: MyDisplayItem.Clothing) {
            // The listener is replaced on every bind, so a recycled holder reports the item it now
            // shows rather than the one it was first bound to.
            binding.inventoryItem.setOnClickListener {
                onItemClicked.invoke(item)

            }
            (containerView as CommonInventoryItemView).apply {
                setup(item.clothing)
                // The lock state is set on every bind, because a recycled tile would otherwise
                // keep the previous item's lock.
                setupIsLocked(item.isLocked)
            }
        }

        fun bind(item: MyDisplayItem.Furniture) {
            // Same order as for clothing: reset the click target first, then fill the tile and its
            // lock state.
            binding.inventoryItem.setOnClickListener {
                onItemClicked.invoke(item)

            }
            (containerView as CommonInventoryItemView).apply {
                setup(item.furniture)
                setupIsLocked(item.isLocked)
            }
        }

        fun bind(item: MyDisplayItem.Emote) {
            binding.inventoryItem.setOnClickListener {
                onItemClicked.invoke(item)

            }
            (containerView as CommonInventoryItemView).apply {
                setup(item.emote)
                setupIsLocked(item.isLocked)
            }
        }

        fun bind(item: MyDisplayItem.Misc) {
            binding.inventoryItem.setOnClickListener {
                onItemClicked.invoke(item)

            }
            (containerView as CommonInventoryItemView).apply {
                // An owned other item is never locked; a recycled holder drops the previous item's lock.
                setup(item.misc)
                setupIsLocked(false)
            }
        }
    }

    inner class NftOutfitViewHolder(view: View) : BaseMyItemsViewHolder(view) {
        private val binding = NftOutfitItemViewBinding.bind(view)

        fun bind(item: MyDisplayItem.NftOutfit) {
            // Uses the throttled click listener on the image, whereas inventory tiles use a plain
            // one on their item view.
            binding.nftOutfitImageView.setOnThrottledClickListener { onItemClicked.invoke(item) }

            // A ready preview image is preferred. Without one, the preview is drawn as the owner's
            // full-body avatar wearing the outfit, facing front. For example, a null previewUrl
            // and three stored pieces yield an Outfit of three Clothing entries for
            // UserId(item.userId).
            if (item.outfit.previewUrl != null) {
                binding.nftOutfitImageView.load(UrlImage(item.outfit.previewUrl!!))
            } else {
                binding.nftOutfitImageView.load(
                    AvatarFullBodyBridgeImage(
                        UserId(item.userId),
                        Outfit(item.outfit.outfit.map {
                            // Each stored outfit piece is converted to Clothing, and map keeps the
                            // pieces in their stored order.
                            it.toClothing()
                        }), IsFront(true), null
                    )
                )
            }
        }
    }
}
