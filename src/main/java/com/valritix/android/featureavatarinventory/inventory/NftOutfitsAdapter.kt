/*
 * Lists NFT outfits as image tiles. Binding loads the outfit's preview URL when there is one;
 * otherwise it requests a full-body avatar render built from the user id and the outfit's
 * clothing. Taps and long presses pass the whole display item to the callbacks given to the
 * adapter.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.NftOutfitItemViewBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.ClothingItem
import com.hr.models.IsFront
import com.hr.models.Outfit
import com.hr.models.UrlImage
import com.hr.models.UserId
import com.hr.nft.NftOutfitDisplayItem

class NftOutfitsAdapter(
    private val onClick: (NftOutfitDisplayItem) -> Unit,
    private val onLongClick: (NftOutfitDisplayItem) -> Unit
) : BaseAdapter<NftOutfitDisplayItem, NftOutfitsAdapter.ViewHolder>() {

    override fun onBindViewHolder(
        item: NftOutfitDisplayItem,
        holder: ViewHolder,
        position: Int
    ) {
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            NftOutfitItemViewBinding.inflate(
                parent.layoutInflater,
                parent,
                false
            ),
            onClick,
            onLongClick
        )

    class ViewHolder(
        private val binding: NftOutfitItemViewBinding,
        private val onClick: (NftOutfitDisplayItem) -> Unit,
        private val onLongClick: (NftOutfitDisplayItem) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: NftOutfitDisplayItem) {
            // A null previewUrl falls through the elvis operator to the rendered fallback, so
            // every tile has an image source to load.
            binding.nftOutfitImageView.load(item.outfit.previewUrl?.let { UrlImage(it) } ?:
                getFallbackImage(item)
            )
            itemView.setOnThrottledClickListener {
                onClick(item)
            }
            // Returning true consumes the long press, so the click callback is not also invoked
            // for that touch.
            itemView.setOnLongClickListener {
                onLongClick(item)
                true
            }
        }

        // Each ClothingItem of the outfit is mapped with toClothing into a new Outfit, the avatar
        // faces front via IsFront(true), and the last argument is null.
        private fun getFallbackImage(item: NftOutfitDisplayItem) =
            AvatarFullBodyBridgeImage(
                userId = UserId(item.userId),
                outfit = Outfit(item.outfit.outfit.map(ClothingItem::toClothing)),
                isFront = IsFront(true),
                null
            )
    }
}
