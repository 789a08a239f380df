/*
 * Pages top tippers: fetch the next page, read all fetched items, or clear them.
 */
package com.hr.tipjar.top

import com.hr.models.TipJarTopTipper

interface TipJarTopTippersSource {
    fun isNextPageAvailable(): Boolean
    suspend fun fetchNextPage(): Boolean
    fun getFetchedItems(): List<TipJarTopTipper>
    fun clear()
}
