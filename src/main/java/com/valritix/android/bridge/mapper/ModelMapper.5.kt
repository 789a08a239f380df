package com.valritix.android.bridge.mapper

import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.UploadLinkModel
import com.valritix.android.jmodel.feed.model.UserSuggestionModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GameItemType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.inbox.model.TipType
import com.hr.models.ActivePalette
import com.hr.models.Badge
import com.hr.models.Clothing
import com.hr.models.Conversation
import com.hr.models.ConversationId
import com.hr.models.ConversationName
import com.hr.models.ConversationType
import com.hr.models.DescriptorId
import com.hr.models.Expired
import com.hr.models.HasActiveTrade
import com.hr.models.IconName
import com.hr.models.IsAccountBound
import com.hr.models.IsNew
import com.hr.models.Joined
import com.hr.models.LinkTitle
import com.hr.models.MaxMemberCount
import com.hr.models.MemberCount
import com.hr.models.Message
import com.hr.models.MessageCaption
import com.hr.models.MessageContent
import com.hr.models.MessageId
import com.hr.models.MessageType
import com.hr.models.Muted
import com.hr.models.NfiItemMetadata
import com.hr.models.NfiTemplateMetadata
import com.hr.models.NftOutfitMetadata
import com.hr.models.Outfit
import com.hr.models.OwnedAmount
import com.hr.models.Privilege
import com.hr.models.RoomName
import com.hr.models.SecondsTimestamp
import com.hr.models.Tip
import com.hr.models.TradeChange
import com.hr.models.UnreadCount
import com.hr.models.Url
import com.hr.models.User
import com.hr.models.UserId
import com.hr.models.Username
import com.hr.models.WornAmount
import com.hr.models.crew.Crew
import com.hr.models.crew.CrewId
import com.hr.models.crew.CrewLocale
import com.hr.models.crew.CrewName
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.IsOpen
import com.hr.models.crew.Pattern
import com.hr.models.crew.PatternColor

import fbs.clothing.ClothingEntity
import fbs.clothing.ClothingEntityList
import fbs.crew.CrewFlag
import fbs.feed.UserSuggestion
import fbs.item.GameItem
import fbs.item.ItemMetadata
import fbs.item.NFIItemMetadata
import fbs.item.NFITemplateMetadata
import fbs.item.NFTMetadata
import fbs.networking.socket.feed.UploadLink

// Conversions from the flatbuffer models to the app and bridge models.
fun ItemMetadata.toItemMetadata(): com.hr.models.ItemMetadata =
    com.hr.models.ItemMetadata(
        this.nfiMetadata()?.toNfiMetadata(),
        this.nfiTemplateMetadata()?.toNfiTemplateMetadata(),
        this.nftMetadata()?.toNftOutfitMetadata()
    )

fun NFTMetadata.toNftOutfitMetadata(): NftOutfitMetadata =
    NftOutfitMetadata(
        this.tokenId(),
        this.contract()
    )

fun NFITemplateMetadata.toNfiTemplateMetadata(): NfiTemplateMetadata =
    NfiTemplateMetadata()

/**
 * The item number is narrowed with toInt, so values past the Int range wrap around.
 */
fun NFIItemMetadata.toNfiMetadata(): NfiItemMetadata =
    NfiItemMetadata(
        this.stackId(),
        this.itemNumber().toInt()
    )

fun UserSuggestion.toUserPosts(): List<PostModel> =
    mutableListOf<PostModel>().apply {
        // Each post is mapped in index order, so the list keeps the same order as the posts.
        for (i in 0 until postsLength()) {
            this.add(posts(i).toPostModel())
        }
    }

fun UserSuggestion.toUserSuggestionModel(): UserSuggestionModel =
    UserSuggestionModel(user().toUserStatusModel(), this.toUserPosts())

/**
 * A missing thumbnail becomes an empty string, and the url and file key are passed through as they
 * are.
 */
fun UploadLink.toUploadLinkModel(): UploadLinkModel =
    UploadLinkModel(url(), fileKey(), thumbnailUrl() ?: "")

/**
 * Returns null when the id or a known type is missing. Members and admins with a null id, or that
 * fail to map, are dropped one by one without failing the conversation.
 */
fun fbs.inbox.Conversation.toConversation(): Conversation? =
    Conversation(
        id()?.let(::ConversationId) ?: return null,
        type().toConversationType() ?: return null,
        name()?.let(::ConversationName),
        lastMessage()?.toMessage(),
        ownerId()?.let(::UserId),
        UnreadCount(unreadCount()),
        MemberCount(memberCount()),
        Joined(didJoin()),
        Muted(muted()),
        HasActiveTrade(hasActiveTrade()),
        mutableListOf<User>().apply {
            for (i in 0 until recentMembersLength()) {
                (recentMembers(i).toUser() ?: continue)
                    .also { add(it) }
            }
        },
        mutableListOf<UserId>().apply {
            for (i in 0 until memberIdsLength()) {
                (memberIds(i)?.let(::UserId) ?: continue)
                    .also { add(it) }
            }
        },
        mutableListOf<UserId>().apply {
            for (i in 0 until adminIdsLength()) {
                (adminIds(i)?.let(::UserId) ?: continue)
                    .also { add(it) }
            }
        },
        this.crew()?.toCrew()
    )

/**
 * Wire byte codes map to conversation types. For example, 2 gives Crew, and any code outside 0 to
 * 4 gives null, which makes the whole conversation null.
 */
fun Byte.toConversationType(): ConversationType? =
    when (this.toInt()) {
        0 -> ConversationType.Group
        1 -> ConversationType.Support
        2 -> ConversationType.Crew
        3 -> ConversationType.CrewInvite
        4 -> ConversationType.Direct
        else -> null
    }

/**
 * Returns null when the id, a known type or the sender id is missing. An empty whisper room name
 * is treated the same as an absent one.
 */
fun fbs.inbox.Message.toMessage(): Message? =
    Message(
        id()?.let(::MessageId) ?: return null,
        type().toMessageType() ?: return null,
        content()?.let(::MessageContent),
        senderId()?.let(::UserId) ?: return null,
        url()?.let(::Url),
        mediaUrl()?.let(::Url),
        linkTitle()?.let(::LinkTitle),
        caption()?.let(::MessageCaption),
        iconName()?.let(::IconName),
        Expired(expired()),
        whisperRoomName()?.takeIf(String::isNotEmpty)?.let(::RoomName),
        mutableListOf<TradeChange>().apply {
            // Trade changes are not filtered, so every entry is mapped.
            for (i in 0 until tradeChangesLength()) {
                add(tradeChanges(i).toTradeChange())
            }
        },
        tip()?.toTip(),
        this.roomInfo()?.toRoomInfoModel()?.toRoom()
    )

private fun fbs.inbox.Tip.toTip(): Tip =
    Tip(item().toGameItem(), isAnonymous, customMessage(), type().toTipType().toTipType())

/**
 * The when has no else branch, so a new tip type has to be added here before this compiles.
 */
private fun TipType.toTipType(): com.hr.models.TipType =
    when (this) {
        TipType.TipType_User -> com.hr.models.TipType.User
        TipType.TipType_TipJar -> com.hr.models.TipType.TipJar
    }

/**
 * Codes outside 0 to 7 give null, which drops the message.
 */
fun Byte.toMessageType(): MessageType? =
    when (this.toInt()) {
        0 -> MessageType.Text
        1 -> MessageType.Trade
        2 -> MessageType.Image
        3 -> MessageType.ConversationUpdated
        4 -> MessageType.Url
        5 -> MessageType.Gift
        6 -> MessageType.Tip
        7 -> MessageType.RoomInvite
        else -> null
    }

/**
 * Returns null when id, username or a known privilege is missing. A hidden online status replaces
 * the last-active time with Int.MIN_VALUE, so that value never reflects real activity for such
 * users.
 */
fun fbs.user.User.toUser(): User? =
    User(
        id()?.let(::UserId) ?: return null,
        username()?.let(::Username) ?: return null,
        outfit().toOutfit(),
        privilege().toPrivilege() ?: return null,
        Badge.values().getOrNull(badge()) ?: Badge.None,
        SecondsTimestamp(if (hideOnlineStatus()) Int.MIN_VALUE else lastActiveIn()),
        hideOnlineStatus(),
        isBot,
        false,
        false,
        false
    )

/**
 * Entities that fail to map to clothing are skipped, so the outfit can be shorter than the entity
 * list or empty.
 */
fun ClothingEntityList.toOutfit(): Outfit =
    mutableListOf<Clothing>().apply {
        for (i in 0 until entitiesLength()) {
            (entities(i).toClothing() ?: continue)
                .also { add(it) }
        }
    }.let(::Outfit)

/**
 * Returns null without a descriptor id. When the native lookup finds no descriptor, the empty
 * descriptor model is used, so a clothing item is still built. Owned and worn amounts start at
 * zero and the item is never marked new.
 */
fun ClothingEntity.toClothing(): Clothing? =
    Clothing(
        descriptorId()?.let(::DescriptorId) ?: return null,
        (DescriptorBridge.nativeClothingDescriptorWithId(descriptorId())
            ?: ClothingDescriptorModel.EMPTY).toClothingShoppable(),
        ActivePalette(activePalette()),
        OwnedAmount(0),
        WornAmount(0),
        IsNew(false),
        this.metadata()?.toItemMetadata() ?: com.hr.models.ItemMetadata.NULL,
        IsAccountBound(accountBound()),
        false
    )

/**
 * Codes outside 0 to 8 give null, which drops the user. The order must follow the wire numbering,
 * not the rank.
 */
fun Byte.toPrivilege(): Privilege? =
    when (this.toInt()) {
        0 -> Privilege.Banned
        1 -> Privilege.NotRegistered
        2 -> Privilege.Normal
        3 -> Privilege.Verified
        4 -> Privilege.Normal2
        5 -> Privilege.Moderator
        6 -> Privilege.Moderator2
        7 -> Privilege.Moderator3
        8 -> Privilege.Admin
        else -> null
    }

/**
 * Any missing id, name, flag or locale drops the whole crew.
 */
fun fbs.crew.Crew.toCrew(): Crew? =
    Crew(
        id()?.let(::CrewId) ?: return null,
        name()?.let(::CrewName) ?: return null,
        flag()?.toCrewFlag() ?: return null,
        locale()?.let(::CrewLocale) ?: return null,
        MemberCount(numMembers()),
        MaxMemberCount(maxMembers()),
        IsOpen(open())
    )

/**
 * Pattern colors are copied in order. A missing emblem or emblem color makes the flag null, and
 * that in turn nulls the crew.
 */
fun CrewFlag.toCrewFlag(): com.hr.models.crew.CrewFlag? =
    com.hr.models.crew.CrewFlag(
        Pattern(this.pattern()),
        mutableListOf<PatternColor>().apply {
            for (i in 0 until patternColorsLength()) {
                add(patternColors(i).let(::PatternColor))
            }
        },
        emblem()?.let(::Emblem) ?: return null,
        emblemColor()?.let(::EmblemColor) ?: return null
    )

/**
 * Missing strings become empty strings, and a type index outside the enum range falls back to the
 * unknown item type.
 */
fun GameItem.toGameItemModel(): GameItemModel =
    GameItemModel(
        id() ?: "",
        GameItemType.values().getOrElse(type()) { GameItemType.GameItemType_Unknown },
        amount(),
        text() ?: "",
        subText() ?: "",
        expiresIn(),
        imageUrl() ?: "",
        metadata()?.toBridge() ?: ItemMetadataModel.NULL,
        petInfo()?.toBridge(),
        accountBound()
    ).appendDescriptorData()
