/*
 * Pairs a profile's rooms view with its presenter. The presenter fetches a first page of rooms for
 * a profile and then more on demand, and the view renders each.
 */
package com.valritix.android.profile.user

import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel
import com.valritix.android.jmodel.profile.model.ProfileModel

interface UserProfileRoomsContract {

    interface View {
        fun renderRooms(rooms: List<BaseRoomInfoViewModel>, profileModel: ProfileModel)

        fun renderMoreRooms(rooms: List<BaseRoomInfoViewModel>)
    }

    interface Presenter {
        fun fetchInitialData(profileModel: ProfileModel)

        fun fetchMoreRooms()
    }
}
