/*
 * Feeds a RecyclerView grid of outfit tiles, where each item's viewType picks either the tile that
 * saves the current outfit or a tile for one saved outfit. onCreateViewHolder inflates the
 * matching binding and hands it the click callbacks from the constructor, and onBindViewHolder
 * dispatches on the holder's subclass. Saved-outfit tiles send taps on the tile, the incomplete
 * badge and the delete button back to those callbacks, and they load a full-body avatar image of
 * the outfit.
 */
package com.valritix.android.featureavatarinventory.saved_outfits

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.AddNewSavedOutfitItemViewBinding
import com.valritix.android.databinding.SavedOutfitItemViewBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.closet.model.SavedOutfit
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.IsFront
import com.hr.models.Outfit
import com.hr.models.UserId

class SavedOutfitsAdapter(
    private val columnCount: Int,
    private val onSavedOutfitClick: (SavedOutfit) -> Unit,
    private val onDeleteOutfitClick: (SavedOutfit) -> Unit,
    private val onSaveCurrentOutfitClick: () -> Unit
) :
    BaseAdapter<SavedOutfitsPresenter.DisplaySavedOutfit, SavedOutfitsAdapter.ViewHolder>() {

    /**
     * The display model decides the layout, and any value other than 0 or 1 makes
     * onCreateViewHolder throw.
     */
    override fun getItemViewType(position: Int): Int =
        getItem(position).viewType

    // View type 0 is the "save current outfit" tile, 1 is a saved outfit
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        when (viewType) {
            0 -> AddNewSavedOutfitViewHolder(
                AddNewSavedOutfitItemViewBinding.inflate(
                    parent.layoutInflater,
                    parent,
                    false
                ),
                onSaveCurrentOutfitClick
            )
            1 -> SavedOutfitViewHolder(
                SavedOutfitItemViewBinding.inflate(parent.layoutInflater, parent, false),
                columnCount,
                onSavedOutfitClick,
                onDeleteOutfitClick
            )
            else -> throw IllegalArgumentException("Unsupported view type: $viewType")
        }

    override fun onBindViewHolder(item: SavedOutfitsPresenter.DisplaySavedOutfit, holder: ViewHolder, position: Int) {
        // The cast assumes every item whose viewType is 1 is a NormalSavedOutfit, so an item of
        // another subtype that reports 1 fails here with a ClassCastException.
        when (holder) {
            is AddNewSavedOutfitViewHolder -> holder.bind()
            is SavedOutfitViewHolder -> holder.bind(item as SavedOutfitsPresenter.DisplaySavedOutfit.NormalSavedOutfit)
        }
    }

    class AddNewSavedOutfitViewHolder(
        private val binding: AddNewSavedOutfitItemViewBinding,
        private val onSaveCurrentOutfitClick: () -> Unit
    ) : ViewHolder(binding.root) {
        fun bind() {
            itemView.setOnThrottledClickListener {
                onSaveCurrentOutfitClick()
            }
        }
    }

    class SavedOutfitViewHolder(
        private val binding: SavedOutfitItemViewBinding,
        private val columnCount: Int,
        private val onSavedOutfitClick: (SavedOutfit) -> Unit,
        private val onDeleteOutfitClick: (SavedOutfit) -> Unit
    ) : ViewHolder(binding.root) {
        fun bind(item: SavedOutfitsPresenter.DisplaySavedOutfit.NormalSavedOutfit) {
            val savedOutfit = item.savedOutfit

            // The incomplete button shows only when isComplete is false, and tapping it calls the
            // same callback as tapping the whole tile.
            binding.incompleteButton.run {
                visibility = when {
                    savedOutfit.isComplete.value -> View.GONE
                    else -> View.VISIBLE
                }
                setOnThrottledClickListener {
                    onSavedOutfitClick(savedOutfit)
                }
            }

            // Listeners are set on every bind so that a recycled holder's callbacks receive the
            // outfit it now shows.
            itemView.setOnThrottledClickListener {
                onSavedOutfitClick(savedOutfit)
            }

            binding.deleteButton.setOnThrottledClickListener {
                onDeleteOutfitClick(savedOutfit)
            }

            // The image is built from the saved outfit's own id wrapped as a UserId, its items
            // converted with toClothing, a front view, and a pet only when petEntity is non-null.
            binding.outfitImageView.load(
                AvatarFullBodyBridgeImage(
                    UserId(savedOutfit.id.value),
                    Outfit(savedOutfit.outfit.map { it.toClothing() }),
                    IsFront(true),
                    petEntity = savedOutfit.petEntity?.toPetEntity()
                )
            )
        }
    }

    sealed class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
