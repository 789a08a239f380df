package com.valritix.android.bridge.mapper

import com.valritix.android.gluecodium.announcements.AnnouncementType
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardType
import com.valritix.android.gluecodium.inventory.CustomCurrency
import com.valritix.android.jmodel.closet.model.ClothingGroupType
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.valritix.android.jmodel.crew.model.CrewRankModel
import com.valritix.android.jmodel.inbox.model.TradeChangeModel
import com.valritix.android.jmodel.shop.model.GachaAdSpinModel
import com.valritix.android.jmodel.shop.model.ShopPageLinkModel
import com.valritix.android.jmodel.shop.model.ShopPageLinkModelCategory
import com.valritix.android.jmodel.user.model.CustomCurrencyModel
import com.valritix.android.jmodel.user.model.WalletModel
import com.hr.models.Duration
import com.hr.models.Identifier
import com.hr.models.ShopPageLink
import com.hr.models.ShopPageLinkCategory
import com.hr.models.Timestamp
import com.hr.models.Title
import com.hr.models.TradeChange
import com.hr.models.UrlImage
import com.hr.models.crew.CrewPermission
import com.hr.models.crew.CrewRank
import com.hr.models.inventory.ClothingGroup
import com.hr.models.shop.DailyVideoReward
import com.hr.models.shop.ShopBadge
import fbs.shop.GachaAdSpin

fun fbs.inbox.TradeChange.toTradeChangeModel(): TradeChangeModel {
    // This builds the bridge model from the flatbuffer; toTradeChange below builds the domain
    // model from the same source.
    return TradeChangeModel(toTradeChangeType(type()), item().toGameItemModel())
}

fun fbs.inbox.TradeChange.toTradeChange(): TradeChange {
    // The raw fbs type is first mapped to the bridge model's type and then on to the domain type.
    // Both conversions must cover every value for a trade change to map.
    return TradeChange(toTradeChangeType(type()).toTradeChangeType(), item().toGameItem())
}

fun GachaAdSpin.toGachaAdSpinModel(): GachaAdSpinModel {
    // Arguments are positional, so their order must match the GachaAdSpinModel constructor.
    return GachaAdSpinModel(nextRenewalPeriodIn(), spinsRenewalPeriod(), usedSpinsInPeriod(), maxSpinsInPeriod())
}

fun GachaAdSpinModel.toGachaAdSpin(): com.hr.models.shop.GachaAdSpin {
    // Fields pass through unchanged; no renewal arithmetic happens here.
    return com.hr.models.shop.GachaAdSpin(nextRenewalPeriodIn, spinsRenewalPeriod, usedSpinsInPeriod, maxSpinsInPeriod)
}

/**
 * Custom currencies are mapped one to one, so an empty list stays empty.
 */
fun WalletModel.toWallet(): com.hr.models.Wallet {
    return com.hr.models.Wallet(
        bubbles,
        gold,
        grabTokens,
        promoTokens,
        roomBoostTokens,
        roomVoiceTokens,
        customCurrencies.map { it.toCustomCurrency() }
    )
}

fun CustomCurrencyModel.toCustomCurrency(): com.hr.models.CustomCurrency {
    return com.hr.models.CustomCurrency(id, amount)
}

fun com.valritix.android.gluecodium.dailyvideos.DailyVideoReward.toDailyVideoReward(): DailyVideoReward {
    return DailyVideoReward(item.toGameItem(), type.toDailyVideoRewardType(), collected)
}

fun DailyVideoRewardType.toDailyVideoRewardType(): com.hr.models.shop.DailyVideoRewardType {
    return when (this) {
        DailyVideoRewardType.FREE -> com.hr.models.shop.DailyVideoRewardType.Free
        DailyVideoRewardType.AD -> com.hr.models.shop.DailyVideoRewardType.Ad
    }
}

fun com.valritix.android.gluecodium.announcements.Announcement.toAnnouncement(): com.hr.models.announcements.Announcement {
    return com.hr.models.announcements.Announcement(
        title = title,
        contentId = contentId,
        startsAt = startsAt,
        endsAt = endsAt,
        thumbnailUrl = thumbnailUrl,
        type = type.toAnnouncementType(),
        isUnread = isUnread
    )
}

fun AnnouncementType.toAnnouncementType(): com.hr.models.announcements.AnnouncementType {
    return when (this) {
        AnnouncementType.POST -> com.hr.models.announcements.AnnouncementType.Post
        AnnouncementType.EVENT -> com.hr.models.announcements.AnnouncementType.Event
        AnnouncementType.CONTEST -> com.hr.models.announcements.AnnouncementType.Contest
        AnnouncementType.NONE -> com.hr.models.announcements.AnnouncementType.None
    }
}

fun fbs.networking.socket.event.CrewEventResult.toCrewEventResult(): com.hr.models.crew.CrewEventResult {
    // Values are passed positionally in the order of the CrewEventResult constructor.
    return com.hr.models.crew.CrewEventResult(eventId(), themeIx(), eventTitle(), eventEndsIn(), rank(), tickets(), iconUrl())
}

fun CrewProfileModel.toCrewProfile(): com.hr.models.crew.CrewProfile {
    // The permission ints go through toCrewPermission, so unknown ordinals become EditInfo rather
    // than failing. createdAt is wrapped as a Timestamp without conversion.
    return com.hr.models.crew.CrewProfile(
        crew = crew.toCrew(),
        crewDescription = crewDescription,
        permissions = permissions.map { it.toCrewPermission() },
        rank = rankModel.toCrewRank(),
        createdAt = Timestamp(createdAt),
        pendingJoinRequestsCount = pendingJoinRequestsCount
    )
}

fun CrewRankModel.toCrewRank(): CrewRank {
    return when (this) {
        CrewRankModel.CrewRank_None -> CrewRank.None
        CrewRankModel.CrewRank_Invited -> CrewRank.Invited
        CrewRankModel.CrewRank_Requested -> CrewRank.Requested
        CrewRankModel.CrewRank_Member -> CrewRank.Member
        CrewRankModel.CrewRank_Senior -> CrewRank.Senior
        CrewRankModel.CrewRank_Admin -> CrewRank.Admin
        CrewRankModel.CrewRank_Founder -> CrewRank.Founder
    }
}

// Out-of-range ordinals fall back to EditInfo.
fun Int.toCrewPermission(): CrewPermission {
    // The Int is an ordinal, so the order of CrewPermission constants must match the server's
    // numbering. For example, -1 or values().size both throw inside runCatching and yield
    // EditInfo.
    return runCatching { CrewPermission.values()[this] }.getOrDefault(CrewPermission.EditInfo)
}

fun fbs.crew.CrewMember.toCrewMember(): com.hr.models.crew.CrewMember {
    // The rank here comes from the flatbuffer as an Int and is decoded by ordinal.
    return com.hr.models.crew.CrewMember(
        user = user().toUser()!!,
        rank = rank().toCrewRank()
    )
}

// Out-of-range ordinals fall back to None.
fun Int.toCrewRank(): CrewRank {
    // The index is an ordinal into CrewRank, so reordering its constants changes how server ranks
    // decode.
    return runCatching { CrewRank.values()[this] }.getOrDefault(CrewRank.None)
}

fun ShopPageLinkModel.toShopPageLink(): ShopPageLink {
    // The server sends start and expiry as offsets in seconds, so both are turned into absolute
    // times using the device clock at mapping time. Each Timestamp.now() is read separately, so
    // startsAt and expiresAt may differ by a few milliseconds from a shared base. A null expiresIn
    // leaves expiresAt null. expiresIn is narrowed with toInt(), so values above Int.MAX_VALUE
    // wrap. Badge indices outside ShopBadge fall back to None rather than throwing, so new server
    // badges do not break the shop page.
    return ShopPageLink(
        linkId = Identifier(linkId),
        category = category.toCategory(),
        bannerUrl = UrlImage(bannerUrl),
        title = Title(title),
        startsAt = Timestamp.now() + Duration.ofSeconds(startsIn),
        expiresAt = expiresIn?.let { Timestamp.now() + Duration.ofSeconds(it.toInt()) },
        numFreeSpins = numFreeSpins,
        badges = badges.map { idx ->
            ShopBadge.values().getOrElse(idx) { ShopBadge.None }
        },
        cost = cost?.toPrice(),
        hasExpiration = hasExpiration,
        primaryImageUrl = primaryImageUrl?.let { UrlImage(it) },
        secondaryImageUrl = secondaryImageUrl?.let { UrlImage(it) },
        bgColor = backgroundColor?.toColor(),
        adSpin = adSpin?.toGachaAdSpin(),
        type = limitedSaleType.toLimitedSaleType(),
        stock = stock
    )
}

/**
 * The when is exhaustive, so a new category fails to compile until it is mapped here.
 */
fun ShopPageLinkModelCategory.toCategory() = when (this) {
    ShopPageLinkModelCategory.ShopPageLinkCategory_Gacha -> ShopPageLinkCategory.Gacha
    ShopPageLinkModelCategory.ShopPageLinkCategory_ItemCollection -> ShopPageLinkCategory.ItemCollection
}

/**
 * This and toClothingGroup must stay exact inverses. Adding a group to either enum means adding it
 * to both whens.
 */
fun ClothingGroup.toBridge(): ClothingGroupType {
    return when (this) {
        ClothingGroup.Pets -> ClothingGroupType.ClothingGroupType_Pets
        ClothingGroup.NftOutfits -> ClothingGroupType.ClothingGroupType_NftOutfits
        ClothingGroup.SavedOutfits -> ClothingGroupType.ClothingGroupType_SavedOutfits
        ClothingGroup.All -> ClothingGroupType.ClothingGroupType_All
        ClothingGroup.Skin -> ClothingGroupType.ClothingGroupType_Skin
        ClothingGroup.Hair -> ClothingGroupType.ClothingGroupType_Hair
        ClothingGroup.HairBack -> ClothingGroupType.ClothingGroupType_HairBack
        ClothingGroup.Eyes -> ClothingGroupType.ClothingGroupType_Eyes
        ClothingGroup.Eyebrows -> ClothingGroupType.ClothingGroupType_Eyebrows
        ClothingGroup.Nose -> ClothingGroupType.ClothingGroupType_Nose
        ClothingGroup.Mouth -> ClothingGroupType.ClothingGroupType_Mouth
        ClothingGroup.Extras -> ClothingGroupType.ClothingGroupType_Extras
        ClothingGroup.Top -> ClothingGroupType.ClothingGroupType_Top
        ClothingGroup.Bottom -> ClothingGroupType.ClothingGroupType_Bottom
        ClothingGroup.FullBody -> ClothingGroupType.ClothingGroupType_FullBody
        ClothingGroup.Accessory -> ClothingGroupType.ClothingGroupType_Accessory
        ClothingGroup.Shoe -> ClothingGroupType.ClothingGroupType_Shoe
        ClothingGroup.Aura -> ClothingGroupType.ClothingGroupType_Aura
    }
}

fun ClothingGroupType.toClothingGroup(): ClothingGroup {
    return when (this) {
        ClothingGroupType.ClothingGroupType_Pets -> ClothingGroup.Pets
        ClothingGroupType.ClothingGroupType_NftOutfits -> ClothingGroup.NftOutfits
        ClothingGroupType.ClothingGroupType_SavedOutfits -> ClothingGroup.SavedOutfits
        ClothingGroupType.ClothingGroupType_All -> ClothingGroup.All
        ClothingGroupType.ClothingGroupType_Skin -> ClothingGroup.Skin
        ClothingGroupType.ClothingGroupType_Hair -> ClothingGroup.Hair
        ClothingGroupType.ClothingGroupType_HairBack -> ClothingGroup.HairBack
        ClothingGroupType.ClothingGroupType_Eyes -> ClothingGroup.Eyes
        ClothingGroupType.ClothingGroupType_Eyebrows -> ClothingGroup.Eyebrows
        ClothingGroupType.ClothingGroupType_Nose -> ClothingGroup.Nose
        ClothingGroupType.ClothingGroupType_Mouth -> ClothingGroup.Mouth
        ClothingGroupType.ClothingGroupType_Extras -> ClothingGroup.Extras
        ClothingGroupType.ClothingGroupType_Top -> ClothingGroup.Top
        ClothingGroupType.ClothingGroupType_Bottom -> ClothingGroup.Bottom
        ClothingGroupType.ClothingGroupType_FullBody -> ClothingGroup.FullBody
        ClothingGroupType.ClothingGroupType_Accessory -> ClothingGroup.Accessory
        ClothingGroupType.ClothingGroupType_Shoe -> ClothingGroup.Shoe
        ClothingGroupType.ClothingGroupType_Aura -> ClothingGroup.Aura
    }
}

fun CustomCurrency.toBridge(): CustomCurrencyModel {
    return CustomCurrencyModel(id, amount)
}

fun com.hr.models.Color.toAndroidColor(): Int {
    // argb takes components in 0..255; the arguments are reordered from the model's r, g, b, a
    // order.
    return android.graphics.Color.argb(a, r, g, b)
}

// Pure white becomes transparent; any other non-zero colour gets full alpha.
private fun convertBgColor(color: Int): Int {
    // The check compares all 32 bits, so it matches only when no alpha byte is present; 0xFFFFFFFF
    // would fall through and stay opaque white.
    if (color == 0xFFFFFF) return 0
    // Zero is returned as is, so black with no alpha stays fully transparent rather than opaque
    // black.
    if (color == 0x000000) return color
    // The input carries RGB in the low 24 bits; OR-ing in 0xFF000000 sets alpha to opaque, so
    // 0x336699 becomes 0xFF336699, which is negative as an Int.
    return color or 0xFF000000.toInt()
}
