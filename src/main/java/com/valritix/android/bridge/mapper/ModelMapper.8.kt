package com.valritix.android.bridge.mapper

import com.valritix.android.gluecodium.luckywheel.LuckyWheelHUDFeature
import com.valritix.android.gluecodium.luckywheel.LuckyWheelSpinResult
import com.valritix.android.gluecodium.luckywheel.NextLuckyWheelSpinType
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.inbox.model.TipModel
import com.valritix.android.jmodel.inbox.model.TradeChangeModel
import com.valritix.android.jmodel.inbox.model.toBridge
import com.valritix.android.jmodel.shop.model.LimitedSaleModelType
import com.valritix.android.jmodel.usergrab.model.UserGrabNotificationModel
import com.valritix.android.jmodel.usergrab.model.UserGrabSpinRecordModel
import com.hr.extensions.getSecondsAgoToTimestamp
import com.hr.models.Amount
import com.hr.models.Conversation
import com.hr.models.ConversationId
import com.hr.models.ConversationName
import com.hr.models.DisplayName
import com.hr.models.Expired
import com.hr.models.GameItemId
import com.hr.models.HasActiveTrade
import com.hr.models.IconName
import com.hr.models.Identifier
import com.hr.models.Joined
import com.hr.models.LinkTitle
import com.hr.models.MemberCount
import com.hr.models.Message
import com.hr.models.MessageCaption
import com.hr.models.MessageContent
import com.hr.models.MessageId
import com.hr.models.Muted
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomDirectoryFeature
import com.hr.models.RoomDirectoryFilter
import com.hr.models.RoomDirectorySubcategory
import com.hr.models.RoomName
import com.hr.models.ShopPageLinkCategory
import com.hr.models.SpinLuckyWheelResult
import com.hr.models.Timestamp
import com.hr.models.Tip
import com.hr.models.Title
import com.hr.models.TradeChange
import com.hr.models.TradeChangeType
import com.hr.models.UnreadCount
import com.hr.models.Url
import com.hr.models.UserGrabNotification
import com.hr.models.UserGrabOwnerNotificationType
import com.hr.models.UserGrabSpinRecord
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.models.changeusername.ChangeUsernameInfo
import com.hr.models.changeusername.ChangeUsernameResult
import com.hr.models.changeusername.CheckUsernameResponseType
import com.hr.models.changeusername.CheckUsernameResult
import com.hr.models.shop.LimitedSaleType
import com.hr.models.shop.LuckyWheelSpinType
import com.hr.models.shop.NextLuckyWheelSpin
import com.hr.models.udc.UserDesignContest
import fbs.misc.Color
import fbs.networking.socket.user.ChangeUsernameResponse
import fbs.networking.socket.user.CheckChangeUsernameResponse
import fbs.networking.socket.user.GetChangeUsernameInfoResponse
import fbs.room.directory.DirectoryRoomSubcategory

/**
 * The grab id is passed in because the spin record model does not carry it. spunAt is converted
 * with getSecondsAgoToTimestamp, so it is read as seconds before now rather than an absolute time.
 */
fun UserGrabSpinRecordModel.toSpinRecord(grabId: String) = UserGrabSpinRecord(
    spinId = Identifier(spinId),
    grabId = Identifier(grabId),
    user = user.toUser(),
    cost = cost.toPrice(),
    items = itemsWon.map { it.toGameItem() },
    spunAt = spunAt.getSecondsAgoToTimestamp(),
)

fun UserGrabNotificationModel.toUserGrabNotification() = UserGrabNotification(
    type = type.toUserGrabNotificationType(),
    title = Title(title),
    furnitureId = GameItemId(furnitureId),
    grabId = Identifier(grabId),
    room = room.toRoomAddress(),
    itemsLimit = itemsLimit,
    rarityType = rarityType.toRarity(),
    showAsToast = isToast,
    amount = Amount(amount)
)

fun com.valritix.android.jmodel.usergrab.model.UserGrabOwnerNotificationType.toUserGrabNotificationType(): UserGrabOwnerNotificationType {
    return when (this) {
        com.valritix.android.jmodel.usergrab.model.UserGrabOwnerNotificationType.UserGrabOwnerNotificationType_GrabAlmostEmpty -> UserGrabOwnerNotificationType.GrabAlmostEmpty
        com.valritix.android.jmodel.usergrab.model.UserGrabOwnerNotificationType.UserGrabOwnerNotificationType_GrabEmpty -> UserGrabOwnerNotificationType.GrabEmpty
        com.valritix.android.jmodel.usergrab.model.UserGrabOwnerNotificationType.UserGrabOwnerNotificationType_GrabOutOfRarity -> UserGrabOwnerNotificationType.GrabOutOfRarity
        com.valritix.android.jmodel.usergrab.model.UserGrabOwnerNotificationType.UserGrabOwnerNotificationType_GrabClaimable -> UserGrabOwnerNotificationType.GrabClaimable
    }
}

/**
 * A missing crew name becomes an empty string so CrewModel always has a non-null name.
 */
fun fbs.crew.Crew.toCrewModel(): CrewModel {
    return CrewModel(
        id = id(),
        name = name() ?: "",
        flag = flag().toCrewFlagModel(),
        locale = locale(),
        numMembers = numMembers(),
        maxMembers = maxMembers(),
        open = open()
    )
}

/**
 * Only 0 selects Gacha; 1 and every unknown value map to ItemCollection.
 */
fun Int.toShopPageLinkCategory(): ShopPageLinkCategory {
    return when (this) {
        0 -> ShopPageLinkCategory.Gacha
        1 -> ShopPageLinkCategory.ItemCollection
        else -> ShopPageLinkCategory.ItemCollection //default
    }
}

fun Color.toColor() = com.hr.models.Color(
    r(), g(), b(), a()
)

fun LimitedSaleModelType.toLimitedSaleType(): LimitedSaleType {
    return when (this) {
        LimitedSaleModelType.None -> LimitedSaleType.None
        LimitedSaleModelType.LimitedStock -> LimitedSaleType.LimitedStock
        LimitedSaleModelType.LimitedTime -> LimitedSaleType.LimitedTime
    }
}

fun GetChangeUsernameInfoResponse.toChangeUsernameInfo() = ChangeUsernameInfo(
    reservedUsername = reservedUsername()?.let { Username(it) },
    reservedUsernameUntil = Timestamp(reservedUsernameUntil()),
    nextChangePrice = nextChangePrice().toPrice(),
    fullChangePrice = fullChangePrice().toPrice()
)

fun CheckChangeUsernameResponse.toCheckUsernameResult() = CheckUsernameResult(
    responseType = responseCode().toCheckUsernameResponseType(),
    changePrice = this.changePrice()?.toPrice()
)

/**
 * Shared by the check and change username responses, so both read the same code table. Any code
 * other than 0, 1 or 2 is treated as Unacceptable, so an unknown server code never reads as
 * success.
 */
private fun Byte.toCheckUsernameResponseType(): CheckUsernameResponseType {
    return when (toInt()) {
        0 -> CheckUsernameResponseType.Success
        1 -> CheckUsernameResponseType.NameTaken
        2 -> CheckUsernameResponseType.Unacceptable
        else -> CheckUsernameResponseType.Unacceptable
    }
}

fun ChangeUsernameResponse.toChangeUsernameResult() = ChangeUsernameResult(
    responseType = responseCode().toCheckUsernameResponseType(),
    wallet = wallet()?.toWallet()
)

fun fbs.item.CustomCurrency.toCustomCurrency() = com.hr.models.CustomCurrency(
    id = id(),
    amount = amount()
)

fun LuckyWheelSpinResult.toSpinLuckyWheelResult() = SpinLuckyWheelResult(
    wonRewardIndex = wonRewardIndex,
    wonReward = wonReward.toGameItem()
)

/**
 * Inverse of toLuckyWheelSpinType; the two when blocks must stay in step when a spin type is
 * added.
 */
fun LuckyWheelSpinType.toNucleus() = when(this) {
    LuckyWheelSpinType.FreeSpin -> NextLuckyWheelSpinType.FREE
    LuckyWheelSpinType.AdSpin -> NextLuckyWheelSpinType.AD
}

fun NextLuckyWheelSpinType.toLuckyWheelSpinType() = when(this) {
    NextLuckyWheelSpinType.FREE -> LuckyWheelSpinType.FreeSpin
    NextLuckyWheelSpinType.AD -> LuckyWheelSpinType.AdSpin
}

fun LuckyWheelHUDFeature.toNextLuckyWheelSpin() = NextLuckyWheelSpin(
    type = spinType.toLuckyWheelSpinType(),
    spinAt = spinAt.time
)

/**
 * Maps a wire ordinal to the enum by declaration order, so reordering RoomDirectoryCategory
 * changes the mapping. A negative or too-large index throws inside runCatching and falls back to
 * Chat, e.g. 7 with three entries gives Chat.
 */
internal fun Int.toRoomDirectoryCategory(): RoomDirectoryCategory {
    return runCatching { RoomDirectoryCategory.values()[this] }.getOrElse { RoomDirectoryCategory.Chat }
}

/**
 * The category is passed in because the subcategory record does not carry it.
 */
internal fun DirectoryRoomSubcategory.toRoomSubcategory(category: RoomDirectoryCategory): RoomDirectorySubcategory {
    return RoomDirectorySubcategory(
        category = category,
        key = subdirectoryKey(),
        displayName = DisplayName(localizedValue())
    )
}

/**
 * All means no category filter, hence null. Voice and Chat both map to the Chat category and are
 * told apart only by toRoomFeature.
 */
fun RoomDirectoryFilter.toRoomCategory(): RoomDirectoryCategory? {
    return when (this) {
        RoomDirectoryFilter.All -> null
        RoomDirectoryFilter.Voice -> RoomDirectoryCategory.Chat
        RoomDirectoryFilter.Chat -> RoomDirectoryCategory.Chat
        RoomDirectoryFilter.Games -> RoomDirectoryCategory.Games
        RoomDirectoryFilter.Trade -> RoomDirectoryCategory.Trade
    }
}

/**
 * Paired with toRoomCategory. Voice is the only filter that restricts by feature; All returns null
 * so no feature filter is applied.
 */
fun RoomDirectoryFilter.toRoomFeature(): RoomDirectoryFeature? {
    return when (this) {
        RoomDirectoryFilter.All -> null
        RoomDirectoryFilter.Voice -> RoomDirectoryFeature.Voice
        RoomDirectoryFilter.Chat -> RoomDirectoryFeature.None
        RoomDirectoryFilter.Games -> RoomDirectoryFeature.None
        RoomDirectoryFilter.Trade -> RoomDirectoryFeature.None
    }
}

/**
 * Arguments are positional, so their order must match the UserDesignContest constructor.
 * submissionEndsIn() is passed twice, filling two consecutive parameters with the same value. Each
 * info box and the rules are packed as a title-to-content pair.
 */
fun fbs.feed.user_design_contest.UserDesignContest.toUserDesignContestModel() = UserDesignContest(
    id(),
    title(),
    bannerUrl(),
    submissionEndsIn(),
    submissionEndsIn(),
    voteStartsIn(),
    voteEndsIn(),
    winnerAnnouncedIn(),
    templateUrl(),
    infoBox1().title() to infoBox1().content(),
    infoBox2().title() to infoBox2().content(),
    contestRules().title() to contestRules().content()
)

fun TradeChange.toBridge() = TradeChangeModel(
    type = type.toBridge(),
    item = item.toGameItemModel(),
)

fun TradeChangeModel.toTradeChange() = TradeChange(
    type = type.toTradeChangeType(),
    item = item.toGameItem()
)

fun com.valritix.android.jmodel.inbox.model.TradeChangeType.toTradeChangeType() = when (this) {
    com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Add -> TradeChangeType.Add
    com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Remove -> TradeChangeType.Remove
}

/**
 * Unknown ordinals fall back to Add rather than failing, so a new server value shows as an
 * addition.
 */
private fun Int.toTradeChangeType() = when (this) {
    0 -> com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Add
    1 -> com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Remove
    else -> com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Add
}

fun MessageModel.toMessage() = Message(
    messageId = MessageId(messageId),
    messageType = messageType.toMessageType(),
    content = MessageContent(content),
    senderId = UserId(senderId),
    url = Url(url),
    mediaUrl = Url(mediaUrl),
    linkTitle = LinkTitle(linkTitle),
    caption = MessageCaption(caption),
    iconName = IconName(iconName),
    expired = Expired(expired),
    whisperRoomName = whisperRoomName?.let { RoomName(it) },
    tradeChanges = tradeChanges.map { it.toTradeChange() },
    tip = tip?.toTip(),
    room = roomInfo?.toRoom()
)

fun TipModel.toTip() = Tip(
    item = item.toGameItem(),
    isAnonymous = isAnonymous,
    customMessage = customMessage,
    type = tipType.toTipType()
)

fun ConversationModel.toConversation() = Conversation(
    conversationId = ConversationId(conversationId),
    conversationType = conversationType.toConversationType(),
    name = ConversationName(name),
    lastMessage = lastMessage.takeUnless { it == MessageModel.EMPTY }?.toMessage(),
    ownerId = ownerId?.let { UserId(it) },
    unreadCount = UnreadCount(unreadCount),
    memberCount = MemberCount(memberCount),
    joined = Joined(joined),
    muted = Muted(muted),
    hasActiveTrade = HasActiveTrade(hasActiveTrade),
    recentMembers = recentMembers.map { it.toUser() },
    memberIds = memberIds.map { UserId(it) },
    adminIds = adminIds.map { UserId(it) },
    crew = crew?.takeUnless { it === CrewModel.EMPTY }?.toCrew()
)
