/*
 * Declares the view and presenter roles for crew search: text changes in, result lists out.
 */
package com.valritix.android.featurecrew.search

import com.valritix.android.jmodel.crew.model.CrewProfileModel

interface CrewSearchContract {

    interface View {
        fun renderSearchResults(crewList: List<CrewProfileModel>)
    }

    interface Presenter {
        fun searchTextChanged(searchInput: String)
    }
}
