@file:JvmName("EmotesViewModelKt")

package com.valritix.android.featurecommon.emotes

import com.hr.inventory.ShoppableProvider
import com.hr.models.DescriptorId
import com.hr.models.Emote
import com.hr.models.GameItem
import com.hr.models.IsAccountBound
import com.hr.models.ItemMetadata
import com.hr.models.OwnedAmount

/**
 * Converts a GameItem instance to an Emote instance.
 *
 * @param shoppableProvider Abstracted implementation of how to fetch the shoppable information for
 * this emote.
 * @return An Emote instance if an emote shoppable exists for this item's id. Null otherwise.
 */
fun GameItem.toEmote(shoppableProvider: ShoppableProvider) : Emote? {
    // A null id becomes an empty string lookup; no shoppable means null is returned.
    return shoppableProvider.getEmoteShoppable(id?.value ?: "")?.run {
        // Built as unowned, not account bound, with empty metadata, whatever the item holds.
        Emote(
            DescriptorId(this@toEmote.id?.value ?: ""),
            OwnedAmount(0),
            this,
            ItemMetadata.NULL,
            IsAccountBound(false),
            false
        )
    }
}
