/*
 * Builds a UserModel from a com.hr.models User, the reverse of UserModel.toUser, converting each
 * outfit item, the badge and the privilege through toBridge.
 */
@file:JvmName("UserModelKt")

package com.valritix.android.jmodel.user.model

import com.valritix.android.jmodel.closet.model.toBridge
import com.hr.models.User

/**
 * pet is not supplied, so the result always has a null pet.
 */
fun User.toBridge(): UserModel = UserModel(
    this.id.value,
    this.username.value,
    this.outfit.items.map { it.toBridge() }.toTypedArray(),
    lastOnlineIn = this.lastOnline.seconds,
    userBadge = this.badge.toBridge(),
    privilege = this.privilege.toBridge(),
    isBot = this.isBot,
    isSpeaker = this.isSpeaker,
    isMuted = this.isMuted,
    isMutedLocally = this.isMutedLocally,
    hideOnlineStatus = this.hideOnlineStatus
)
