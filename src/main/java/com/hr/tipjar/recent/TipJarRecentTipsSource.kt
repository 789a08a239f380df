package com.hr.tipjar.recent

import com.hr.models.TipJarRecentTip

/**
 * A paged source; fetched items accumulate across pages until clear is called.
 */
interface TipJarRecentTipsSource {
    fun isNextPageAvailable(): Boolean
    suspend fun fetchNextPage(): Boolean
    fun getFetchedItems(): List<TipJarRecentTip>
    fun clear()
}
