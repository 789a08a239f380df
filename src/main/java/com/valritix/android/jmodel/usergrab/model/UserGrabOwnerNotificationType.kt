/*
 * Lists the kinds of notification a grab can send its owner.
 */
package com.valritix.android.jmodel.usergrab.model

import androidx.annotation.Keep

enum class UserGrabOwnerNotificationType {
    UserGrabOwnerNotificationType_GrabAlmostEmpty,
    UserGrabOwnerNotificationType_GrabEmpty,
    UserGrabOwnerNotificationType_GrabOutOfRarity,
    UserGrabOwnerNotificationType_GrabClaimable;

    companion object {
        /**
         * Resolves a name to a constant. Any unknown name falls back to GrabAlmostEmpty instead of
         * throwing the way a plain valueOf would.
         */
        @Keep
        @JvmStatic
        fun getNotificationTypeByName(name: String) =
            runCatching { valueOf(name) }.getOrDefault(UserGrabOwnerNotificationType_GrabAlmostEmpty)
    }
}
