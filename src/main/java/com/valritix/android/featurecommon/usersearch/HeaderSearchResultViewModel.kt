/*
 * Section title row in search results, reporting view type 1 to the adapter.
 */
package com.valritix.android.featurecommon.usersearch

data class HeaderSearchResultViewModel(val headerText: String) : BaseUserSearchViewModel {
    override val viewType: Int
        get() = 1

    companion object
}
