/*
 * Wraps one tag search result as a list row whose view type is 2.
 */
package com.valritix.android.search.tag

import com.valritix.android.jmodel.tag.model.SearchTagResultModel

data class TagSearchResultViewModel(
    val searchTagResultModel: SearchTagResultModel
) : BaseTagSearchViewModel {
    override val viewType: Int
        get() = 2

    companion object
}
