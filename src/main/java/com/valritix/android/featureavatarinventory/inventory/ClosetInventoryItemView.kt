/*
 * Fills one closet grid cell from a ClothingModel, a Clothing or a Pet, each through its own setup
 * overload that writes into a ClosetItemViewHolderBinding supplied by the caller rather than one
 * held by the view. Every overload sets the equipped indicator. Only when showDetails is true does
 * it show rarity and the metadata badge; otherwise it clears the rarity frame with Rarity.None.
 * Each ends by loading the item image through load, with a bridge image key built from the item's
 * id.
 */
package com.valritix.android.featureavatarinventory.inventory

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.valritix.android.commonui.view.SquaredFrameLayout
import com.valritix.android.databinding.ClosetItemViewHolderBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.hr.models.Clothing
import com.hr.models.ClothingBridgeImage
import com.hr.models.GameItemId
import com.hr.models.IsFront
import com.hr.models.ItemMetadata
import com.hr.models.Pet
import com.hr.models.PetBridgeImage
import com.hr.models.Rarity

class ClosetInventoryItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : SquaredFrameLayout(context, attrs, defStyleAttr) {

    /**
     * Marks new and equipped items; the account-bound icon and item badge are written only inside
     * the showDetails branch.
     */
    fun setup(binding: ClosetItemViewHolderBinding, clothingModel: ClothingModel, isEquipped: Boolean, showDetails: Boolean) {
        binding.inventoryNewBadge.visibility = if (clothingModel.isNew) View.VISIBLE else View.GONE
        binding.itemEquippedIndicator.visibility = if (isEquipped) View.VISIBLE else View.GONE

        if (showDetails) {
            binding.accountBoundIcon.visibility = if (clothingModel.displayAccountBound) View.VISIBLE else View.GONE
            // A raw rarity that maps to None is shown as Common, so a detailed cell always gets a
            // rarity frame; any other value is kept as is.
            val rarity = clothingModel.descriptor.shopAttributes.itemRarity.toRarity().takeIf { it != Rarity.None } ?: Rarity.Common
            binding.closetItemRoot.setupRarity(rarity)

            val metadata = clothingModel.itemMetadata.toItemMetadata()
            if (metadata != ItemMetadata.NULL) {
                binding.itemBadge.setBadge(metadata)
                binding.itemBadge.visibility = View.VISIBLE
            } else {
                binding.itemBadge.visibility = View.GONE
            }
        } else {
            // Passing None removes the rarity styling for cells shown without details.
            binding.closetItemRoot.setupRarity(Rarity.None)
        }

        // Only the descriptor id and the front flag key this image; no palette is passed, unlike
        // the Clothing overload.
        binding.itemImage.load(
            ClothingBridgeImage(GameItemId(clothingModel.descriptorId), isFront = IsFront(clothingModel.isFront()))
        )
    }

    fun setup(binding: ClosetItemViewHolderBinding, clothing: Clothing, isEquipped: Boolean, showDetails: Boolean, isLocked: Boolean) {
        binding.inventoryNewBadge.visibility = if (clothing.isNew.value) View.VISIBLE else View.GONE
        binding.itemEquippedIndicator.visibility = if (isEquipped) View.VISIBLE else View.GONE
        binding.lockedBadge.visibility = if (isLocked) View.VISIBLE else View.GONE
        // Locked items are drawn at half opacity alongside the locked badge, and 1f restores full
        // opacity when the cell is reused for an unlocked item.
        binding.closetItemRoot.alpha = if (isLocked) 0.5f else 1f

        if (showDetails) {
            binding.accountBoundIcon.visibility = if (clothing.displayAccountBound.value) View.VISIBLE else View.GONE
            val rarity = clothing.shoppable.attributes.rarity.takeIf { it != Rarity.None } ?: Rarity.Common
            binding.closetItemRoot.setupRarity(rarity)

            val metadata = clothing.itemMetadata
            if (metadata != ItemMetadata.NULL) {
                binding.itemBadge.setBadge(metadata)
                binding.itemBadge.visibility = View.VISIBLE
            } else {
                binding.itemBadge.visibility = View.GONE
            }
        } else {
            binding.closetItemRoot.setupRarity(Rarity.None)
        }

        binding.itemImage.load(
            ClothingBridgeImage(GameItemId(clothing.id.value), clothing.activePalette, clothing.isFront)
        )
    }

    fun setup(binding: ClosetItemViewHolderBinding, pet: Pet, showDetails: Boolean) {
        // Pets get no new or locked badge, and their equipped state comes from the pet itself
        // rather than from a parameter.
        binding.itemEquippedIndicator.visibility = if (pet.isEquipped) View.VISIBLE else View.GONE
        // When showDetails is true, this value is replaced below by displayAccountBound.
        binding.accountBoundIcon.visibility = if (pet.accountBound) View.VISIBLE else View.GONE

        if (showDetails) {
            binding.accountBoundIcon.visibility = if (pet.displayAccountBound.value) View.VISIBLE else View.GONE
            val rarity = pet.shoppable.attributes.rarity.takeIf { it != Rarity.None } ?: Rarity.Common
            binding.closetItemRoot.setupRarity(rarity)

            val metadata = pet.itemMetadata
            if (metadata != ItemMetadata.NULL) {
                binding.itemBadge.setBadge(metadata)
                binding.itemBadge.visibility = View.VISIBLE
            } else {
                binding.itemBadge.visibility = View.GONE
            }
        } else {
            binding.closetItemRoot.setupRarity(Rarity.None)
        }

        // The pet image is keyed by the pet's id and the outfit from its petInfo.
        binding.itemImage.load(
            PetBridgeImage(GameItemId(pet.id), pet.petInfo.outfit)
        )
    }
}
