/*
 * Pairs a view that renders tag search rows with a presenter that declares no methods.
 */
package com.valritix.android.search.tag

interface TagSearchContact {

    interface View {
        fun renderSearchResults(searchTagsResult: List<BaseTagSearchViewModel>)
    }

    interface Presenter
}
