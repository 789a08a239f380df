/*
 * Converts a com.hr.models.AccessPolicy back to the local enum, reversing toAccessPolicy. The
 * import makes the bare name AccessPolicy mean the com.hr.models type in this file, so the return
 * type has to be fully qualified. The when is exhaustive, so every new value needs a branch here.
 */
@file:JvmName("AccessPolicyKt")

package com.valritix.android.jmodel.room.model

import com.hr.models.AccessPolicy
import com.valritix.android.jmodel.room.model.AccessPolicy.*

fun AccessPolicy.toBridge(): com.valritix.android.jmodel.room.model.AccessPolicy {
    return when(this) {
        AccessPolicy.Everyone -> AccessPolicy_Everyone
        AccessPolicy.OnlyMe -> AccessPolicy_OnlyMe
        AccessPolicy.CrewOnly -> AccessPolicy_CrewOnly
        AccessPolicy.VipOnly -> AccessPolicy_VipOnly
        AccessPolicy.MyTeleportsOnly -> AccessPolicy_MyTeleportsOnly
        AccessPolicy.CrewTeleportsOnly -> AccessPolicy_CrewTeleportsOnly
        AccessPolicy.ModsAndDesignersOnly -> AccessPolicy_ModsAndDesignersOnly
        AccessPolicy.MandatoryOutfit -> AccessPolicy_MandatoryOutfit
        AccessPolicy.InviteOnly -> AccessPolicy_InviteOnly
        AccessPolicy.MinumumLevel -> AccessPolicy_MinumumLevel
        AccessPolicy.QuickChat -> AccessPolicy_QuickChat
        AccessPolicy.NftHccOnly -> AccessPolicy_NftHccOnly
        AccessPolicy.DeepLinkOnly -> AccessPolicy_DeeplinkOnly
    }
}
