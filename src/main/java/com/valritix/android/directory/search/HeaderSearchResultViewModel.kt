/*
 * A section header row in room search, with view type 1, whose text also serves as its diff id.
 */
package com.valritix.android.directory.search

data class HeaderSearchResultViewModel(val headerText: String) : BaseRoomSearchViewModel {
    override val id: String
        get() = headerText
    override val viewType: Int
        get() = 1

    companion object
}
