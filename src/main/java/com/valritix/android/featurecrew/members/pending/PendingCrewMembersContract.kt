package com.valritix.android.featurecrew.members.pending

import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.User

interface PendingCrewMembersContract {

    interface View {

        fun renderPendingRequests(pendingJoinRequests: List<User>)

        fun memberRankChanged(userModel: UserModel, accepted: Boolean)

    }

    interface Presenter {

        fun respondToPendingRequest(userModel: UserModel, accepted: Boolean)

    }

}
