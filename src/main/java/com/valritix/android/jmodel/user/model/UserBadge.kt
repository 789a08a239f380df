/*
 * Bridge enum mirroring Badge. toUserBadge maps outward, Badge.toBridge maps back, and
 * getUserBadgeByName resolves names with a fallback to UserBadge_NONE.
 */
package com.valritix.android.jmodel.user.model

import androidx.annotation.Keep
import com.hr.models.Badge

@Keep
enum class UserBadge {
    UserBadge_NONE,
    UserBadge_CCC,
    UserBadge_StaffCommunityManager,
    UserBadge_StaffDeveloper,
    UserBadge_StaffArtist,
    UserBadge_NPC,
    UserBadge_Moderator;

    /**
     * UserBadge_NONE maps to Badge.None. Every other constant maps to the Badge with the same
     * suffix.
     */
    fun toUserBadge() : Badge {
        return when (this) {
            UserBadge_NONE -> Badge.None
            UserBadge_CCC -> Badge.CCC
            UserBadge_StaffCommunityManager -> Badge.StaffCommunityManager
            UserBadge_StaffDeveloper -> Badge.StaffDeveloper
            UserBadge_StaffArtist -> Badge.StaffArtist
            UserBadge_NPC -> Badge.NPC
            UserBadge_Moderator -> Badge.Moderator
        }
    }

    companion object {
        /**
         * Names that match no constant return UserBadge_NONE rather than throwing from valueOf.
         */
        @Keep
        @JvmStatic
        fun getUserBadgeByName(name: String): UserBadge {
            return try {
                UserBadge.valueOf(name)
            } catch (t: Throwable) {
                UserBadge.UserBadge_NONE
            }
        }
    }
}
