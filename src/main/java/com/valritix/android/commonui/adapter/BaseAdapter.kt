/*
 * ListAdapter base that looks up the item for the bound position and hands it to subclasses. It
 * diffs by plain equality unless another callback is passed.
 */
package com.valritix.android.commonui.adapter

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<ITEM : Any, VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<ITEM> = diffCallback()
) : ListAdapter<ITEM, VH>(diffCallback) {

    /**
     * Receives the item already fetched with getItem(position).
     */
    protected abstract fun onBindViewHolder(item: ITEM, holder: VH, position: Int)

    override fun onBindViewHolder(holder: VH, position: Int) {
        onBindViewHolder(getItem(position), holder, position)
    }

}
