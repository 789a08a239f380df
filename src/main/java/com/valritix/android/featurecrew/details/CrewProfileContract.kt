/*
 * Declares the crew profile screen's view and presenter pair: the presenter loads, joins, leaves
 * or disbands a crew and hands the results back to the view as render data.
 */
package com.valritix.android.featurecrew.details

import com.valritix.android.jmodel.crew.model.CrewProfileModel

interface CrewProfileContract {

    interface View {

        fun renderCrewProfile(data: CrewProfileRenderData)

        fun crewProfileUpdated(data: CrewProfileRenderData)

        fun crewLeft(left: Boolean)

        fun crewDisbanded()

        fun editCrew(crewProfile: CrewProfileModel)

    }

    interface Presenter {

        fun setCrewId(crewId: String)

        fun crewActionClicked(crewProfile: CrewProfileModel)

        fun leaveCrew()

        fun disbandCrew()

    }

    /**
     * Bundles one profile with whether it is the local user's active crew and the crew's chat id.
     */
    data class CrewProfileRenderData(
        val isLocal: Boolean,
        val crewProfileModel: CrewProfileModel,
        val crewChatId: String
    )

}
