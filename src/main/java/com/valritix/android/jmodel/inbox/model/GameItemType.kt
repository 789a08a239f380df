package com.valritix.android.jmodel.inbox.model

import androidx.annotation.Keep

/**
 * Declared in wire order: the ordinal is the number the engine sends, as
 * com.hr.models.GameItemType's fbsValue is.
 */
@Keep
enum class GameItemType {
    GameItemType_Unknown,
    GameItemType_Clothing,
    GameItemType_Gold,
    GameItemType_Bubbles,
    GameItemType_Grab,
    GameItemType_Emote,
    GameItemType_Collectible,
    GameItemType_Furniture,
    GameItemType_Trophy,
    GameItemType_GiftPack,
    GameItemType_VIP,
    GameItemType_BlackBox,
    GameItemType_Badge,
    GameItemType_Mystery,
    GameItemType_EventTicket,
    GameItemType_Energy,
    GameItemType_LuckyTokens,
    GameItemType_Chips,
    GameItemType_RandomChest,
    GameItemType_Xp,
    GameItemType_SpecificGrab,
    GameItemType_PromoTokens,
    GameItemType_SkyPassStars,
    GameItemType_RoomBoostTokens,
    GameItemType_RoomVoiceTokens,
    GameItemType_PocketCoins,
    GameItemType_Cash,
    GameItemType_CustomCurrency,
    GameItemType_Pet,
    ;

    fun toGameItemType(): com.hr.models.GameItemType =
        com.hr.models.GameItemType.valueOf(name.removePrefix("GameItemType_"))
}
