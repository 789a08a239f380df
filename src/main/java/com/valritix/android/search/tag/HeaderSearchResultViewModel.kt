/*
 * Holds a section header's text as a tag search row with the fixed view type 1.
 */
package com.valritix.android.search.tag

data class HeaderSearchResultViewModel(val headerText: String) : BaseTagSearchViewModel {

    override val viewType: Int
        get() = VIEW_TYPE

    companion object {
        const val VIEW_TYPE = 1
    }
}
