/*
 * ViewHolder for any item view; viewAs() casts itemView to the type the caller expects.
 */
package com.valritix.android.commonui.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SimpleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    fun <T> viewAs(): T {
        return itemView as T
    }
}
