/*
 * Wraps one emote model as an inventory row of view type 3.
 */
package com.valritix.android.inventory.common

import com.valritix.android.jmodel.room.model.EmoteModel

data class EmoteItemViewModel(val emoteModel: EmoteModel) : BaseInventoryViewModel {
    override fun getViewType(): Int = 3

    companion object
}
