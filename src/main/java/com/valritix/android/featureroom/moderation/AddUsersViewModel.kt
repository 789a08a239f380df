/*
 * A row model that carries a private AddUsersType and reports the fixed view type 2.
 */
package com.valritix.android.featureroom.moderation

data class AddUsersViewModel(
        private val addUsersType: AddUsersType
) : BaseRoomModerationViewModel {
    override val viewType: Int
        get() = 2

    companion object
}
