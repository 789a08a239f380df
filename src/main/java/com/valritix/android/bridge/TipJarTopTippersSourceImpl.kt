/*
 * Wraps a tipping service as a TipJarTopTippersSource: fetchNextPage suspends until the service
 * finishes a page load on the Cocos thread, and getFetchedItems then maps the service's
 * fetchedTopTippers into model objects. Paging state lives in the service, so clear resets it
 * there.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toTipJarTopTipper
import com.valritix.android.gluecodium.tipping.TipJarTopTippersService
import com.hr.models.TipJarTopTipper
import com.hr.tipjar.top.TipJarTopTippersSource
import kotlin.coroutines.resume

class TipJarTopTippersSourceImpl(
    private val service: TipJarTopTippersService
) : TipJarTopTippersSource {

    override fun isNextPageAvailable(): Boolean = service.isNextPageAvailable

    // Loads the next page on the Cocos thread; the loaded page is read later through getFetchedItems().
    override suspend fun fetchNextPage(): Boolean {
        suspendOnCocosUntilCompletion<List<com.valritix.android.gluecodium.tipping.TipJarTopTipper>> {
            service.fetchTopTippersPage(it)
        }
        // The page list passed to the completion is dropped, so this returns true whenever the
        // suspension resumes.
        return true
    }

    /**
     * The mapping is redone on every call and returns a new list.
     */
    override fun getFetchedItems(): List<TipJarTopTipper> = service.fetchedTopTippers.map { it.toTipJarTopTipper() }

    override fun clear() {
        service.clear()
    }
}
