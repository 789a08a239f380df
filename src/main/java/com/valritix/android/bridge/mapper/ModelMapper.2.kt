package com.valritix.android.bridge.mapper

import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.PetInfoModel
import com.valritix.android.jmodel.closet.model.SavedOutfit
import com.valritix.android.jmodel.closet.model.SavedOutfitId
import com.valritix.android.jmodel.crew.model.CrewFlagModel
import com.valritix.android.jmodel.crew.model.toBridge
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.inbox.model.TipModel
import com.valritix.android.jmodel.inbox.model.TipType
import com.valritix.android.jmodel.inbox.model.toBridge
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.RoomBoostInfoModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.jmodel.user.model.PoseModel
import com.valritix.android.jmodel.user.model.UserModel
import com.valritix.android.jmodel.user.model.WalletModel
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.Conversation
import com.hr.models.Duration
import com.hr.models.Gift
import com.hr.models.GiftId
import com.hr.models.Message
import com.hr.models.Redeemed
import com.hr.models.RoomBoostInfo
import com.hr.models.SecondsTimestamp
import com.hr.models.Subtitle
import com.hr.models.Tip
import com.hr.models.Title
import com.hr.models.UrlImage
import com.hr.models.User
import com.hr.models.UserId
import fbs.crew.CrewFlag
import fbs.pet.PetInfo
import fbs.room.RoomInfo
import java.util.concurrent.TimeUnit

/**
 * This keeps outfit entities in wire order. It duplicates toPetInfoModel, so both must change
 * together to map a pet the same way.
 */
fun PetInfo.toBridge(): PetInfoModel {
    return PetInfoModel(
        id = stackId(),
        name = name(),
        outfit = outfit().let {
            mutableListOf<ClothingModel>().apply {
                for (i in (0 until it.entitiesLength())) {
                    add(it.entities(i).toClothingModel())
                }
            }
        }.toTypedArray()
    )
}

// Bridge mappings

fun Conversation.toBridge() = ConversationModel(
    id = id.value,
    ownerId = ownerId?.value,
    type = type.toBridge(),
    unreadCount = unreadCount.value,
    recentMembers = recentMembers.map(User::toBridge).toTypedArray(),
    memberCount = memberCount.value,
    adminIds = adminIds.map { it.value }.toTypedArray(),
    memberIds = memberIds.map { it.value }.toTypedArray(),
    lastMessage = lastMessage?.toBridge() ?: MessageModel.EMPTY,
    name = name?.value ?: "",
    muted = muted.value,
    joined = joined.value,
    hasActiveTrade = hasActiveTrade.value,
    crew = crew?.toBridge()
)

/**
 * Optional text fields collapse to empty strings, so an absent value and an empty one look the
 * same downstream. whisperRoomName, tip and roomInfo stay nullable.
 */
fun Message.toBridge() = MessageModel(
    id = id.value,
    content = content?.value ?: "",
    senderId = senderId.value,
    type = type.toBridge(),
    url = url?.value ?: "",
    mediaUrl = mediaUrl?.value ?: "",
    linkTitle = linkTitle?.value ?: "",
    caption = caption?.value ?: "",
    iconName = iconName?.value ?: "",
    isExpired = expired.value,
    whisperRoomName = whisperRoomName?.value,
    tradeChanges = tradeChanges.map { it.toBridge() }.toTypedArray(),
    tip = tip?.toTipModel(),
    roomInfo = roomInfo?.toBridge()
)

/**
 * A missing emblem or emblem color becomes an empty string.
 */
fun CrewFlag.toCrewFlagModel() = CrewFlagModel(
    pattern = pattern().toInt(),
    patternColors = mutableListOf<String>().apply {
        // Indexed access is used because the list is read through length and index accessors.
        // Element order is preserved.
        for (i in 0 until patternColorsLength()) {
            add(patternColors(i))
        }
    }.toTypedArray(),
    emblemName = emblem() ?: "",
    emblemColor = emblemColor() ?: ""
)

/**
 * outfit() is read again on every iteration, and the result matches PetInfo.toBridge.
 */
fun PetInfo.toPetInfoModel() = PetInfoModel(
    id = stackId(),
    name = name(),
    outfit = mutableListOf<ClothingModel>().apply {
        for (i in 0 until outfit().entitiesLength()) {
            add(outfit().entities(i).toClothingModel())
        }
    }.toTypedArray()
)

/**
 * A null receiver yields RoomInfoModel.EMPTY, so callers never get null back.
 */
internal fun RoomInfo?.toRoomInfoModel(): RoomInfoModel {
    val roomInfo = this

    return if (roomInfo != null) RoomInfoModel(
        address = roomInfo.address().toRoomAddressModel(),
        name = roomInfo.name(),
        ownerUser = roomInfo.owner()?.toUserModel()?.takeIf { it != null && it != UserModel.EMPTY },
        ownerCrew = roomInfo.ownerCrew()?.toCrewModel(),
        language = roomInfo.contentLanguage(),
        recentMembers = mutableListOf<UserModel>().apply {
            for (i in 0 until roomInfo.recentMembersLength()) {
                add(roomInfo.recentMembers(i).toUserModel())
            }
        }.toTypedArray(),
        currentCount = roomInfo.currentCount(),
        maxCount = roomInfo.maxCount(),
        mediaUrl = roomInfo.mediaUrl() ?: "",
        accessPolicy = AccessPolicy.values().getOrElse(roomInfo.accessPolicy()) { AccessPolicy.AccessPolicy_Everyone },
        musicDispName = roomInfo.musicDispName(),
        musicUrl = roomInfo.musicUrl(),
        category = roomInfo.category(),
        subcategoryKey = roomInfo.subcategoryKey(),
        numRoomBoosts = roomInfo.numRoomBoosts().toInt(),
        isHome = roomInfo.isHome,
        // The server sends a remaining duration; store it as an absolute time in epoch seconds
        voiceChatEndsAt = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + roomInfo.voiceChatEndsIn()).toInt(),
        spectatorCount = roomInfo.spectatorCount().toInt()
    ) else RoomInfoModel.EMPTY
}

/**
 * A null user maps to UserModel.EMPTY, never to null.
 */
fun fbs.user.User?.toUserModel(): UserModel = if (this != null) UserModel(
    id = id(),
    username = username(),
    outfit = outfit().toOutfitBridge().toTypedArray(),
    pet = pet()?.toPetEntityModel(),
    lastSeenAt = if (hideOnlineStatus()) Int.MIN_VALUE else lastActiveIn(),
    badge = badge().toBridgeBadge(),
    privilege = privilege().toBridgePrivilege(),
    isModerator = isBot,
    isAnonymousModerator = hideOnlineStatus()
) else UserModel.EMPTY

fun Wallet.toWalletModel() = WalletModel(
    bubbles = bubbles,
    gold = gold,
    grabTokens = grabTokens,
    promoTokens = promoTokens,
    roomBoostTokens = roomBoostTokens,
    roomVoiceTokens = roomVoiceTokens,
    customCurrencies = customCurrencies.map { it.toBridge() }.toTypedArray()
)

/**
 * Raw user ids are wrapped as UserId keys. Duplicate keys cannot occur because the source is
 * already a map.
 */
fun RoomBoostInfoModel.toRoomBoostInfo() = RoomBoostInfo(
    userToBoostMap = userToBoostMap.map { (userId, boost) -> UserId(userId) to boost }.toMap(),
    numBoosts = numBoosts,
    newestBoostStartsAt = SecondsTimestamp(newestBoostStartsAt),
    newestBoostEndsAt = SecondsTimestamp(newestBoostEndsAt)
)

/**
 * The sender, opened icon and subtitle stay null when absent. Rewards keep wire order.
 */
fun fbs.inbox.Gift.toGift(): Gift {
    val id = GiftId(id())
    val sender = sender()?.toUser()
    val title = Title(title())
    val iconUrl = UrlImage(iconUrl())
    val iconOpenedUrl = iconOpenedUrl()?.let { iconOpenedUrl -> UrlImage(iconOpenedUrl) }
    val subtitle = subtitle()?.let { subtitle -> Subtitle(subtitle) }
    // expiresIn is kept only when hasExpiration() is true, otherwise it is null. Seconds become
    // milliseconds, so 90 becomes Duration(90000). The multiply by 1000L runs in Long and cannot
    // overflow Int.
    val expiresIn = expiresIn().takeIf { hasExpiration() }?.let { expiresIn -> Duration(expiresIn * 1000L) }
    val redeemed = Redeemed(redeemed())
    val rewards = mutableListOf<com.hr.models.GameItem>().apply {
        for (i in 0 until rewardsLength()) {
            add(rewards(i).toGameItem())
        }
    }

    return Gift(
        id = id,
        sender = sender,
        title = title,
        iconUrl = iconUrl,
        iconOpenedUrl = iconOpenedUrl,
        subtitle = subtitle,
        expiresIn = expiresIn,
        redeemed = redeemed,
        rewards = rewards
    )
}

fun fbs.inbox.Tip.toTipModel(): TipModel {
    val gameItem = item().toGameItemModel()
    val isAnonymous = isAnonymous
    val customMessage = customMessage()
    val type = type().toTipType()
    return TipModel(
        item = gameItem,
        isAnonymous = isAnonymous,
        customMessage = customMessage,
        type = type
    )
}

/**
 * Out-of-range ordinals, negative or past the last TipType, fall back to TipType_User instead of
 * throwing.
 */
private fun Int.toTipType(): TipType = runCatching {
    TipType.values()[this]
}.getOrElse { TipType.TipType_User }

fun Tip.toTipModel(): TipModel {
    val gameItem = gameItem.toGameItemModel()
    val isAnonymous = isAnonymous
    return TipModel(
        item = gameItem,
        isAnonymous = isAnonymous,
        customMessage = customMessage,
        type = type.toTipType()
    )
}

/**
 * This when is exhaustive over com.hr.models.TipType, so adding a new model type makes it fail to
 * compile until a mapping is added here.
 */
fun com.hr.models.TipType.toTipType(): TipType = when (this) {
    com.hr.models.TipType.TipJar -> TipType.TipType_TipJar
    com.hr.models.TipType.User -> TipType.TipType_User
}

internal fun fbs.user.Pose.toPoseModel(): PoseModel {
    val animationId = animationId()
    val frameTime = frameTime()
    val faceDirection = faceDirection().toIsoDirection()
    return PoseModel(
        animationId = animationId,
        frameTime = frameTime,
        faceDirection = faceDirection
    )
}

fun fbs.user.SavedOutfit.toSavedOutfit(isEquipped: Boolean): SavedOutfit {
    val id = SavedOutfitId(id())
    val outfit = outfit().toOutfitBridge()
    val pet = pet()?.toPetEntityModel()
    return SavedOutfit(
        id = id,
        outfit = outfit,
        pet = pet,
        isEquipped = isEquipped
    )
}
