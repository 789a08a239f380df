/*
 * Tap event data: the tapped user plus its NPC and spectator flags.
 */
package com.valritix.android.jmodel.room.model

import com.valritix.android.jmodel.user.model.UserModel

data class UserAvatarTappedEvent(
    val userModel: UserModel,
    val isNpc: Boolean,
    val isSpectator: Boolean,
)
