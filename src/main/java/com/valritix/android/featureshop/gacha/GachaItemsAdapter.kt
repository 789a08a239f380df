package com.valritix.android.featureshop.gacha

import androidx.recyclerview.widget.DiffUtil
import com.valritix.android.commonui.adapter.diffCallback
import com.hr.shop.GachaDisplayItem

private fun gachaDisplayItemDiffCallback(): DiffUtil.ItemCallback<GachaDisplayItem> = diffCallback(
    areItemsTheSame = { oldItem, newItem ->
        if (oldItem is GachaDisplayItem.ItemCell && newItem is GachaDisplayItem.ItemCell) {
            oldItem.gameItem.id == newItem.gameItem.id
        } else oldItem == newItem
    },
    areContentsTheSame = { oldItem, newItem ->
        oldItem == newItem
    }
)
