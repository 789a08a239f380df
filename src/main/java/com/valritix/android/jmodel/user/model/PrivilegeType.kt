/*
 * Bridge enum mirroring Privilege one to one. toPrivilege maps outward, Privilege.toBridge maps
 * back, and getPrivilegeTypeByName resolves constant names. Each mapping is an exhaustive when, so
 * adding a constant on either side requires updating both directions.
 */
package com.valritix.android.jmodel.user.model

import androidx.annotation.Keep
import com.hr.models.Privilege

@Keep
enum class PrivilegeType {
    Privilege_Banned,
    Privilege_NotRegistered,
    Privilege_Normal,
    Privilege_Verified,
    Privilege_Normal2,
    Privilege_Moderator,
    Privilege_Moderator2,
    Privilege_Moderator3,
    Privilege_Admin;

    /**
     * Each constant maps to the Privilege with the same name minus its prefix, e.g.
     * Privilege_Moderator2 gives Privilege.Moderator2.
     */
    fun toPrivilege(): Privilege {
        return when (this) {
            Privilege_Banned -> Privilege.Banned
            Privilege_NotRegistered -> Privilege.NotRegistered
            Privilege_Normal -> Privilege.Normal
            Privilege_Verified -> Privilege.Verified
            Privilege_Normal2 -> Privilege.Normal2
            Privilege_Moderator -> Privilege.Moderator
            Privilege_Moderator2 -> Privilege.Moderator2
            Privilege_Moderator3 -> Privilege.Moderator3
            Privilege_Admin -> Privilege.Admin
        }
    }

    companion object {
        /**
         * An unmatched name such as "Privilege_Unknown" falls back to Privilege_Normal rather than
         * to Privilege_Banned.
         */
        @Keep
        @JvmStatic
        fun getPrivilegeTypeByName(name: String): PrivilegeType {
            return try {
                PrivilegeType.valueOf(name)
            } catch (t: Throwable) {
                PrivilegeType.Privilege_Normal
            }
        }
    }
}
