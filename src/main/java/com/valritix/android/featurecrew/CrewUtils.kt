package com.valritix.android.featurecrew

import com.valritix.android.jmodel.crew.model.CrewPermission
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.valritix.android.jmodel.crew.model.CrewRankModel

object CrewUtils {
    /**
     * The action the crew profile's button offers: 1 edit, 2 join as member, 3 request to join,
     * 0 none. Editors edit; with no rank an open crew is joined and a closed one requested; an
     * invitation joins directly.
     */
    fun crewActionButtonState(crewProfile: CrewProfileModel): Int = when {
        CrewPermission.CrewPermission_EditInfo.permission in crewProfile.permissions -> 1
        crewProfile.rankModel == CrewRankModel.CrewRank_Invited -> 2
        crewProfile.rankModel == CrewRankModel.CrewRank_None -> if (crewProfile.crew.isOpen) 2 else 3
        else -> 0
    }
}
