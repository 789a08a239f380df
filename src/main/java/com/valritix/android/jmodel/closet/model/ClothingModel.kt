/*
 * Holds one clothing item as a Parcelable model of plain ints, booleans and strings, and
 * toClothing wraps them back into the domain Clothing value types. Equality compares only the item
 * id, the active palette, the displayed account-bound flag and the metadata. Counts, the new and
 * starred flags and the descriptor are left out, so models that differ only there are equal.
 * hashCode uses only the id, which equal models always share.
 */
package com.valritix.android.jmodel.closet.model

import android.os.Parcelable
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.hr.models.ActivePalette
import com.hr.models.Clothing
import com.hr.models.DescriptorId
import com.hr.models.IsAccountBound
import com.hr.models.IsNew
import com.hr.models.OwnedAmount
import com.hr.models.WornAmount
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClothingModel(val descriptorId: String,
                         var activePalette: Int,
                         private val ownedAmount: Int,
                         private val wornAmount: Int,
                         val descriptor: ClothingDescriptorModel,
                         val isNew: Boolean,
                         val itemMetadata: ItemMetadataModel,
                         private val accountBound: Boolean,
                         private val starred: Boolean) : Parcelable {

    /**
     * Computed once at construction. For example, accountBound false with a descriptor that is not
     * tradable gives true, and so does accountBound true with a tradable one.
     */
    val displayAccountBound: Boolean = accountBound || !descriptor.shopAttributes.tradable

    /**
     * activePalette is a var and is compared here, so changing it after an item is put in a set or
     * map changes equality but not the hash bucket.
     */
    override fun equals(other: Any?): Boolean =
            other != null
                    && other is ClothingModel
                    && descriptorId == other.descriptorId
                    && activePalette == other.activePalette
                    && displayAccountBound == other.displayAccountBound
                    && itemMetadata == other.itemMetadata

    /**
     * Hashing only the id stays consistent with equals and is unaffected by changes to the mutable
     * activePalette.
     */
    override fun hashCode(): Int {
        return descriptorId.hashCode()
    }

    /** What is owned and not worn. */
    fun availableAmount() = ownedAmount - wornAmount

    /**
     * Returns true for every type except HairBack.
     */
    fun isFront(): Boolean {
        return descriptor.type != ClothingType.ClothingType_HairBack
    }

    /**
     * Passes the raw accountBound, not displayAccountBound, so a non-tradable descriptor does not
     * make the converted Clothing account-bound.
     */
    fun toClothing() = Clothing(
            id = DescriptorId(descriptorId),
            shoppable = descriptor.toClothingShoppable(),
            activePalette = ActivePalette(activePalette),
            ownedAmount = OwnedAmount(ownedAmount),
            wornAmount = WornAmount(wornAmount),
            isNew = IsNew(isNew),
            itemMetadata = itemMetadata.toItemMetadata(),
            accountBound = IsAccountBound(accountBound),
            starred = starred
    )
}
