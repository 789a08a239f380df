/*
 * Wraps one room privilege entry and a flag for showing its options button as a moderation list
 * row of view type 1.
 */
package com.valritix.android.featureroom.moderation

import com.valritix.android.jmodel.room.model.RoomPrivilegeModel

data class UserPrivilegeViewModel(
    val roomPrivilegeModel: RoomPrivilegeModel,
    val showOptionsButton: Boolean
) : BaseRoomModerationViewModel {
    override val viewType: Int
        get() = 1

    companion object
}
