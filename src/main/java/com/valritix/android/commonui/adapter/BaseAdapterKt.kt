/*
 * Builds a DiffUtil.ItemCallback from two lambdas, both defaulting to equals(). With the defaults,
 * an edited item is no longer "the same item", so it shows up as a removal plus an insertion
 * rather than a change.
 */
@file:JvmName("BaseAdapterKt")

package com.valritix.android.commonui.adapter

import androidx.recyclerview.widget.DiffUtil

inline fun <T : Any> diffCallback(
    crossinline areItemsTheSame: (oldItem: T, newItem: T) -> Boolean = { oldItem, newItem -> oldItem == newItem },
    crossinline areContentsTheSame: (oldItem: T, newItem: T) -> Boolean = { oldItem, newItem -> oldItem == newItem }
) = object : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = areItemsTheSame(oldItem, newItem)
    override fun areContentsTheSame(oldItem: T, newItem: T) = areContentsTheSame(oldItem, newItem)
}
