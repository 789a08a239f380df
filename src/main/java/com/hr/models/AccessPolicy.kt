/*
 * Enumerates access policy options, and declaration order fixes each constant's ordinal and
 * compareTo order.
 */
package com.hr.models

enum class AccessPolicy {
    Everyone,
    OnlyMe,
    CrewOnly,
    VipOnly,
    MyTeleportsOnly,
    CrewTeleportsOnly,
    ModsAndDesignersOnly,
    MandatoryOutfit,
    InviteOnly,
    MinumumLevel,
    QuickChat,
    NftHccOnly,
    DeepLinkOnly,
}
