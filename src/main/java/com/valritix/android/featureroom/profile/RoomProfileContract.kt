/*
 * Pairs the room profile screen's view, which renders a profile with edit and owner flags, its
 * moderation list and toasts, with a presenter for fetching the profile, furniture pick-up,
 * setting the home room and deletion.
 */
package com.valritix.android.featureroom.profile

import com.valritix.android.featureroom.moderation.BaseRoomModerationViewModel
import com.valritix.android.jmodel.room.model.RoomProfileModel

interface RoomProfileContract {
    interface View {
        /**
         * canEdit and isOwner are separate flags, so a user may edit a room without owning it.
         */
        fun renderRoom(roomProfileModel: RoomProfileModel, canEdit: Boolean, isOwner: Boolean)
        fun roomDeleted()
        fun renderUsers(viewModels: List<BaseRoomModerationViewModel>)
        fun showSettingsDialog(roomProfileModel: RoomProfileModel, isOwner: Boolean)
        /**
         * Takes a string resource id.
         */
        fun showToast(messageRes: Int)
    }

    interface Presenter {
        fun fetchRoomProfile(roomId: String)
        fun settingsDialogClicked()
        fun pickUpAllFurniture(roomId: String)
        fun pickUpMyFurniture(roomId: String)
        fun makeHomeRoom(roomProfileModel: RoomProfileModel)
        fun deleteRoom(roomId: String)
    }
}
