/*
 * Defines both sides of crew editing. The presenter's updateCrew takes a possibly null current
 * profile plus the new name, description, open setting and flag. The view's crewUpdated receives a
 * CrewModel.
 */
package com.valritix.android.featurecrew.create

import com.valritix.android.jmodel.crew.model.CrewModel
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.CrewProfile

interface CreateCrewContract {
    interface View {
        fun crewUpdated(crew: CrewModel)
    }

    interface Presenter {
        /**
         * Takes the current profile alongside the new values.
         */
        fun updateCrew(
            crewProfile: CrewProfile?,
            name: String,
            desc: String,
            isOpen: Boolean,
            flag: CrewFlag
        )
    }
}
