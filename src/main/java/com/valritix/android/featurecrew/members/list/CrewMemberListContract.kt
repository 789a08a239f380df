package com.valritix.android.featurecrew.members.list

import com.valritix.android.jmodel.crew.model.CrewMemberModel
import com.valritix.android.jmodel.crew.model.CrewPermission
import com.valritix.android.jmodel.crew.model.CrewRankModel
import com.hr.models.crew.CrewMember

interface CrewMemberListContract {

    interface View {

        /**
         * The crew's members with the local user's own rank and permissions in that crew.
         */
        fun renderCrewMembers(crewMembers: List<CrewMember>, localRank: CrewRankModel, localPermissions: Set<CrewPermission>)

        fun userRankUpdated(crewMember: CrewMemberModel)

        fun userRankUpdateFailed()

    }

    interface Presenter {

        fun setCrewId(crewId: String)

        fun updateUserRank(crewMemberModel: CrewMemberModel, newRankModel: CrewRankModel)

    }

}
