/*
 * A row model that pairs a UserModel with owner and options-button flags, and reports view type 3,
 * which differs from the header's 4 and the add-users row's 2.
 */
package com.valritix.android.featureroom.moderation

import com.valritix.android.jmodel.user.model.UserModel

data class RegularUserViewModel(
        val user : UserModel,
        val isOwner : Boolean,
        val showOptionsButton : Boolean
) : BaseRoomModerationViewModel {
    override val viewType: Int
        get() = 3

    companion object
}
