/*
 * Pairs a view that renders a list of crew profiles with a presenter that declares no methods.
 */
package com.valritix.android.featurecrew.join

import com.valritix.android.jmodel.crew.model.CrewProfileModel

interface JoinCrewContract {
    interface View {
        fun renderRecommendedCrews(crews: List<CrewProfileModel>)
    }

    interface Presenter

}
