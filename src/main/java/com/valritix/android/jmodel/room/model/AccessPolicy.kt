/*
 * Mirrors the com.hr.models.AccessPolicy values as an enum that carries an integer code.
 * toAccessPolicy converts each constant to the com.hr.models value, and getAccessPolicyByName
 * looks a constant up by name for Java callers. AccessPolicyKt holds the reverse mapping, so the
 * two mappings must change together.
 */
package com.valritix.android.jmodel.room.model

import androidx.annotation.Keep

/**
 * As declared, each accessPolicy code equals the constant's ordinal, from 0 for
 * AccessPolicy_Everyone to 12 for AccessPolicy_DeeplinkOnly.
 */
enum class AccessPolicy(val accessPolicy: Int) {
    AccessPolicy_Everyone(0),                  // 0,
    AccessPolicy_OnlyMe(1),                    // 1,
    AccessPolicy_CrewOnly(2),                  // 2,
    AccessPolicy_VipOnly(3),                   // 3,
    AccessPolicy_MyTeleportsOnly(4),           // 4,
    AccessPolicy_CrewTeleportsOnly(5),         // 5,
    AccessPolicy_ModsAndDesignersOnly(6),      // 6,
    AccessPolicy_MandatoryOutfit(7),           // 7,
    AccessPolicy_InviteOnly(8),                // 8,
    AccessPolicy_MinumumLevel(9),              // 9,
    AccessPolicy_QuickChat(10),                // 10,
    AccessPolicy_NftHccOnly(11),               // 11,
    AccessPolicy_DeeplinkOnly(12);             // 12


    /**
     * The when has no else branch, so a new constant will not compile until it is mapped here.
     * AccessPolicy_DeeplinkOnly maps to DeepLinkOnly, which has a capital L.
     */
    fun toAccessPolicy(): com.hr.models.AccessPolicy {
        return when(this) {
            AccessPolicy_Everyone -> com.hr.models.AccessPolicy.Everyone
            AccessPolicy_OnlyMe -> com.hr.models.AccessPolicy.OnlyMe
            AccessPolicy_CrewOnly -> com.hr.models.AccessPolicy.CrewOnly
            AccessPolicy_VipOnly -> com.hr.models.AccessPolicy.VipOnly
            AccessPolicy_MyTeleportsOnly -> com.hr.models.AccessPolicy.MyTeleportsOnly
            AccessPolicy_CrewTeleportsOnly -> com.hr.models.AccessPolicy.CrewTeleportsOnly
            AccessPolicy_ModsAndDesignersOnly -> com.hr.models.AccessPolicy.ModsAndDesignersOnly
            AccessPolicy_MandatoryOutfit -> com.hr.models.AccessPolicy.MandatoryOutfit
            AccessPolicy_InviteOnly -> com.hr.models.AccessPolicy.InviteOnly
            AccessPolicy_MinumumLevel -> com.hr.models.AccessPolicy.MinumumLevel
            AccessPolicy_QuickChat -> com.hr.models.AccessPolicy.QuickChat
            AccessPolicy_NftHccOnly -> com.hr.models.AccessPolicy.NftHccOnly
            AccessPolicy_DeeplinkOnly -> com.hr.models.AccessPolicy.DeepLinkOnly
        }
    }

    companion object {
        @Keep
        @JvmStatic
        fun getAccessPolicyByName(name: String): AccessPolicy =
                kotlin.runCatching {
                    AccessPolicy.valueOf(name)
                }.getOrDefault(AccessPolicy_Everyone)
    }
}
