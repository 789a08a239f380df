/*
 * The presenter is asked to fetch a crew by id, and the view receives the fetched crew profile.
 */
package com.valritix.android.featurecrew.members

import com.valritix.android.jmodel.crew.model.CrewProfileModel

interface CrewMembersContract {
    interface View {
        fun onCrewFetched(crewProfile: CrewProfileModel)
    }

    interface Presenter {
        fun fetchCrew(crewId: String)
    }
}
