/*
 * Registers the search dependencies with Shank: both view models are scoped and shared within a
 * scope, while the service provider builds a new instance whenever it is requested.
 */
package com.hr.ui.search

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.SearchServiceImpl
import com.hr.search.ExpandableSearchViewModel
import com.hr.search.SearchViewModel
import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.new
import life.shank.scoped

object SearchModule {
    // One instance per scope, cached by Shank
    val searchViewModel: ScopedProvider0<SearchViewModel> = scoped { SearchViewModel() }
    val expandableSearchViewModel: ScopedProvider0<ExpandableSearchViewModel> = scoped { ExpandableSearchViewModel() }

    /**
     * A new SearchServiceImpl is created on every request, each one built around a fresh
     * BridgeModule.searchBridge() call.
     */
    val searchService: NewProvider0<SearchServiceImpl> =
        new { SearchServiceImpl(BridgeModule.searchBridge()) }
}
