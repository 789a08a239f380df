/*
 * Converts data between three shapes: flatbuffer tables from the fbs packages, the jmodel bridge
 * models, and the com.hr.models app models. ModelMapper covers table-to-bridge conversion, and the
 * top-level extension functions handle the other directions, often chaining through a bridge model
 * on the way to an app model. Bridge conversions turn absent tables and strings into EMPTY
 * sentinels or "". App conversions instead return null when a required field is missing, and that
 * null spreads to the enclosing object. Game items are enriched from the native descriptor lookups
 * in DescriptorBridge and EventBridge. Relative second counts are often turned into absolute times
 * using the clock at the moment of mapping.
 */
package com.valritix.android.bridge.mapper

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ColorModel
import com.valritix.android.jmodel.closet.model.IsComplete
import com.valritix.android.jmodel.closet.model.toBridge as toItemRarityBridge
import com.valritix.android.jmodel.crew.model.CrewFlagModel
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.valritix.android.jmodel.crew.model.CrewRankModel
import com.valritix.android.jmodel.event.model.CrewChestCycleModel
import com.valritix.android.jmodel.event.model.CrewChestCycleStateModel
import com.valritix.android.jmodel.event.model.CrewChestTierModel
import com.valritix.android.jmodel.event.model.CrewChestTierStateModel
import com.valritix.android.jmodel.event.model.EventInfoBoxModel
import com.valritix.android.jmodel.event.model.EventInfoModel
import com.valritix.android.jmodel.event.model.EventInfoSectionModel
import com.valritix.android.jmodel.event.model.JudgeContestantsResult
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel
import com.valritix.android.jmodel.event.model.RankModel
import com.valritix.android.jmodel.event.model.TierRewardModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.inbox.model.ActivityGrabMetadataModel
import com.valritix.android.jmodel.inbox.model.ActivityModel
import com.valritix.android.jmodel.inbox.model.ActivityType
import com.valritix.android.jmodel.inbox.model.ConversationModel
import com.valritix.android.jmodel.inbox.model.ConversationType
import com.valritix.android.jmodel.inbox.model.CurrencyModel
import com.valritix.android.jmodel.inbox.model.toBridge as toCurrencyBridge
import com.valritix.android.jmodel.inbox.model.CurrencyType
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.MessageModel
import com.valritix.android.jmodel.inbox.model.MessageType
import com.valritix.android.jmodel.inbox.model.PinnedActivityData
import com.valritix.android.jmodel.inbox.model.PinnedActivityFollowRequestModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityGrabToClaimModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityTipJarClaimModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityType
import com.valritix.android.jmodel.inbox.model.TradeChangeModel
import com.valritix.android.jmodel.inbox.model.TradeModel
import com.valritix.android.jmodel.inbox.model.TraderState
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.RoomPrivilegeModel
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.valritix.android.jmodel.room.model.RoomTemplateModel
import com.valritix.android.jmodel.shop.model.ItemCollectionModel
import com.valritix.android.jmodel.shop.model.ItemCollectionOfferModel
import com.valritix.android.jmodel.shop.model.ItemCollectionSectionModel
import com.valritix.android.jmodel.shop.model.LimitedSaleModelType
import com.valritix.android.jmodel.shop.model.ShopPageLinkModel
import com.valritix.android.jmodel.shop.model.ShopPageLinkModelCategory
import com.valritix.android.jmodel.tag.model.SearchTagResultModel
import com.valritix.android.jmodel.user.model.UserModel
import fbs.clothing.ClothingEntityList
import fbs.crew.Crew
import fbs.crew.CrewFlag
import fbs.crew.CrewProfile
import fbs.event.CrewChestCycle
import fbs.event.CrewChestTier
import fbs.event.EventInfo
import fbs.event.EventInfoBox
import fbs.event.EventInfoSection
import fbs.event.LuckyTokenBoost
import fbs.event.Rank
import fbs.event.TierReward
import fbs.feed.Post
import fbs.feed.SearchTagResult
import fbs.inbox.Conversation
import fbs.inbox.Message
import fbs.inbox.Trade
import fbs.item.CurrencyCost
import fbs.networking.socket.event.style.JudgeContestantsResponse
import fbs.room.RoomInfo
import fbs.room.RoomPrivilege
import fbs.room.RoomProfile
import fbs.room.iso.RoomTemplate
import fbs.shop.ItemCollection
import fbs.shop.ItemCollectionSection
import fbs.shop.ItemCollectionSectionOffer
import fbs.shop.ShopPageLink
import fbs.user.Activity
import fbs.user.ActivityGrabMetadata
import fbs.user.PinnedActivity
import fbs.user.PinnedActivityFollowRequestsCount
import fbs.user.PinnedActivityGrabToClaim
import fbs.user.PinnedActivityTipJarClaimable
import fbs.user.Profile
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.jmodel.closet.model.PetInfoModel
import com.valritix.android.jmodel.closet.model.SavedOutfit
import com.valritix.android.jmodel.closet.model.SavedOutfitId
import com.valritix.android.jmodel.crew.model.toBridge
import com.valritix.android.jmodel.inbox.model.TipModel
import com.valritix.android.jmodel.inbox.model.TipType
import com.valritix.android.jmodel.inbox.model.toBridge
import com.valritix.android.jmodel.room.model.RoomBoostInfoModel
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.jmodel.user.model.PoseModel
import com.valritix.android.jmodel.user.model.WalletModel
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.Duration
import com.hr.models.Gift
import com.hr.models.GiftId
import com.hr.models.Redeemed
import com.hr.models.RoomBoostInfo
import com.hr.models.SecondsTimestamp
import com.hr.models.Subtitle
import com.hr.models.Tip
import com.hr.models.Title
import com.hr.models.UrlImage
import com.hr.models.User
import com.hr.models.UserId
import fbs.pet.PetInfo
import java.util.concurrent.TimeUnit
import com.valritix.android.bridge.DescriptorBridge
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.closet.model.PetEntityModel
import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostType
import com.valritix.android.jmodel.inbox.model.ItemMetadataModel
import com.valritix.android.jmodel.room.model.IsoDirection
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.room.model.RoomType
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.jmodel.user.model.UserStatusModel
import com.hr.models.IsBlocked
import com.hr.models.IsFollowedByMe
import com.hr.models.IsFollower
import com.hr.models.IsWaitingForRequest
import com.hr.models.MarketAdListing
import com.hr.models.MarketAdListingId
import com.hr.models.Timestamp
import fbs.clothing.ClothingEntity
import fbs.furniture.FurnitureEntity
import fbs.pet.PetEntity
import com.valritix.android.bridge.EventBridge
import com.hr.models.Amount
import com.hr.models.AnyGameItem
import com.hr.models.GameItemId
import com.hr.models.GameItemType
import com.hr.models.Identifier
import com.hr.models.IsAccountBound
import com.hr.models.ItemTrait
import com.hr.models.Outfit
import com.hr.models.Probability
import com.hr.models.RarityProbabilityPair
import com.hr.models.ShoppableGameItem
import com.hr.models.ShoppableName
import com.hr.models.SubText
import com.hr.models.Text
import com.hr.models.Tradable
import com.hr.models.UserGrab
import com.hr.models.Version
import com.hr.models.extensions.secondsDeltaToTimestamp
import fbs.item.GameItem
import com.valritix.android.jmodel.usergrab.model.UserGrabModel
import com.valritix.android.jmodel.feed.model.UploadLinkModel
import com.valritix.android.jmodel.feed.model.UserSuggestionModel
import com.hr.models.ActivePalette
import com.hr.models.Badge
import com.hr.models.Clothing
import com.hr.models.ConversationId
import com.hr.models.ConversationName
import com.hr.models.DescriptorId
import com.hr.models.Expired
import com.hr.models.HasActiveTrade
import com.hr.models.IconName
import com.hr.models.IsNew
import com.hr.models.Joined
import com.hr.models.LinkTitle
import com.hr.models.MaxMemberCount
import com.hr.models.MemberCount
import com.hr.models.MessageCaption
import com.hr.models.MessageContent
import com.hr.models.MessageId
import com.hr.models.Muted
import com.hr.models.NfiItemMetadata
import com.hr.models.NfiTemplateMetadata
import com.hr.models.NftOutfitMetadata
import com.hr.models.OwnedAmount
import com.hr.models.Privilege
import com.hr.models.RoomName
import com.hr.models.TradeChange
import com.hr.models.UnreadCount
import com.hr.models.Url
import com.hr.models.Username
import com.hr.models.WornAmount
import com.hr.models.crew.CrewId
import com.hr.models.crew.CrewLocale
import com.hr.models.crew.CrewName
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.IsOpen
import com.hr.models.crew.Pattern
import com.hr.models.crew.PatternColor
import fbs.feed.UserSuggestion
import fbs.item.ItemMetadata
import fbs.item.NFIItemMetadata
import fbs.item.NFITemplateMetadata
import fbs.item.NFTMetadata
import fbs.networking.socket.feed.UploadLink
import com.valritix.android.gluecodium.dailyvideos.GetDailyVideoRewardsResponse
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.toBridge
import com.valritix.android.jmodel.inbox.model.ItemTraitModel
import com.valritix.android.jmodel.inbox.model.NfiItemMetadataModel
import com.valritix.android.jmodel.inbox.model.NfiTemplateMetadataModel
import com.valritix.android.jmodel.inbox.model.NftOutfitMetadataModel
import com.hr.inventory.ShoppableProvider
import com.hr.models.Currency
import com.hr.models.Price
import com.hr.models.ReactionType
import com.hr.models.Shoppable
import com.hr.models.crew.CrewEventDetails
import com.hr.models.shop.DailyVideoRewardsInfo
import fbs.networking.socket.event.GetCrewEventDetailsResponse
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.jmodel.closet.model.toBridge as toItemRarityType
import com.valritix.android.jmodel.closet.model.toBridge as toPetInfoModel
import com.valritix.android.jmodel.inbox.model.toBridge as toItemMetadataModel
import com.valritix.android.jmodel.usergrab.model.RarityProbabilityPairModel
import com.hr.extensions.secondsAgoToTimestamp
import com.hr.models.AvailableCount
import com.hr.models.IapId
import com.hr.models.IapSale
import com.hr.models.LuckyWheel
import com.hr.models.Rarity
import com.hr.models.RoomCategoryMappings
import com.hr.models.RoomCategorySubcategoryMapping
import com.hr.models.SaleId
import com.hr.models.StrikePriceMultiplier
import com.hr.models.UserGrabSpinRecord
import com.hr.models.UserGrabState
import com.hr.models.shop.LimitedSaleType
import com.hr.models.shop.ShopBadge
import com.hr.models.shop.ShopPage
import com.hr.models.userGrab.SpinUserGrabError
import com.hr.models.userGrab.SpinUserGrabFailReason
import com.hr.models.userGrab.SpinUserGrabSuccess
import com.hr.userGrab.spin.SpinUserGrabResponse
import fbs.networking.socket.room.iso.CategorySubcategoryMapping
import fbs.networking.socket.room.iso.GetRoomDirectoryCategoriesResponse
import fbs.networking.socket.shop.user_grab.SpinUserGrabFailed
import com.valritix.android.gluecodium.luckywheel.LuckyWheelHUDFeature
import com.valritix.android.gluecodium.luckywheel.LuckyWheelSpinResult
import com.valritix.android.gluecodium.luckywheel.NextLuckyWheelSpinType
import com.valritix.android.jmodel.usergrab.model.UserGrabNotificationModel
import com.valritix.android.jmodel.usergrab.model.UserGrabSpinRecordModel
import com.hr.extensions.getSecondsAgoToTimestamp
import com.hr.models.DisplayName
import com.hr.models.RoomDirectoryCategory
import com.hr.models.RoomDirectoryFeature
import com.hr.models.RoomDirectoryFilter
import com.hr.models.RoomDirectorySubcategory
import com.hr.models.ShopPageLinkCategory
import com.hr.models.SpinLuckyWheelResult
import com.hr.models.TradeChangeType
import com.hr.models.UserGrabNotification
import com.hr.models.UserGrabOwnerNotificationType
import com.hr.models.changeusername.ChangeUsernameInfo
import com.hr.models.changeusername.ChangeUsernameResult
import com.hr.models.changeusername.CheckUsernameResponseType
import com.hr.models.changeusername.CheckUsernameResult
import com.hr.models.shop.LuckyWheelSpinType
import com.hr.models.shop.NextLuckyWheelSpin
import com.hr.models.udc.UserDesignContest
import fbs.misc.Color
import fbs.networking.socket.user.ChangeUsernameResponse
import fbs.networking.socket.user.GetDailyRewardResponse
import com.valritix.android.jmodel.home.model.DailyRewardModel
import fbs.networking.socket.user.CheckChangeUsernameResponse
import fbs.networking.socket.user.GetChangeUsernameInfoResponse
import fbs.room.directory.DirectoryRoomSubcategory
import com.valritix.android.gluecodium.announcements.AnnouncementType
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardType
import com.valritix.android.gluecodium.inventory.CustomCurrency
import com.valritix.android.jmodel.closet.model.ClothingGroupType
import com.valritix.android.jmodel.shop.model.GachaAdSpinModel
import com.valritix.android.jmodel.user.model.CustomCurrencyModel
import com.hr.models.crew.CrewPermission
import com.hr.models.crew.CrewRank
import com.hr.models.inventory.ClothingGroup
import com.hr.models.shop.DailyVideoReward
import fbs.shop.GachaAdSpin

/**
 * Has no fields. Its results depend only on the input tables, the system clock for the time-valued
 * fields, and the native descriptor lookups reached through the extension helpers. Most methods
 * read flatbuffer vectors the same way: loop from 0 until the xxxLength() count and fetch each
 * element with xxx(i).
 */
class ModelMapper {
    /**
     * Keeps the entity order. An empty list gives an empty array. Each entity resolves its
     * clothing descriptor natively through toClothingModel, and an unknown descriptor id yields
     * ClothingDescriptorModel.EMPTY rather than dropping the entity.
     */
    private fun mapClothingEntityList(clothingEntityList: ClothingEntityList): Array<ClothingModel> {
        val entitiesCount = clothingEntityList.entitiesLength()
        val listOfItems = mutableListOf<ClothingModel>()
        for (i in 0 until entitiesCount) {
            val entity = clothingEntityList.entities(i)
            listOfItems.add(entity.toClothingModel())
        }
        return listOfItems.toTypedArray()
    }

    /**
     * Copies the flag's pattern colour strings in vector order. mapCrewFlag is the only caller,
     * and it stores the result as CrewFlagModel.patternColors.
     */
    private fun mapPatternColors(flag: CrewFlag): Array<String> {
        val colors = mutableListOf<String>()
        for (i in 0 until flag.patternColorsLength()) {
            colors.add(flag.patternColors(i))
        }
        return colors.toTypedArray()
    }

    /**
     * A null member entry becomes UserModel.EMPTY through the nullable-receiver toUserModel
     * instead of being skipped, so the array length always equals recentMembersLength().
     */
    private fun mapRecentMembers(conversation: Conversation): Array<UserModel> {
        val members = mutableListOf<UserModel>()
        for (i in 0 until conversation.recentMembersLength()) {
            members.add(conversation.recentMembers(i).toUserModel())
        }
        return members.toTypedArray()
    }

    /**
     * Produces a fully populated bridge conversation and never returns null. A missing name
     * becomes "", a missing last message becomes MessageModel.EMPTY through mapMessage, and a
     * missing crew becomes CrewModel.EMPTY through mapCrew. The admin and member id lists are
     * copied in vector order.
     */
    fun mapConversation(conversation: Conversation): ConversationModel {
        // A type byte outside ConversationType's ordinals falls back to ConversationType_Direct.
        // The top-level Byte.toConversationType returns null for such a byte instead.
        val mappedType: ConversationType = mapConversationType(conversation.type())
        val mappedRecentMembers: Array<UserModel> = mapRecentMembers(conversation)
        val mappedName: String = conversation.name() ?: ""
        val uid: String = conversation.id()
        val ownerId = conversation.ownerId()
        val unreadCount: Int = conversation.unreadCount()
        val memberCount: Int = conversation.memberCount()
        val adminIds: MutableList<String> = mutableListOf()
        for (i in 0 until conversation.adminIdsLength()) {
            adminIds.add(conversation.adminIds(i))
        }
        val memberIds: MutableList<String> = mutableListOf()
        for (i in 0 until conversation.memberIdsLength()) {
            memberIds.add(conversation.memberIds(i))
        }
        // mapMessage accepts the nullable table directly, so a conversation without a last message
        // still maps.
        val lastMessage: MessageModel = mapMessage(conversation.lastMessage())
        val muted: Boolean = conversation.muted()
        val didJoin: Boolean = conversation.didJoin()
        val hasActiveTrade: Boolean = conversation.hasActiveTrade()
        val mappedCrew = mapCrew(conversation.crew())
        // The arguments are positional. Their order must match the order that the named-argument
        // com.hr.models.Conversation.toBridge uses: id, owner, type, unread count, recent members,
        // member count, admins, members, last message, name, muted, joined, active trade, crew.
        return ConversationModel(
            uid,
            ownerId,
            mappedType,
            unreadCount,
            mappedRecentMembers,
            memberCount,
            adminIds.toTypedArray(),
            memberIds.toTypedArray(),
            lastMessage,
            mappedName,
            muted,
            didJoin,
            hasActiveTrade,
            mappedCrew
        )
    }

    /**
     * Returns MessageModel.EMPTY for a null table. Otherwise every nullable string, including
     * whisperRoomName, is replaced by "". The app-model Message.toBridge instead keeps
     * whisperRoomName null. Tip and room info stay null when their tables are absent.
     */
    fun mapMessage(message: Message?): MessageModel {

        return message?.run {
            // Inside ModelMapper, type().toMessageType() resolves to the private member extension
            // returning the bridge MessageType, not to the top-level function of the same name.
            // Member extensions in the class scope win over top-level ones.
            MessageModel(
                id(),
                content() ?: "",
                senderId(),
                type().toMessageType(),
                url() ?: "",
                mediaUrl() ?: "",
                linkTitle() ?: "",
                caption() ?: "",
                iconName() ?: "",
                expired(),
                whisperRoomName() ?: "",
                mutableListOf<TradeChangeModel>().also { list ->
                    for (i in 0 until tradeChangesLength()) {
                        // Trade change type code 0 maps to Add and 1 to Remove. Any other code
                        // also maps to Add through the private Int.toTradeChangeType.
                        list.add(tradeChanges(i).toTradeChangeModel())
                    }
                }.toTypedArray(),
                tip()?.toTipModel(),
                roomInfo()?.toRoomInfoModel()
            )
        } ?: MessageModel.EMPTY
    }

    /**
     * Non-null variant of RoomInfo?.toRoomInfoModel. Here a missing owner becomes UserModel.EMPTY,
     * while the top-level extension turns that case into null. A missing ownerCrew stays null, and
     * a missing media URL becomes "".
     */
    fun mapRoomInfoModel(roomInfo: RoomInfo): RoomInfoModel {
        return RoomInfoModel(
            address = roomInfo.address().toRoomAddressModel(),
            roomName = roomInfo.name(),
            owner = roomInfo.owner().toUserModel(),
            ownerCrew = roomInfo.ownerCrew()?.toCrewModel(),
            contentLanguage = roomInfo.contentLanguage(),
            recentMembers = mutableListOf<UserModel>().also { list ->
                for (i in 0 until roomInfo.recentMembersLength()) {
                    list.add(roomInfo.recentMembers(i).toUserModel())
                }
            }.toTypedArray(),
            memberCount = roomInfo.currentCount(),
            maxMemberCount = roomInfo.maxCount(),
            mediaUrl = roomInfo.mediaUrl() ?: "",
            accessPolicy = AccessPolicy.values().getOrElse(roomInfo.accessPolicy().toInt()) {
                AccessPolicy.AccessPolicy_Everyone
            },
            musicDispName = roomInfo.musicDispName(),
            musicUrl = roomInfo.musicUrl(),
            category = roomInfo.category(),
            subcategory = roomInfo.subcategoryKey(),
            numRoomBoosts = roomInfo.numRoomBoosts().toInt(),
            isHomeRoom = roomInfo.isHome,
            voiceEndsAt = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + roomInfo.voiceChatEndsIn()).toInt(),
            spectatorCount = roomInfo.spectatorCount().toInt(),
        )
    }

    /**
     * The directory category is converted once and passed to the subcategory conversion as well,
     * so the subcategory always records the same category as the profile. Category ints outside
     * RoomDirectoryCategory's ordinals become Chat.
     */
    fun mapRoomProfile(roomProfile: RoomProfile): RoomProfileModel {
        val directoryCategory = roomProfile.directoryCategory().toRoomDirectoryCategory()
        return RoomProfileModel(
            roomInfoModel = roomProfile.info().toRoomInfoModel(),
            roomDescription = roomProfile.roomDescription() ?: "",
            layoutName = roomProfile.layoutName(),
            createdAt = roomProfile.createdAt(),
            roomPrivileges = mutableListOf<RoomPrivilegeModel>().also { list ->
                for (i in 0 until roomProfile.privilegesLength()) {
                    // Privileges are mapped in server order. An empty vector gives an empty array.
                    list.add(mapRoomPrivilege(roomProfile.privileges(i)))
                }
            }.toTypedArray(),
            category = directoryCategory,
            subcategory = roomProfile.directorySubcategory()?.toRoomSubcategory(
                directoryCategory
            ),
            allowSpectating = roomProfile.allowsSpectating(),
            bannedUsersCount = roomProfile.bannedUsersCount(),
            canEdit = roomProfile.canEdit(),
            canDelete = roomProfile.canDelete(),
        )
    }

    /**
     * A null trade maps to TradeModel.EMPTY. Each trader's offers keep their vector order. Every
     * offer goes through toGameItemModel, which may fill cost, rarity and name from native
     * descriptors.
     */
    fun mapTrade(trade: Trade?): TradeModel {
        return trade?.run {
            TradeModel(
                traderOneId = traderOneId(),
                traderTwoId = traderTwoId(),
                tradeOneOffers = mutableListOf<GameItemModel>().also { offers ->
                    for (i in 0 until traderOneOffersLength()) {
                        offers.add(traderOneOffers(i).toGameItemModel())
                    }
                }.toTypedArray(),
                tradeTwOffers = mutableListOf<GameItemModel>().also { offers ->
                    for (i in 0 until traderTwoOffersLength()) {
                        offers.add(traderTwoOffers(i).toGameItemModel())
                    }
                }.toTypedArray(),
                traderOneState = traderOneState().toInt().toTraderState(),
                traderTwoState = traderTwoState().toInt().toTraderState(),
                updatedAt = updatedAt()
            )
        } ?: TradeModel.EMPTY
    }

    /**
     * A null crew gives CrewModel.EMPTY, and a null name gives "". The flag table is handed
     * straight to mapCrewFlag.
     */
    fun mapCrew(crew: Crew?): CrewModel {
        return crew?.run {
            CrewModel(
                crewId = id(),
                name = name() ?: "",
                flag = mapCrewFlag(flag()),
                locale = locale(),
                numMembers = numMembers(),
                maxMembers = maxMembers(),
                isOpen = open(),
            )
        } ?: CrewModel.EMPTY
    }

    /**
     * Missing emblem or emblem colour strings become "". The toCrewFlag conversion to the app
     * model returns null in those cases instead.
     */
    private fun mapCrewFlag(flag: CrewFlag): CrewFlagModel {
        return CrewFlagModel(
            pattern = flag.pattern(),
            patternColors = mapPatternColors(flag),
            emblem = flag.emblem() ?: "",
            emblemColor = flag.emblemColor() ?: ""
        )
    }

    /**
     * Inside run, `this` is the values array, so the labelled receiver this@toTraderState is
     * needed to index by the Int. An index outside the array yields TraderState_NONE.
     */
    private fun Int.toTraderState(): TraderState {
        return TraderState.values().run {
            getOrElse(this@toTraderState) { TraderState.TraderState_NONE }
        }
    }

    /**
     * Same fallback pattern as toTraderState: the byte is used as an ordinal, and an out-of-range
     * byte gives Direct.
     */
    private fun mapConversationType(type: Byte): ConversationType {
        return ConversationType.values().run {
            getOrElse(type.toInt()) { ConversationType.ConversationType_Direct }
        }
    }

    /**
     * Falls back to MessageType_Text for bytes outside the bridge enum. The top-level
     * Byte.toMessageType returns null for codes other than 0 to 7.
     */
    private fun Byte.toMessageType(): MessageType {
        return MessageType.values().run {
            getOrElse(this@toMessageType.toInt()) { MessageType.MessageType_Text }
        }
    }

    /**
     * Activity types outside ActivityType's ordinals become ActivityType_Unknown. A missing
     * comment or post becomes its EMPTY model through the nullable-receiver helpers, while missing
     * grab metadata gives null.
     */
    fun mapActivity(activity: Activity): ActivityModel {
        return ActivityModel(
            activityId = activity.id(),
            activityType = ActivityType.values().getOrElse(activity.type().toInt()) { ActivityType.ActivityType_Unknown },
            user = activity.user().toUserModel(),
            comment = activity.comment().toCommentModel(),
            grabMetadata = activity.grabMetadata()?.let { mapGrabMetadata(it) },
            post = activity.post().toPostModel(),
            isFollower = activity.isFollower,
            isFollowing = activity.isFollowing,
        )
    }

    /**
     * The rarity byte is first mapped to the app Rarity by Byte.toRarity, which logs and returns
     * None for unknown values. The toItemRarityBridge alias then converts it to the bridge type.
     */
    fun mapGrabMetadata(activityGrabMetadata: ActivityGrabMetadata): ActivityGrabMetadataModel {
        return ActivityGrabMetadataModel(
            title = activityGrabMetadata.title(),
            room = activityGrabMetadata.room().toRoomAddressModel(),
            furnitureId = activityGrabMetadata.furnitureId(),
            rarityType = activityGrabMetadata.rarity().toRarity().toItemRarityBridge(),
            itemsLimit = activityGrabMetadata.itemsLimit().toInt(),
        )
    }

    /**
     * Reads the pinned activity as a union: dataType selects which table type is fetched. Each
     * branch passes a fresh, empty table object to data(), which fills it from the buffer. The
     * cast matches the type chosen by the code.
     */
    fun mapPinnedActivity(pinnedActivity: PinnedActivity): PinnedActivityModel {
        val type: PinnedActivityType
        val data: PinnedActivityData?
        when (pinnedActivity.dataType().toInt()) {
            // Union codes 1, 2 and 3 are follow requests, grab-to-claim and tip-jar claimable. Any
            // other code, including 0, yields PinnedActivity_None with null data.
            1 -> {
                type = PinnedActivityType.PinnedActivity_FollowRequests
                data = mapPinnedActivityFollowRequestsCount(
                    pinnedActivity.data(PinnedActivityFollowRequestsCount()) as PinnedActivityFollowRequestsCount
                )
            }
            2 -> {
                type = PinnedActivityType.PinnedActivity_GrabToClaim
                data = mapPinnedActivityGrabToClaim(
                    pinnedActivity.data(PinnedActivityGrabToClaim()) as PinnedActivityGrabToClaim
                )
            }
            3 -> {
                type = PinnedActivityType.PinnedActivity_TipJarClaimable
                data = mapPinnedActivityTipJarClaimable(
                    pinnedActivity.data(PinnedActivityTipJarClaimable()) as PinnedActivityTipJarClaimable
                )
            }
            else -> {
                type = PinnedActivityType.PinnedActivity_None
                data = null
            }
        }
        return PinnedActivityModel(
            type = type,
            pinnedActivityData = data
        )
    }

    /**
     * goldEarned goes from CurrencyCost to the app Price through toPrice, where an unknown
     * currency type becomes Gold. It then goes to the bridge model through the toCurrencyBridge
     * alias. lastUpdateIn is copied unchanged into updatedIn.
     */
    private fun mapPinnedActivityTipJarClaimable(claimable: PinnedActivityTipJarClaimable): PinnedActivityTipJarClaimModel {
        return PinnedActivityTipJarClaimModel(
            room = claimable.room().toRoomAddressModel(),
            goldEarned = claimable.goldEarned().toPrice().toCurrencyBridge(),
            furnitureId = claimable.furnitureId(),
            furnitureRenderState = claimable.furnitureRenderState(),
            updatedIn = claimable.lastUpdateIn(),
            tipJarId = claimable.tipJarId(),
        )
    }

    /**
     * The unsigned or narrow count from the table is widened to Int.
     */
    private fun mapPinnedActivityFollowRequestsCount(count: PinnedActivityFollowRequestsCount): PinnedActivityFollowRequestModel {
        return PinnedActivityFollowRequestModel(
            count = count.count().toInt()
        )
    }

    /**
     * lastUpdatedIn is only widened to Long. No clock value is added, so updatedAt stays the
     * relative value sent by the server.
     */
    private fun mapPinnedActivityGrabToClaim(claim: PinnedActivityGrabToClaim): PinnedActivityGrabToClaimModel {
        return PinnedActivityGrabToClaimModel(
            grabId = claim.grabId(),
            title = claim.title(),
            furnitureId = claim.furnitureId(),
            amount = claim.amount().toInt(),
            updatedAt = claim.lastUpdatedIn().toLong(),
            room = claim.room().toRoomAddressModel(),
        )
    }

    /**
     * Unlike the app mappers, this always returns a model. A null status becomes
     * UserStatusModel.EMPTY, a null bio becomes "", and a null crew becomes CrewModel.EMPTY. The
     * pose stays null when absent.
     */
    fun mapProfile(profile: Profile): ProfileModel {
        return ProfileModel(
            userStatus = profile.userStatus().toUserStatusModel(),
            bio = profile.bio() ?: "",
            numFriends = profile.numFriends().toInt(),
            numFollowers = profile.numFollowers().toInt(),
            numFollowing = profile.numFollowing().toInt(),
            crew = mapCrew(profile.crew()),
            karma = profile.karma().toInt(),
            joinedAt = profile.joinedAt(),
            hideNewsFeed = profile.hideNewsfeed(),
            hideOnlineStatus = profile.hideOnlineStatus(),
            hideCurrentRoom = profile.hideCurrentRoom(),
            hideCountry = profile.hideCountry(),
            countryCode = profile.countryCode(),
            pose = profile.pose()?.toPoseModel(),
            isDeactivated = profile.isDeactivated,
        )
    }

    /**
     * The user entry goes through toUserModel, so a missing user becomes UserModel.EMPTY while the
     * three flags are still copied.
     */
    private fun mapRoomPrivilege(privilege: RoomPrivilege): RoomPrivilegeModel {
        return RoomPrivilegeModel(
            userModel = privilege.user().toUserModel(),
            isDesigner = privilege.isDesigner,
            isModerator = privilege.isModerator,
            isOwner = privilege.isOwner,
        )
    }

    /**
     * Public wrapper around the nullable-receiver toPostModel, so callers can map a post without
     * importing the extension.
     */
    fun mapPost(post: Post): PostModel {
        return post.toPostModel()
    }

    /**
     * Links are mapped in vector order through mapShopPageLink. The page's dispId becomes the
     * model id.
     */
    fun mapShopPage(page: fbs.shop.ShopPage) = com.valritix.android.jmodel.shop.model.ShopPageModel(
        page.dispId(), (0 until page.linksLength()).map { mapShopPageLink(page.links(it)) })

    /**
     * Category ordinals outside ShopPageLinkModelCategory fall back to Gacha, while
     * toShopPageLinkCategory falls back to ItemCollection. expiresIn is kept only when
     * hasExpiration is true. Badges stay raw ints, a missing cost gives null, and startsIn stays
     * relative.
     */
    private fun mapShopPageLink(link: ShopPageLink): ShopPageLinkModel {
        return ShopPageLinkModel(
            linkId = link.linkId(),
            category = ShopPageLinkModelCategory.values().getOrElse(link.category().toInt()) {
                ShopPageLinkModelCategory.ShopPageLinkCategory_Gacha
            },
            bannerUrl = link.bannerUrl(),
            title = link.title(),
            startsIn = link.startsIn(),
            expiresIn = if (link.hasExpiration()) link.expiresIn() else null,
            numFree = link.numFree(),
            badges = IntArray(link.badgesLength()) { i -> link.badges(i) },
            cost = mapCurrencyModel(link.cost()),
            hasExpiration = link.hasExpiration(),
            primaryImageUrl = link.primaryImageUrl(),
            secondaryImageUrl = link.secondaryImageUrl(),
            backgroundColor = link.backgroundColor()?.let { color ->
                ColorModel(
                    color.r(),
                    color.g(),
                    color.b(),
                    color.a()
                )
            },
            adSpin = link.adSpin()?.toGachaAdSpinModel(),
            saleType = LimitedSaleModelType.values().getOrElse(link.saleType().toInt()) {
                // Sale type ordinals outside LimitedSaleModelType become None, so an unknown sale
                // is shown as unlimited.
                LimitedSaleModelType.None
            },
            stock = link.stock(),
        )
    }

    /**
     * Returns null for a missing cost. Currency types outside CurrencyType's ordinals become
     * Bubbles, whereas CurrencyCost.toPrice falls back to Gold for the app model.
     */
    fun mapCurrencyModel(cost: CurrencyCost?): CurrencyModel? {
        return cost?.run {
            CurrencyModel(
                amount = cost.amount(),
                type = mapCurrencyType(cost.type().toInt()),
                customCurrencyId = cost.customCurrencyId()
            )
        }
    }

    /**
     * getOrElse keeps negative and too-large flags from throwing. For example, any flag equal to
     * or above the enum size gives CurrencyType_Bubbles.
     */
    fun mapCurrencyType(flag: Int): CurrencyType {
        return CurrencyType.values().getOrElse(flag) { CurrencyType.CurrencyType_Bubbles }
    }

    /**
     * createdAt arrives in seconds and is stored in milliseconds: 1,234 s becomes 1,234,000 ms.
     * Permission bytes are widened into an IntArray without validation, and rank ordinals outside
     * CrewRankModel become CrewRank_None.
     */
    fun mapCrewProfile(crewProfile: CrewProfile): CrewProfileModel {
        return CrewProfileModel(
            crew = mapCrew(crewProfile.crew()),
            crewDescription = crewProfile.description() ?: "",
            permissions = IntArray(crewProfile.permissionsLength()) { i ->
                crewProfile.permissions(i).toInt()
            },
            rankModel = CrewRankModel.values().getOrElse(crewProfile.rank().toInt()) { CrewRankModel.CrewRank_None },
            createdAt = 1000L * crewProfile.createdAt(),
            pendingJoinRequestsCount = crewProfile.pendingJoinRequestsCount()
        )
    }

    /**
     * Only the thumbnail is optional here. A null URL becomes "", and the name and count are
     * copied unchanged.
     */
    fun mapTagSearchResult(recent: SearchTagResult): SearchTagResultModel {
        return SearchTagResultModel(
            name = recent.name(),
            thumbnailUrl = recent.thumbnailUrl() ?: "",
            count = recent.count()
        )
    }

    /**
     * startsIn and expiresIn are multiplied by 1000 but no clock is added, so startsAt and
     * expiresAt stay relative durations in milliseconds: 90 s becomes 90,000. Null wallet currency
     * entries are dropped, so that list can be shorter than the vector.
     */
    fun mapItemCollection(itemCollection: ItemCollection): ItemCollectionModel {
        return ItemCollectionModel(
            collectionId = itemCollection.id(),
            title = itemCollection.title(),
            bannerUrl = itemCollection.bannerImageUrl(),
            badges = IntArray(itemCollection.badgesLength()) { i ->
                itemCollection.badges(i)
            }.toList(),
            sections = IntArray(itemCollection.sectionsLength()) { i -> i }.map {
                // The index array is built only to drive map. Sections keep their vector order.
                mapItemCollectionSection(itemCollection.sections(it))
            },
            hasExpiration = itemCollection.hasExpiration(),
            startsAt = itemCollection.startsIn() * 1000L,
            expiresAt = itemCollection.expiresIn() * 1000L,
            numFreePurchases = itemCollection.numFreePurchases(),
            primaryImageUrl = itemCollection.primaryImageUrl(),
            secondaryImageUrl = itemCollection.secondaryImageUrl(),
            explanation = itemCollection.explanation(),
            color = itemCollection.backgroundColor()?.let { color ->
                ColorModel(
                    color.r(),
                    color.g(),
                    color.b(),
                    color.a()
                )
            },
            limitedSaleType = LimitedSaleModelType.values().getOrElse(itemCollection.limitedSale().toInt()) {
                LimitedSaleModelType.None
            },
            walletCurrencies = (0 until itemCollection.walletCurrenciesLength())
                .mapNotNull {
                    // A null entry in the vector is skipped by mapNotNull rather than producing a
                    // null cost.
                    itemCollection.walletCurrencies(it)?.let { cost -> mapCurrencyModel(cost) }
                }
        )
    }

    /**
     * Offers are mapped in order through mapItemCollectionSectionOffer. A missing icon URL becomes
     * "".
     */
    fun mapItemCollectionSection(itemCollectionSection: ItemCollectionSection): ItemCollectionSectionModel {
        return ItemCollectionSectionModel(
            sectionDescription = itemCollectionSection.description(),
            offers = IntArray(itemCollectionSection.offersLength()) { i -> i }.map {
                mapItemCollectionSectionOffer(itemCollectionSection.offers(it))
            },
            iconUrl = itemCollectionSection.iconUrl() ?: "",
            forCrew = itemCollectionSection.forCrew()
        )
    }

    /**
     * A missing cost gives a null cost in the model. The rewards go through toGameItemModel, so
     * each one may be completed from native descriptors.
     */
    fun mapItemCollectionSectionOffer(itemCollectionSectionOffer: ItemCollectionSectionOffer): ItemCollectionOfferModel {
        return ItemCollectionOfferModel(
            title = itemCollectionSectionOffer.title(),
            offerDescription = itemCollectionSectionOffer.description(),
            cost = itemCollectionSectionOffer.cost()?.let { mapCurrencyModel(it) },
            maxPurchasablePerDay = itemCollectionSectionOffer.maxPurchasablePerDay(),
            strikeThroughAmount = itemCollectionSectionOffer.strikethroughAmount(),
            pctOff = itemCollectionSectionOffer.pctOff(),
            isTradable = itemCollectionSectionOffer.isTradable,
            imageUrl = itemCollectionSectionOffer.imageUrl(),
            rewards = IntArray(itemCollectionSectionOffer.rewardsLength()) { i -> i }
                .map { i -> itemCollectionSectionOffer.rewards(i).toGameItemModel() },
            purchasesRemaining = itemCollectionSectionOffer.purchasesRemaining(),
            limitedStockTotal = itemCollectionSectionOffer.limitedStockTotal(),
            limitedStockRemaining = itemCollectionSectionOffer.limitedStockRemaining(),
        )
    }

    /**
     * Null reward entries are dropped by mapNotNull. earned is null when the response carries no
     * earned item. The other fields are copied positionally.
     */
    fun mapDailyRewardResponse(response: GetDailyRewardResponse): DailyRewardModel = DailyRewardModel(
        (0 until response.rewardsLength()).mapNotNull { response.rewards(it)?.toGameItemModel() },
        response.today(),
        response.imageUrl(),
        response.resetsIn(),
        response.nextDailyRewardIn(),
        response.earned()?.toGameItemModel()
    )

    /**
     * The increments vector is copied in order into a list. The other counts are passed through
     * unchanged.
     */
    fun mapLuckyTokenBoost(luckyTokenBoost: LuckyTokenBoost): LuckyTokenBoostModel {
        return LuckyTokenBoostModel(
            current = luckyTokenBoost.current(),
            numIncrements = luckyTokenBoost.numIncrements(),
            incrementCost = luckyTokenBoost.incrementCost(),
            increments = IntArray(luckyTokenBoost.incrementsLength()) { i -> i }
                .map { i -> luckyTokenBoost.increments(i) },
            maxIncrements = luckyTokenBoost.maxIncrements(),
        )
    }

    /**
     * Contestant A becomes user/entry 1 and contestant B becomes user/entry 2. isFirstWinner is
     * true when A won. Ticket counts are narrowed to Int, and action rewards are mapped in order.
     */
    fun mapJudgeContestantsResult(response: JudgeContestantsResponse): JudgeContestantsResult {
        return JudgeContestantsResult(
            user1Name = response.previousUsernameA(),
            user1Pct = response.previousPctA(),
            user2Name = response.previousUsernameB(),
            user2Pct = response.previousPctB(),
            isFirstWinner = response.contestantAisWinner(),
            rewards = IntArray(response.actionRewardsLength()) { i -> i }
                .map { i -> response.actionRewards(i).toGameItemModel() },
            entry1Id = response.contestantA().entryId(),
            entry2Id = response.contestantB().entryId(),
            currentBaseTickets = response.currentBaseTickets().toInt(),
            combo = response.combo(),
            ticketsWon = response.ticketsWon().toInt(),
            tickets = response.tickets().toInt(),
            ranksAdvanced = response.ranksAdvanced(),
            rank = response.rank()
        )
    }

    /**
     * Each nested part is optional. Address, lucky gacha, crew chest cycle and item collection are
     * null when their tables are absent. Rank values are narrowed to Int.
     */
    fun mapEventInfo(eventInfo: EventInfo): EventInfoModel {
        return EventInfoModel(
            title = eventInfo.title(),
            imageUrl = eventInfo.imageUrl(),
            eventDescription = eventInfo.description(),
            address = eventInfo.address()?.toRoomAddressModel(),
            luckyGacha = eventInfo.luckyGacha()?.let { mapShopPageLink(it) },
            infoSections = IntArray(eventInfo.infoSectionsLength()) { it }.map {
                mapEventInfoSection(eventInfo.infoSections(it))
            },
            crewChestCycle = eventInfo.crewChestCycle()?.let { mapCrewChestCylce(it) },
            crewChestCycleStarted = eventInfo.crewChestNextCycleStarted(),
            crewChestAction = eventInfo.crewChestAction(),
            itemCollection = eventInfo.itemCollection()?.let { mapItemCollection(it) },
            tickets = eventInfo.currentTickets(),
            rank = eventInfo.currentRank().toInt(),
            entryTickets = eventInfo.currentEntryTickets(),
            entryRank = eventInfo.currentEntryRank().toInt()
        )
    }

    fun mapEventInfoSection(eventInfoSection: EventInfoSection): EventInfoSectionModel {
        return EventInfoSectionModel(
            title = eventInfoSection.title(),
            subtitle = eventInfoSection.subtitle(),
            text = eventInfoSection.text(),
            boxes = IntArray(eventInfoSection.boxesLength()) { it }.map {
                mapEventInfoBox(eventInfoSection.boxes(it))
            },
        )
    }

    fun mapEventInfoBox(eventInfoBox: EventInfoBox): EventInfoBoxModel {
        return EventInfoBoxModel(
            text = eventInfoBox.text(),
            imageUrl = eventInfoBox.imageUrl(),
        )
    }

    /**
     * endsIn is in seconds and is made absolute in milliseconds: with endsIn 60 and the clock at
     * 10,000 ms, endsAt is 70,000. State ordinals outside the enum become
     * CrewChestCycleStateCooldown.
     */
    fun mapCrewChestCylce(crewChestCycle: CrewChestCycle): CrewChestCycleModel {
        return CrewChestCycleModel(
            crewChestId = crewChestCycle.id(),
            state = CrewChestCycleStateModel.values().getOrElse(crewChestCycle.state().toInt()) {
                CrewChestCycleStateModel.CrewChestCycleStateCooldown
            },
            endsAt = crewChestCycle.endsIn() * 1000L + System.currentTimeMillis(),
            progress = crewChestCycle.progress().toInt(),
            tiers = IntArray(crewChestCycle.tiersLength()) { it }.map {
                mapCrewChestTier(crewChestCycle.tiers(it))
            }
        )
    }

    /**
     * Tier state ordinals outside CrewChestTierStateModel become CrewChestTierStateNormal. Rewards
     * keep their vector order.
     */
    fun mapCrewChestTier(crewChestTier: CrewChestTier): CrewChestTierModel {
        return CrewChestTierModel(
            rewards = IntArray(crewChestTier.rewardsLength()) { it }.map {
                crewChestTier.rewards(it).toGameItemModel()
            },
            state = CrewChestTierStateModel.values().getOrElse(crewChestTier.state().toInt()) {
                CrewChestTierStateModel.CrewChestTierStateNormal
            },
            requirement = crewChestTier.requirement().toInt()
        )
    }

    fun mapRoomTemplate(roomTemplate: RoomTemplate): RoomTemplateModel {
        return RoomTemplateModel(
            name = roomTemplate.name(),
            layoutName = roomTemplate.layoutName(),
            maxOccupancy = roomTemplate.maxOccupancy(),
            imageUrl = roomTemplate.imageUrl(),
            thumbnailUrl = roomTemplate.thumbnailUrl()
        )
    }

    /**
     * min and max are copied as sent. Rewards go through toGameItemModel and may pick up
     * descriptor data.
     */
    fun mapTierReward(tierReward: TierReward): TierRewardModel {
        return TierRewardModel(
            min = tierReward.min(),
            max = tierReward.max(),
            rewards = IntArray(tierReward.rewardsLength()) { it }.map {
                tierReward.rewards(it).toGameItemModel()
            },
            iconUrl = tierReward.iconUrl()
        )
    }

    /**
     * user, crew and entryOutfit are each null when absent, so a rank row can belong to a user or
     * to a crew.
     */
    fun mapRank(rank: Rank): RankModel {
        return RankModel(
            user = rank.user()?.toUserModel(),
            crew = rank.crew()?.let { mapCrew(it) },
            rank = rank.rank().toInt(),
            tickets = rank.tickets(),
            iconUrl = rank.iconUrl(),
            entryOutfit = rank.entryOutfit()?.let { entity ->
                mapClothingEntityList(entity)
            }
        )
    }
}

/**
 * Outfit entities keep their order and go through toClothingModel. Each one therefore resolves its
 * clothing descriptor natively, and an unknown id gives an EMPTY descriptor.
 */
fun PetInfo.toBridge(): PetInfoModel {
    return PetInfoModel(
        stackId = stackId(),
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

fun com.hr.models.Conversation.toBridge() = ConversationModel(
    conversationId = id.value,
    ownerId = ownerId?.value,
    conversationType = type.toBridge(),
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
 * Keeps whisperRoomName nullable, while mapMessage replaces a missing one with "". A missing last
 * message elsewhere is represented by MessageModel.EMPTY, not by this function.
 */
fun com.hr.models.Message.toBridge() = MessageModel(
    messageId = id.value,
    content = content?.value ?: "",
    senderId = senderId.value,
    messageType = type.toBridge(),
    url = url?.value ?: "",
    mediaUrl = mediaUrl?.value ?: "",
    linkTitle = linkTitle?.value ?: "",
    caption = caption?.value ?: "",
    iconName = iconName?.value ?: "",
    expired = expired.value,
    whisperRoomName = whisperRoomName?.value,
    tradeChanges = tradeChanges.map { it.toBridge() }.toTypedArray(),
    tip = tip?.toTipModel(),
    roomInfo = roomInfo?.toBridge()
)

/**
 * The pattern is widened to Int. Missing emblem strings become "", so this never fails, unlike
 * toCrewFlag.
 */
fun CrewFlag.toCrewFlagModel() = CrewFlagModel(
    pattern = pattern().toInt(),
    patternColors = mutableListOf<String>().apply {
        for (i in 0 until patternColorsLength()) {
            add(patternColors(i))
        }
    }.toTypedArray(),
    emblem = emblem() ?: "",
    emblemColor = emblemColor() ?: ""
)

/**
 * Produces the same result as PetInfo.toBridge. The outfit accessor is called again on each loop
 * pass instead of being read once.
 */
fun PetInfo.toPetInfoModel() = PetInfoModel(
    stackId = stackId(),
    name = name(),
    outfit = mutableListOf<ClothingModel>().apply {
        for (i in 0 until outfit().entitiesLength()) {
            add(outfit().entities(i).toClothingModel())
        }
    }.toTypedArray()
)

/**
 * A null receiver gives RoomInfoModel.EMPTY. Access policy values outside AccessPolicy's ordinals
 * fall back to Everyone.
 */
internal fun RoomInfo?.toRoomInfoModel(): RoomInfoModel {
    val roomInfo = this

    return if (roomInfo != null) RoomInfoModel(
        address = roomInfo.address().toRoomAddressModel(),
        roomName = roomInfo.name(),
        owner = roomInfo.owner()?.toUserModel()?.takeIf { it != null && it != UserModel.EMPTY },
        ownerCrew = roomInfo.ownerCrew()?.toCrewModel(),
        contentLanguage = roomInfo.contentLanguage(),
        recentMembers = mutableListOf<UserModel>().apply {
            for (i in 0 until roomInfo.recentMembersLength()) {
                add(roomInfo.recentMembers(i).toUserModel())
            }
        }.toTypedArray(),
        memberCount = roomInfo.currentCount(),
        maxMemberCount = roomInfo.maxCount(),
        mediaUrl = roomInfo.mediaUrl() ?: "",
        accessPolicy = AccessPolicy.values().getOrElse(roomInfo.accessPolicy()) { AccessPolicy.AccessPolicy_Everyone },
        musicDispName = roomInfo.musicDispName(),
        musicUrl = roomInfo.musicUrl(),
        category = roomInfo.category(),
        subcategory = roomInfo.subcategoryKey(),
        numRoomBoosts = roomInfo.numRoomBoosts().toInt(),
        isHomeRoom = roomInfo.isHome,
        // The server sends a remaining duration; store it as an absolute time in epoch seconds
        voiceEndsAt = (TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + roomInfo.voiceChatEndsIn()).toInt(),
        spectatorCount = roomInfo.spectatorCount().toInt()
    ) else RoomInfoModel.EMPTY
}

/**
 * A null receiver gives UserModel.EMPTY. When hideOnlineStatus is true, lastOnlineIn is
 * Int.MIN_VALUE whatever lastActiveIn says. Unknown badge and privilege values fall back to NONE
 * and Normal.
 */
fun fbs.user.User?.toUserModel(): UserModel = if (this != null) UserModel(
    userId = id(),
    name = username(),
    outfit = outfit().toOutfitBridge().toTypedArray(),
    pet = pet()?.toPetEntityModel(),
    lastOnlineIn = if (hideOnlineStatus()) Int.MIN_VALUE else lastActiveIn(),
    userBadge = badge().toBridgeBadge(),
    privilege = privilege().toBridgePrivilege(),
    isBot = isBot,
    hideOnlineStatus = hideOnlineStatus()
) else UserModel.EMPTY

/**
 * Copies each balance field by name and converts every custom currency through
 * CustomCurrency.toBridge, keeping list order.
 */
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
 * Map keys are wrapped as UserId with their boosts unchanged. The two boost times are wrapped as
 * SecondsTimestamp exactly as stored, without any clock adjustment.
 */
fun RoomBoostInfoModel.toRoomBoostInfo() = RoomBoostInfo(
    boosts = userToBoostMap.map { (userId, boost) -> UserId(userId) to boost }.toMap(),
    numberOfBoosts = numBoosts,
    newestBoostStartsAt = SecondsTimestamp(newestBoostStartsAt),
    newestBoostEndsAt = SecondsTimestamp(newestBoostEndsAt)
)

/**
 * The sender is null when absent or when toUser rejects it. Rewards keep their order, and optional
 * icon and subtitle strings stay null when absent.
 */
fun fbs.inbox.Gift.toGift(): Gift {
    val id = GiftId(id())
    val sender = sender()?.toUser()
    val title = Title(title())
    val iconUrl = UrlImage(iconUrl())
    val iconOpenedUrl = iconOpenedUrl()?.let { iconOpenedUrl -> UrlImage(iconOpenedUrl) }
    val subtitle = subtitle()?.let { subtitle -> Subtitle(subtitle) }
    // expiresIn is used only when hasExpiration is true, and is converted from seconds to a
    // millisecond Duration: 30 becomes 30,000 ms.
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
        icon = iconUrl,
        iconOpened = iconOpenedUrl,
        subtitle = subtitle,
        expiresIn = expiresIn,
        redeemed = redeemed,
        rewards = rewards
    )
}

/**
 * The bridge tip type comes from the Int ordinal through toTipType, so an unknown value becomes
 * TipType_User.
 */
fun fbs.inbox.Tip.toTipModel(): TipModel {
    val gameItem = item().toGameItemModel()
    val isAnonymous = isAnonymous
    val customMessage = customMessage()
    val type = type().toTipType()
    return TipModel(
        item = gameItem,
        isAnonymous = isAnonymous,
        customMessage = customMessage,
        tipType = type
    )
}

/**
 * Indexing the values array throws for a negative or too-large ordinal, and runCatching turns that
 * into TipType_User.
 */
private fun Int.toTipType(): TipType = runCatching {
    TipType.values()[this]
}.getOrElse { TipType.TipType_User }

/**
 * App-to-bridge conversion. The item is rebuilt through com.hr.models.GameItem.toGameItemModel,
 * which may fill descriptor data.
 */
fun Tip.toTipModel(): TipModel {
    val gameItem = item.toGameItemModel()
    val isAnonymous = isAnonymous
    return TipModel(
        item = gameItem,
        isAnonymous = isAnonymous,
        customMessage = customMessage,
        tipType = type.toTipType()
    )
}

/**
 * Exhaustive when, so adding an app TipType without adding a branch fails to compile.
 */
fun com.hr.models.TipType.toTipType(): TipType = when (this) {
    com.hr.models.TipType.TipJar -> TipType.TipType_TipJar
    com.hr.models.TipType.User -> TipType.TipType_User
}

/**
 * Face direction bytes outside IsoDirection's ordinals fall back to FrontLeft. Animation id and
 * frame time are copied unchanged.
 */
internal fun fbs.user.Pose.toPoseModel(): PoseModel {
    val animationId = animationId()
    val frameTime = frameTime()
    val faceDirection = faceDirection().toIsoDirection()
    return PoseModel(
        animationId = animationId,
        frameTime = frameTime,
        direction = faceDirection
    )
}

/**
 * isComplete is supplied by the caller rather than read from the table. A missing pet gives a null
 * petEntity.
 */
fun fbs.user.SavedOutfit.toSavedOutfit(isComplete: IsComplete): SavedOutfit {
    val id = SavedOutfitId(id())
    val outfit = outfit().toOutfitBridge()
    val pet = pet()?.toPetEntityModel()
    return SavedOutfit(
        id = id,
        outfit = outfit,
        petEntity = pet,
        isComplete = isComplete
    )
}

/**
 * A missing petInfo is replaced by a PetInfoModel with empty strings and an empty outfit, so the
 * model never holds null pet info.
 */
fun PetEntity.toPetEntityModel(): PetEntityModel = PetEntityModel(
    descriptorId = descriptorId(),
    petInfo = petInfo()?.toPetInfoModel() ?: PetInfoModel("", "", emptyArray()),
    accountBound = accountBound(),
    metadata = metadata()?.toBridge()
)

/**
 * List length equals entitiesLength(). Every entity is kept, even one whose descriptor is unknown.
 */
fun ClothingEntityList.toOutfitBridge(): List<ClothingModel> = List(entitiesLength()) { entities(it).toClothingModel() }

/**
 * Only descriptorId, activePalette, the native descriptor, metadata and accountBound come from the
 * entity. The remaining positional slots get fixed 0 and false values. An unknown descriptor gives
 * ClothingDescriptorModel.EMPTY, and missing metadata gives ItemMetadataModel.NULL.
 */
internal fun ClothingEntity.toClothingModel(): ClothingModel = ClothingModel(
    descriptorId(),
    activePalette().toInt(),
    0,
    0,
    DescriptorBridge.nativeClothingDescriptorWithId(descriptorId()) ?: ClothingDescriptorModel.EMPTY,
    false,
    metadata()?.toBridge() ?: ItemMetadataModel.NULL,
    accountBound(),
    false,
)

/**
 * Returns null when no native furniture descriptor exists for the id. Otherwise the descriptor
 * itself is passed as the descriptor argument, and the other positional slots get fixed null, zero
 * or false values.
 */
fun FurnitureEntity.toFurniture(): FurnitureModel? = DescriptorBridge
    .nativeFurnitureDescriptorWithId(descriptorId())
    ?.run {
        FurnitureModel(
            id(),
            descriptorId(),
            null,
            null,
            0,
            0,
            this,
            0,
            null,
            null,
            false,
            null,
            0,
            0,
            0,
            metadata()?.toBridge() ?: ItemMetadataModel.NULL,
            accountBound(),
            false
        )
    }

/**
 * Matches by ordinal. Any byte with no matching entry gives Privilege_Normal, while toPrivilege
 * returns null for unknown codes.
 */
private fun Byte.toBridgePrivilege() = PrivilegeType.values().find { it.ordinal == toInt() } ?: PrivilegeType.Privilege_Normal

/**
 * Badge ints outside UserBadge's ordinals, including negatives, become UserBadge_NONE.
 */
private fun Int.toBridgeBadge() = UserBadge.values().getOrElse(this) { UserBadge.UserBadge_NONE }

/**
 * Direction bytes outside IsoDirection's ordinals become FrontLeft.
 */
private fun Byte.toIsoDirection() = IsoDirection.values().getOrElse(toInt()) { IsoDirection.FrontLeft }

/**
 * A null address gives RoomAddressModel.EMPTY. Room type ordinals outside RoomType fall back to
 * RoomType_Iso.
 */
fun fbs.room.RoomAddress?.toRoomAddressModel(): RoomAddressModel =
    if (this != null) {
        RoomAddressModel(
            type = RoomType.values().getOrElse(type().toInt()) { RoomType.RoomType_Iso },
            identifier = id(),
            codename = codeName(),
            displayName = displayName()
        )
    } else {
        RoomAddressModel.EMPTY
    }

/**
 * A null status gives UserStatusModel.EMPTY. The nested user and room go through helpers that also
 * yield EMPTY models on null.
 */
fun fbs.user.UserStatus?.toUserStatusModel(): UserStatusModel =
    if (this != null)
        UserStatusModel(
            user = user().toUserModel(),
            activeRoom = activeRoom().toRoomAddressModel(),
            isFollower = isFollower(),
            isFollowing = isFollowing(),
            isBlocked = isBlocked(),
            isWaitingForRequest = waitingOnRequest(),
            isSpectating = isSpectating(),
        )
    else UserStatusModel.EMPTY

/**
 * Returns null when the receiver is null or when toUser rejects the user: a missing id or
 * username, or a privilege code outside 0 to 8. The return null inside the argument list exits the
 * whole function before construction.
 */
fun fbs.user.UserStatus?.toUserStatus(): com.hr.models.UserStatus? {
    if (this == null) return null
    return com.hr.models.UserStatus(
        user = user().toUser() ?: return null,
        activeRoomAddress = activeRoom().toRoomAddressModel().toRoomAddress(),
        isFollower = IsFollower(isFollower()),
        isFollowedByMe = IsFollowedByMe(isFollowing()),
        isBlocked = IsBlocked(isBlocked()),
        isWaitingForRequest = IsWaitingForRequest(waitingOnRequest()),
        isSpectating = isSpectating()
    )
}

// The first 8 hex digits of an id hold its creation time in seconds.
private fun String.timestampFromId(): Long = (substring(0, 8).toInt(16) * 1000L)

/**
 * The timestamp comes from the id through timestampFromId: an id beginning 0000003c gives 0x3c =
 * 60, and so 60,000 ms. The id must start with at least eight hex characters, or substring and
 * toInt throw.
 */
fun fbs.feed.Comment?.toCommentModel(): CommentModel =
    if (this != null) {
        CommentModel(
            commentId = id(),
            content = content(),
            authorId = authorId(),
            authorName = authorName(),
            liked = liked(),
            numLikes = numLikes(),
            timestamp = id().timestampFromId()
        )
    } else {
        CommentModel.EMPTY
    }

/**
 * A null post gives PostModel.EMPTY. The timestamp is derived from the id just as for comments.
 * isDesignContest is true exactly when contestId is present. Missing text and URLs become "".
 */
fun fbs.feed.Post?.toPostModel(): PostModel =
    if (this != null) {
        PostModel(
            postId = id(),
            type = PostType.values().getOrElse(type()) { PostType.PostTypeText },
            hideComments = hideComments(),
            text = text() ?: "",
            bgColor = convertBgColor(bgColor()),
            clothes = List(clothesLength()) { clothes(it).toClothingModel() },
            pose = pose()?.toPoseModel(),
            mediaUrl = mediaUrl() ?: "",
            thumbnailUrl = thumbnailUrl() ?: "",
            carouselMediaUrls = List(carouselMediaUrlsLength()) { carouselMediaUrls(it) },
            room = room().toRoomInfoModel(),
            caption = caption() ?: "",
            author = author().toUserStatusModel().user,
            liked = liked(),
            numComments = numComments(),
            numLikes = numLikes(),
            comments = List(commentsLength()) { comments(it).toCommentModel() },
            originalPostId = originalPostId() ?: "",
            originalAuthorName = originalAuthorName() ?: "",
            originalPostCaption = originalPostCaption() ?: "",
            numReposts = numReposts(),
            timestamp = id().timestampFromId(),
            marketListings = List(marketListingsLength()) { marketListings(it).toMarketAdListing() },
            contestId = contestId(),
            isDesignContest = contestId() != null,
            isEdited = edited(),
        )
    } else {
        PostModel.EMPTY
    }

/**
 * expiresAt is absolute: the clock in milliseconds plus secondsRemaining times 1000, so 120 s left
 * at 10,000 ms gives 130,000. The seller must convert through toUser, or the !! throws
 * NullPointerException.
 */
fun fbs.feed.MarketAdListing.toMarketAdListing(): MarketAdListing {
    return MarketAdListing(
        id = MarketAdListingId(id()),
        seller = seller().toUser()!!,
        gameItem = item().toGameItem(),
        expiresAt = Timestamp(System.currentTimeMillis() + secondsRemaining() * 1000)
    )
}

/**
 * Items are sorted by descending displayRarity fbsValue. sortedByDescending is stable, so items of
 * equal rarity keep their original order.
 */
fun UserGrabModel.toUserGrab(): UserGrab {
    return UserGrab (
        grabId = Identifier(grabId),
        roomId = Identifier(roomId),
        owner = owner.toUser(),
        title = Title(title),
        cost = cost.toPrice(),
        probabilities = probabilities.map {
            RarityProbabilityPair(
                rarity = it.rarity.toRarity(),
                probability = Probability(it.probability)
            )
        },
        items = items.map { it.toGameItem() }.sortedByDescending { it.displayRarity.fbsValue },
        state = state.toUserGrabState(),
        earnings = earnings.map { it.toGameItem() },
        version = Version(version)
    )
}

/**
 * Only the first cost entry is used, so the table must have at least one cost. The owner must
 * convert through toUser, or the !! throws. Items are sorted by rarity just as in
 * UserGrabModel.toUserGrab.
 */
fun fbs.shop.UserGrab.toUserGrab(): UserGrab {
    return UserGrab (
        grabId = Identifier(id()),
        roomId = Identifier(roomId()),
        owner = user().toUser()!!,
        title = Title(title()),
        cost = cost(0).toPrice(),
        probabilities = (0 until probabilitiesLength()).map {
            probabilities(it).toRarityProbabilityPair()
        },
        items = (0 until itemsLength()).map {
            items(it).toGameItem()
        }.sortedByDescending { it.displayRarity.fbsValue },
        state = state().toUserGrabState(),
        earnings = (0 until earningsLength()).map { earnings(it).toGameItem() },
        version = Version(version().toInt())
    )
}

/**
 * Builds a ShoppableGameItem for clothing, furniture, pet, emote and collectible items, completing
 * it from the native catalogue. Every other type becomes an untradable AnyGameItem. When a
 * catalogue lookup misses, rarity, price, name and sellPrice stay null and tradability is false.
 */
fun GameItem.toGameItem(): com.hr.models.GameItem {
    val gameItemId = id()?.let { GameItemId(it) }
    // Matches on the enum's fbsValue, not its ordinal. toGameItemModel indexes the bridge enum by
    // ordinal instead. An unmatched type becomes GameItemType.Unknown.
    val gameItemType = GameItemType.values().find { it.fbsValue == type().toInt() } ?: GameItemType.Unknown
    val gameItemAmount = Amount(amount())
    val gameItemText = text()?.let { Text(it) }
    val gameItemSubText = subText()?.let { SubText(it) }
    val expiresIn = expiresIn().takeIf { hasExpiration() }
    // Expiry is set only when hasExpiration is true. The seconds value is turned into an absolute
    // timestamp by secondsDeltaToTimestamp.
    val gameItemExpiresAt = expiresIn?.toInt()?.secondsDeltaToTimestamp()
    val gameItemImageUrl = imageUrl()?.let { UrlImage(it) }
    val gameItemMetadata = metadata()?.let { it.toItemMetadata() } ?: com.hr.models.ItemMetadata.NULL
    val gameItemPetInfo = petInfo()?.let { it.toPetInfo() }
    val gameItemAccountBound = accountBound()
    return when (gameItemType) {
        GameItemType.Clothing -> {
            // Catalogue-backed types need an id, so a missing id throws NullPointerException at
            // this !!.
            val cachedItem = DescriptorBridge.nativeClothingDescriptorWithId(gameItemId!!.value)
            val cachedShopItem = cachedItem?.shopAttributes
            ShoppableGameItem(
                id = gameItemId,
                type = gameItemType,
                amount = gameItemAmount,
                text = gameItemText,
                subText = gameItemSubText,
                expiresAt = gameItemExpiresAt,
                image = gameItemImageUrl,
                isAccountBound = IsAccountBound(gameItemAccountBound),
                isTradable = Tradable(cachedShopItem?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                petInfo = gameItemPetInfo,
                traits = emptyList(),
                rarity = cachedShopItem?.itemRarity?.toRarity(),
                price = cachedShopItem?.cost?.toPrice(),
                name = cachedItem?.name?.let { ShoppableName(it) },
                sellPrice = cachedShopItem?.sellPrice?.toPrice()
            )
        }
        GameItemType.Furniture -> {
            val item = DescriptorBridge.nativeFurnitureDescriptorWithId(gameItemId!!.value)
            val shopAttributes = item?.shopAttributes

            ShoppableGameItem(
                id = gameItemId,
                type = gameItemType,
                amount = gameItemAmount,
                text = gameItemText,
                subText = gameItemSubText,
                expiresAt = gameItemExpiresAt,
                image = gameItemImageUrl,
                isAccountBound = IsAccountBound(gameItemAccountBound),
                isTradable = Tradable(shopAttributes?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                petInfo = gameItemPetInfo,
                traits = emptyList(),
                rarity = shopAttributes?.itemRarity?.toRarity(),
                price = shopAttributes?.cost?.toPrice(),
                name = item?.name?.let { ShoppableName(it) },
                sellPrice = shopAttributes?.sellPrice?.toPrice()
            )
        }
        // The pet's own name from petInfo wins over the descriptor name. Traits are built from the
        // pet's outfit, one per clothing piece that has a known descriptor.
        GameItemType.Pet -> {
            val cachedItem = DescriptorBridge.nativePetDescriptorWithId(gameItemId!!.value)
            val cachedShopAttributes = cachedItem?.shopAttributes
            val cachedShopItem = cachedItem?.shopAttributes

            ShoppableGameItem(
                id = gameItemId,
                type = gameItemType,
                amount = gameItemAmount,
                text = gameItemText,
                subText = gameItemSubText,
                expiresAt = gameItemExpiresAt,
                image = gameItemImageUrl,
                isAccountBound = IsAccountBound(gameItemAccountBound),
                isTradable = Tradable(cachedShopItem?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                petInfo = gameItemPetInfo,
                // One trait per outfit piece that has a known clothing descriptor
                traits = gameItemPetInfo?.outfit?.mapNotNull { clothing ->
                    val clothingId = clothing.id
                    // Outfit pieces without a native clothing descriptor are dropped by
                    // mapNotNull, so the traits list can be shorter than the outfit.
                    val cachedClothingItem = DescriptorBridge.nativeClothingDescriptorWithId(clothingId.value)
                    cachedClothingItem?.let { ItemTrait(it.name, it.shopAttributes.itemRarity.toRarity()) }
                } ?: emptyList(),
                rarity = cachedShopAttributes?.itemRarity?.toRarity(),
                price = cachedShopAttributes?.cost?.toPrice(),
                name = (gameItemPetInfo?.name ?: cachedItem?.name)?.let { ShoppableName(it) },
                sellPrice = cachedShopItem?.sellPrice?.toPrice()
            )
        }
        // The image sent with the item wins. Only when it is absent is the descriptor's imageUrl
        // used, and an empty descriptor URL leaves the image null.
        GameItemType.Emote -> {
            val cachedItem = DescriptorBridge.nativeEmoteDescriptorWithId(gameItemId!!.value)
            val cachedShopItem = cachedItem?.shopAttributes
            ShoppableGameItem(
                id = gameItemId,
                type = gameItemType,
                amount = gameItemAmount,
                text = gameItemText,
                subText = gameItemSubText,
                expiresAt = gameItemExpiresAt,
                image = gameItemImageUrl ?: cachedItem?.imageUrl?.takeIf {
                    it.isNotEmpty()
                }?.let { UrlImage(it) },
                isAccountBound = IsAccountBound(gameItemAccountBound),
                isTradable = Tradable(cachedShopItem?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                petInfo = gameItemPetInfo,
                traits = emptyList(),
                rarity = cachedShopItem?.itemRarity?.toRarity(),
                price = cachedShopItem?.cost?.toPrice(),
                name = cachedItem?.name?.let { ShoppableName(it) },
                sellPrice = cachedShopItem?.sellPrice?.toPrice()
            )
        }
        // Collectibles are looked up in EventBridge rather than DescriptorBridge, and their shop
        // data comes from shopAttributesModel.
        GameItemType.Collectible -> {
            val cachedItem = EventBridge.nativeCollectibleWithId(gameItemId!!.value)
            val cachedShopItem = cachedItem?.shopAttributesModel
            ShoppableGameItem(
                id = gameItemId,
                type = gameItemType,
                amount = gameItemAmount,
                text = gameItemText,
                subText = gameItemSubText,
                expiresAt = gameItemExpiresAt,
                image = gameItemImageUrl,
                isAccountBound = IsAccountBound(gameItemAccountBound),
                isTradable = Tradable(cachedShopItem?.tradable ?: false),
                itemMetadata = gameItemMetadata,
                petInfo = gameItemPetInfo,
                traits = emptyList(),
                rarity = cachedShopItem?.itemRarity?.toRarity(),
                price = cachedShopItem?.cost?.toPrice(),
                name = cachedItem?.name?.let { ShoppableName(it) },
                sellPrice = cachedShopItem?.sellPrice?.toPrice()
            )
        }
        else -> {
            // Non-catalogue types get no rarity, price or name and are never tradable, whatever
            // the table says.
            AnyGameItem(
                id = gameItemId,
                type = gameItemType,
                amount = gameItemAmount,
                text = gameItemText,
                subText = gameItemSubText,
                expiresAt = gameItemExpiresAt,
                image = gameItemImageUrl,
                isAccountBound = IsAccountBound(gameItemAccountBound),
                isTradable = Tradable(false),
                itemMetadata = gameItemMetadata,
                petInfo = gameItemPetInfo,
                traits = emptyList()
            )
        }
    }
}

/**
 * Each outfit entity goes through the bridge ClothingModel, including its native descriptor
 * lookup, before being turned into an app Clothing. Entity order is kept.
 */
fun PetInfo.toPetInfo(): com.hr.models.PetInfo {
    return com.hr.models.PetInfo(
        stackId = stackId(),
        name = name(),
        outfit = Outfit(
            items = (0 until outfit().entitiesLength()).map {
                outfit().entities(it).toClothingModel().toClothing()
            }
        )
    )
}

// Conversions from the flatbuffer models to the app and bridge models.
fun ItemMetadata.toItemMetadata(): com.hr.models.ItemMetadata =
    com.hr.models.ItemMetadata(
        this.nfiMetadata()?.toNfiMetadata(),
        this.nfiTemplateMetadata()?.toNfiTemplateMetadata(),
        this.nftMetadata()?.toNftOutfitMetadata()
    )

/**
 * Token id and contract are copied positionally with no validation.
 */
fun NFTMetadata.toNftOutfitMetadata(): NftOutfitMetadata =
    NftOutfitMetadata(
        this.tokenId(),
        this.contract()
    )

/**
 * The template table's fields are not read. An empty NfiTemplateMetadata only records that
 * template metadata was present.
 */
fun NFITemplateMetadata.toNfiTemplateMetadata(): NfiTemplateMetadata =
    NfiTemplateMetadata()

/**
 * The item number is narrowed to Int. The stack id is copied unchanged.
 */
fun NFIItemMetadata.toNfiMetadata(): NfiItemMetadata =
    NfiItemMetadata(
        this.stackId(),
        this.itemNumber().toInt()
    )

/**
 * Posts keep their order. A missing post entry becomes PostModel.EMPTY through the
 * nullable-receiver toPostModel rather than being dropped.
 */
fun UserSuggestion.toUserPosts(): List<PostModel> =
    mutableListOf<PostModel>().apply {
        for (i in 0 until postsLength()) {
            this.add(posts(i).toPostModel())
        }
    }

/**
 * The user status falls back to UserStatusModel.EMPTY when absent, so a suggestion always maps
 * even without a user.
 */
fun UserSuggestion.toUserSuggestionModel(): UserSuggestionModel =
    UserSuggestionModel(user().toUserStatusModel(), this.toUserPosts())

/**
 * Only the thumbnail is optional. A missing one becomes "".
 */
fun UploadLink.toUploadLinkModel(): UploadLinkModel =
    UploadLinkModel(url(), fileKey(), thumbnailUrl() ?: "")

/**
 * Returns null when the id is missing or the type byte is outside 0 to 4. Members that toUser
 * rejects and null member or admin ids are skipped. lastMessage and crew are null when absent or
 * when their own conversion returns null.
 */
fun fbs.inbox.Conversation.toConversation(): com.hr.models.Conversation? {
    return com.hr.models.Conversation(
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
            // continue skips a member that cannot be converted, so recentMembers can be shorter
            // than recentMembersLength().
            for (i in 0 until recentMembersLength()) {
                (recentMembers(i).toUser() ?: continue)
                    .also { add(it) }
            }
        },
        mutableListOf<UserId>().apply {
            // Null ids are skipped, so memberIds can be shorter than the vector. The admin list
            // below follows the same rule.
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
}

/**
 * Wire byte codes map to conversation types. For example, 2 gives com.hr.models.crew.Crew, and any code outside 0 to
 * 4 gives null, which makes the whole conversation null.
 */
fun Byte.toConversationType(): com.hr.models.ConversationType? =
    when (this.toInt()) {
        0 -> com.hr.models.ConversationType.Group
        1 -> com.hr.models.ConversationType.Support
        2 -> com.hr.models.ConversationType.Crew
        3 -> com.hr.models.ConversationType.CrewInvite
        4 -> com.hr.models.ConversationType.Direct
        else -> null
    }

/**
 * Returns null when the id or sender is missing or the type byte is outside 0 to 7. An empty
 * whisper room name becomes null, and room info goes through the bridge RoomInfoModel before
 * becoming an app room.
 */
fun fbs.inbox.Message.toMessage(): com.hr.models.Message? {
    return com.hr.models.Message(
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
            for (i in 0 until tradeChangesLength()) {
                add(tradeChanges(i).toTradeChange())
            }
        },
        tip()?.toTip(),
        this.roomInfo()?.toRoomInfoModel()?.toRoom()
    )
}

/**
 * The tip type Int first becomes the bridge TipType, with unknown values giving User, and then the
 * app TipType.
 */
private fun fbs.inbox.Tip.toTip(): Tip =
    Tip(item().toGameItem(), isAnonymous, customMessage(), type().toTipType().toTipType())

/**
 * Exhaustive when over the bridge enum, so a new bridge tip type needs a branch here.
 */
private fun TipType.toTipType(): com.hr.models.TipType =
    when (this) {
        TipType.TipType_User -> com.hr.models.TipType.User
        TipType.TipType_TipJar -> com.hr.models.TipType.TipJar
    }

fun Byte.toMessageType(): com.hr.models.MessageType? =
    when (this.toInt()) {
        0 -> com.hr.models.MessageType.Text
        1 -> com.hr.models.MessageType.Trade
        2 -> com.hr.models.MessageType.Image
        3 -> com.hr.models.MessageType.ConversationUpdated
        4 -> com.hr.models.MessageType.Url
        5 -> com.hr.models.MessageType.Gift
        6 -> com.hr.models.MessageType.Tip
        7 -> com.hr.models.MessageType.RoomInvite
        else -> null
    }

/**
 * Returns null when the id or username is missing or the privilege code is outside 0 to 8. Badges
 * outside the enum become None. When online status is hidden, the timestamp holds Int.MIN_VALUE.
 * The three trailing flags are always false.
 */
fun fbs.user.User.toUser(): User? {
    return User(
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
}

/**
 * Entities that toClothing rejects for a missing descriptorId are skipped, so the outfit can be
 * smaller than the entity list.
 */
fun ClothingEntityList.toOutfit(): Outfit =
    mutableListOf<Clothing>().apply {
        for (i in 0 until entitiesLength()) {
            (entities(i).toClothing() ?: continue)
                .also { add(it) }
        }
    }.let(::Outfit)

/**
 * Returns null only when descriptorId is missing. An unknown descriptor still maps, with the
 * shoppable built from ClothingDescriptorModel.EMPTY. Owned and worn amounts are 0, IsNew is
 * false, and missing metadata gives ItemMetadata.NULL.
 */
fun ClothingEntity.toClothing(): Clothing? {
    return Clothing(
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
}

/**
 * Codes 0 to 8 map one to one. Any other code gives null, which makes toUser return null.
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
 * Returns null when the id, name, flag or locale is missing. The flag is also rejected when its
 * emblem or emblem colour is missing.
 */
fun fbs.crew.Crew.toCrew(): com.hr.models.crew.Crew? {
    return com.hr.models.crew.Crew(
        id()?.let(::CrewId) ?: return null,
        name()?.let(::CrewName) ?: return null,
        flag()?.toCrewFlag() ?: return null,
        locale()?.let(::CrewLocale) ?: return null,
        MemberCount(numMembers()),
        MaxMemberCount(maxMembers()),
        IsOpen(open())
    )
}

/**
 * Pattern colours keep their order. A missing emblem or emblem colour makes the whole flag null.
 */
fun CrewFlag.toCrewFlag(): com.hr.models.crew.CrewFlag? {
    return com.hr.models.crew.CrewFlag(
        Pattern(this.pattern()),
        mutableListOf<PatternColor>().apply {
            for (i in 0 until patternColorsLength()) {
                add(patternColors(i).let(::PatternColor))
            }
        },
        emblem()?.let(::Emblem) ?: return null,
        emblemColor()?.let(::EmblemColor) ?: return null
    )
}

/**
 * Missing strings become "". Type ordinals outside the bridge GameItemType become
 * GameItemType_Unknown. The model is passed through appendDescriptorData, so catalogue fields may
 * be filled in place.
 */
fun GameItem.toGameItemModel(): GameItemModel =
    appendDescriptorData(GameItemModel(
        id() ?: "",
        com.valritix.android.jmodel.inbox.model.GameItemType.values().getOrElse(type().toInt()) { com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Unknown },
        amount(),
        text() ?: "",
        subText() ?: "",
        expiresIn(),
        imageUrl() ?: "",
        metadata()?.toBridge() ?: ItemMetadataModel.NULL,
        petInfo()?.toBridge(),
        accountBound()
    ))

/**
 * Each of the three metadata parts is null when its table is absent.
 */
fun ItemMetadata.toBridge(): ItemMetadataModel = ItemMetadataModel(
        nfiMetadata()?.toBridge(),
        nfiTemplateMetadata()?.toBridge(),
        nftMetadata()?.toBridge()
)

fun NFITemplateMetadata.toBridge(): NfiTemplateMetadataModel = NfiTemplateMetadataModel()

/**
 * The item number is narrowed to Int, matching toNfiMetadata.
 */
fun NFIItemMetadata.toBridge(): NfiItemMetadataModel = NfiItemMetadataModel(stackId(), itemNumber().toInt())

fun NFTMetadata.toBridge(): NftOutfitMetadataModel = NftOutfitMetadataModel(tokenId(), contract())

/**
 * Fills in cost, rarity, name and tradability from the native descriptors
 * unless all of them are already set.
 */
fun appendDescriptorData(gameItemModel: GameItemModel): GameItemModel {
    return with(gameItemModel) {
        // The early exit needs all three fields set: cost not identical to CurrencyModel.EMPTY,
        // rarity not None, and a non-empty name. If any one is missing, the catalogue lookup runs
        // and overwrites all of them.
        if (cost !== CurrencyModel.EMPTY &&
                rarity != ItemRarityType.ItemRarity_None &&
                descriptorName.isNotEmpty()) {
            // A non-local return from the inline with block, so the unchanged model is the
            // function's result.
            return this
        }
        when (type) {
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Clothing -> {
                // Fields are assigned on the model passed in, so the caller's object is changed as
                // well as returned. If the lookup misses, the model is returned unchanged. A
                // descriptor without a cost sets CurrencyModel.EMPTY.
                DescriptorBridge.nativeClothingDescriptorWithId(gameItemId)?.let { descriptor ->
                    cost = descriptor.shopAttributes.cost ?: CurrencyModel.EMPTY
                    rarity = descriptor.shopAttributes.itemRarity
                    descriptorName = descriptor.name
                    updateTradability(descriptor.shopAttributes.tradable)
                }
                this
            }
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Furniture -> {
                DescriptorBridge.nativeFurnitureDescriptorWithId(gameItemId)?.let { descriptor ->
                    rarity = descriptor.shopAttributes.itemRarity
                    descriptorName = descriptor.name
                    // For furniture, the cost is read from shopAttributesModel, while rarity and
                    // tradability come from shopAttributes.
                    cost = descriptor.shopAttributesModel.cost ?: CurrencyModel.EMPTY
                    updateTradability(descriptor.shopAttributes.tradable)
                }
                this
            }
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Collectible -> {
                // Collectibles come from EventBridge and read rarity, cost and tradability from
                // shopAttributesModel.
                EventBridge.nativeCollectibleWithId(gameItemId)?.let { collectible ->
                    rarity = collectible.shopAttributesModel.itemRarity
                    descriptorName = collectible.name
                    cost = collectible.shopAttributesModel.cost ?: CurrencyModel.EMPTY
                    updateTradability(collectible.shopAttributesModel.tradable)
                }
                this
            }
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Emote -> {
                DescriptorBridge.nativeEmoteDescriptorWithId(gameItemId)?.let { descriptor ->
                    rarity = descriptor.shopAttributes.itemRarity
                    descriptorName = descriptor.name
                    cost = descriptor.shopAttributes.cost ?: CurrencyModel.EMPTY
                    updateTradability(descriptor.shopAttributes.tradable)
                    // The emote branch returns a copy whose imageUrl is the descriptor's when that
                    // is non-empty, and otherwise keeps the item's own. If the lookup misses, the
                    // original model is returned.
                    copy(imageUrl = descriptor.imageUrl.takeIf { it.isNotEmpty() } ?: imageUrl)
                } ?: this
            }
            com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Pet -> {
                DescriptorBridge.nativePetDescriptorWithId(gameItemId)?.let { descriptor ->
                    rarity = descriptor.shopAttributes.itemRarity
                    // A pet's own name from petInfo takes precedence over the descriptor name.
                    descriptorName = petInfo?.name ?: descriptor.name
                    cost = descriptor.shopAttributes.cost ?: CurrencyModel.EMPTY
                    updateTradability(descriptor.shopAttributes.tradable)
                    // One trait for each outfit piece that has a native clothing descriptor. A
                    // missing petInfo or outfit gives an empty list.
                    traits =
                        petInfo?.outfit?.mapNotNull { clothing ->
                            DescriptorBridge.nativeClothingDescriptorWithId(clothing.descriptorId)?.let {
                                ItemTraitModel(name = it.name, rarity = it.shopAttributes.itemRarity)
                            }
                        } ?: emptyList()
                }
                this
            }
            else -> {
                this
            }
        }
    }
}

/**
 * Returns null when the item has no id, when its type is not clothing, furniture or emote, or when
 * the provider has no shoppable for the id. Rarity, price, name and sellPrice come from the
 * provider, and the other fields are copied from the item.
 */
fun com.hr.models.GameItem.toShoppableGameItem(
        shoppableProvider: ShoppableProvider
): ShoppableGameItem? {
    val id = this.id?.value ?: return null
    val shoppable: Shoppable? = when (type) {
        GameItemType.Clothing -> shoppableProvider.getClothingShoppable(id)
        GameItemType.Furniture -> shoppableProvider.getFurnitureShoppable(id)
        GameItemType.Emote -> shoppableProvider.getEmoteShoppable(id)
        else -> null
    }
    if (shoppable == null) return null
    return ShoppableGameItem(
            id = GameItemId(id),
            type = type,
            amount = amount,
            text = text,
            subText = subText,
            expiresAt = expiresAt,
            image = image,
            isAccountBound = isAccountBound,
            isTradable = isTradable,
            itemMetadata = itemMetadata,
            petInfo = petInfo,
            traits = traits,
            rarity = shoppable.attributes.rarity,
            price = shoppable.attributes.price,
            name = shoppable.name,
            sellPrice = shoppable.attributes.sellPrice
    )
}

fun com.hr.models.GameItem.toGameItemModel(): GameItemModel {
    // Rarity and image are set on both branches from the com.hr.models.GameItem itself. The copy overrides any
    // image set in the branch and turns a missing URL into an empty string.
    val model = when (val gameItem = this) {
        is ShoppableGameItem -> GameItemModel(
                gameItemId = gameItem.id.value,
                type = gameItem.type.toBridge(),
                amount = gameItem.amount.value,
                imageUrl = gameItem.image?.url,
                descriptorName = gameItem.name?.value ?: "",
                accountBound = gameItem.isAccountBound.value,
                tradable = gameItem.isTradable.value,
                itemMetadata = gameItem.itemMetadata.toBridge(),
                petInfo = gameItem.petInfo?.toBridge()
        )
        is AnyGameItem -> GameItemModel(
                gameItemId = gameItem.id?.value ?: "",
                type = gameItem.type.toBridge(),
                amount = gameItem.amount.value,
                itemMetadata = gameItem.itemMetadata.toBridge(),
                petInfo = gameItem.petInfo?.toBridge(),
                accountBound = gameItem.isAccountBound.value
        )
    }.copy(
            rarity = displayRarity.toBridge(),
            imageUrl = image?.url ?: ""
    )

    // The last step may fill cost, rarity and name from native descriptors. Because rarity is
    // already set from displayRarity, the lookup is skipped only when cost and name are also
    // present.
    return appendDescriptorData(model)
}

/**
 * Exhaustive when, so adding an app GameItemType without a bridge counterpart fails to compile.
 */
fun GameItemType.toBridge(): com.valritix.android.jmodel.inbox.model.GameItemType {
    return when (this) {
        GameItemType.Clothing -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Clothing
        GameItemType.Furniture -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Furniture
        GameItemType.Collectible -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Collectible
        GameItemType.Emote -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Emote
        GameItemType.Pet -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Pet
        GameItemType.Unknown -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Unknown
        GameItemType.Gold -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Gold
        GameItemType.Bubbles -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Bubbles
        GameItemType.Grab -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Grab
        GameItemType.Trophy -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Trophy
        GameItemType.GiftPack -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_GiftPack
        GameItemType.VIP -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_VIP
        GameItemType.BlackBox -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_BlackBox
        GameItemType.Badge -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Badge
        GameItemType.Mystery -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Mystery
        GameItemType.EventTicket -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_EventTicket
        GameItemType.Energy -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Energy
        GameItemType.LuckyTokens -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_LuckyTokens
        GameItemType.Chips -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Chips
        GameItemType.RandomChest -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_RandomChest
        GameItemType.Xp -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Xp
        GameItemType.SpecificGrab -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_SpecificGrab
        GameItemType.PromoTokens -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_PromoTokens
        GameItemType.SkyPassStars -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_SkyPassStars
        GameItemType.RoomBoostTokens -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_RoomBoostTokens
        GameItemType.RoomVoiceTokens -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_RoomVoiceTokens
        GameItemType.PocketCoins -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_PocketCoins
        GameItemType.Cash -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_Cash
        GameItemType.CustomCurrency -> com.valritix.android.jmodel.inbox.model.GameItemType.GameItemType_CustomCurrency
    }
}

/**
 * Reaction codes 0 to 5 in declaration order. The when is exhaustive, so a new ReactionType needs
 * an explicit code.
 */
fun ReactionType.toFbs(): Byte = when (this) {
    ReactionType.CLAP -> 0
    ReactionType.HEART -> 1
    ReactionType.THUMBS -> 2
    ReactionType.WAVE -> 3
    ReactionType.WINK -> 4
    ReactionType.TIP -> 5
}.toByte()

// Unknown currency types fall back to gold.
fun CurrencyCost.toPrice() = Price(
        amount = amount(),
        currency = runCatching { Currency.values()[type()] }.getOrDefault(Currency.Gold),
        customCurrencyId = customCurrencyId()
)

/**
 * Members that toUser rejects are dropped by mapNotNull. Tickets keep their order. Start and end
 * values are copied as received, without clock adjustment.
 */
fun GetCrewEventDetailsResponse.toCrewEventDetails() = CrewEventDetails(
        eventTitle = eventTitle(),
        eventStartsIn = eventStartsIn(),
        eventEndsIn = eventEndsIn(),
        eventBannerUrl = eventBannerUrl(),
        themeStartsIn = themeStartsIn(),
        themeEndsIn = themeEndsIn(),
        themeBannerUrl = themeBannerUrl(),
        members = (0 until membersLength()).mapNotNull { members(it).toUser() },
        tickets = (0 until ticketsLength()).map { tickets(it) }
)

/**
 * resetsAt is converted from milliseconds to whole epoch seconds with truncation: 90,500 ms gives
 * 90. Rewards keep their order.
 */
fun GetDailyVideoRewardsResponse.toDailyVideoRewardsInfo() =
        DailyVideoRewardsInfo(
                resetsAt = TimeUnit.MILLISECONDS.toSeconds(resetsAt.time).toInt(),
                rewards = rewards.map { it.toDailyVideoReward() }
        )

/*
 * Top-level mapping functions converting shop, wallet, user grab, room directory
 * and gacha models from socket and bridge types.
 */
fun fbs.shop.IAPSaleV2.toIap(): IapSale =
    IapSale(
        id = SaleId(saleId()),
        iapId = IapId(iapid()),
        bgImageUrl = UrlImage(bgImageUrl()),
        ends = endsIn()?.let { Timestamp(it.value().secondsAgoToTimestamp) },
        strikePriceMultiplier = priceMultiplier()?.let { StrikePriceMultiplier(it.value()) },
        numAvailable = numAvailable()?.let {
            // The available count is built only when numAvailable is present. A missing
            // maxAvailable gives a max of 0.
            AvailableCount(
                available = it.value(),
                max = maxAvailable()?.value() ?: 0
            )
        },
        rewards = (0 until rewardsLength()).map { rewards(it).toGameItem() },
        rulesets = (0 until rulesetsLength()).map { rulesets(it) },
        ruleNames = (0 until ruleNamesLength()).map { ruleNames(it) }
    )

/**
 * Rewards keep their order, which matters because SpinLuckyWheelResult reports the won item by
 * index.
 */
fun com.valritix.android.gluecodium.luckywheel.LuckyWheel.toLuckyWheel() = LuckyWheel(
    items = rewards.map { reward -> reward.toGameItem() }
)

/**
 * The category is computed once, so every subcategory in the mapping carries that same category.
 */
fun CategorySubcategoryMapping.toRoomCategoryMapping(): RoomCategorySubcategoryMapping {
    val category = category().toRoomDirectoryCategory()
    return RoomCategorySubcategoryMapping(
        category = category,
        subcategories = (0 until subcategoriesLength()).map {
            subcategories(it).toRoomSubcategory(category)
        }
    )
}

fun GetRoomDirectoryCategoriesResponse.toRoomCategoryMappings() = RoomCategoryMappings(
    mappings = (0 until mappingsLength()).map { mappings(it).toRoomCategoryMapping() }
)

/**
 * Links keep their vector order.
 */
fun fbs.shop.ShopPage.toShopPage(): ShopPage =
    ShopPage(
        pageId = dispId(),
        links = (0 until linksLength()).map { links(it).toShopPageLink() }
    )

/**
 * Category 0 is Gacha, and every other value is ItemCollection. startsIn becomes an absolute
 * timestamp. expiresAt is set only when hasExpiration is true. A missing cost gives a null price.
 */
fun fbs.shop.ShopPageLink.toShopPageLink(): com.hr.models.ShopPageLink =
    com.hr.models.ShopPageLink(
        linkId = Identifier(linkId()),
        category = category().toInt().toShopPageLinkCategory(),
        bannerUrl = bannerUrl()?.let { url -> UrlImage(url) },
        title = Title(title()),
        startsAt = startsIn().secondsDeltaToTimestamp(),
        expiresAt = if (hasExpiration()) expiresIn().secondsDeltaToTimestamp() else null,
        freeSpinsCount = numFree(),
        badges = (0 until badgesLength()).map {
            // Badge ordinals outside ShopBadge, including negatives, become ShopBadge.None.
            ShopBadge.values().getOrElse(badges(it)) { ShopBadge.None }
        },
        price = cost()?.toPrice(),
        hasExpiration = hasExpiration(),
        primaryImageUrl = primaryImageUrl()?.let { url -> UrlImage(url) },
        secondaryImageUrl = secondaryImageUrl()?.let { url -> UrlImage(url) },
        backgroundColor = backgroundColor()?.toColor(),
        adSpin = adSpin()?.toGachaAdSpinModel()?.toGachaAdSpin(),
        limitedSaleType = LimitedSaleType.values().getOrElse(saleType()) { LimitedSaleType.None },
        stock = stock()
    )

/**
 * Any result type other than 1 or 2 leaves both success and error null, so callers must handle a
 * response with neither.
 */
fun fbs.networking.socket.shop.user_grab.SpinUserGrabResponse.toSpinUserGrabResponse(): SpinUserGrabResponse {
    // Result type 1 carries a success table, result type 2 a failure table.
    val successResult = if (resultType() == 1.toByte()) {
        (result(fbs.networking.socket.shop.user_grab.SpinUserGrabSuccess()) as fbs.networking.socket.shop.user_grab.SpinUserGrabSuccess).let {
            SpinUserGrabSuccess(
                userGrab = it.grab().toUserGrab(),
                rewards = (0 until it.rewardsLength()).map { i -> it.rewards(i).toGameItem() }
            )
        }
    } else null

    // The failure reason byte is interpreted by SpinUserGrabFailReason.fromFbs.
    val errorResult = if (resultType() == 2.toByte()) {
        (result(SpinUserGrabFailed()) as SpinUserGrabFailed).let {
            SpinUserGrabError(reason = SpinUserGrabFailReason.fromFbs(it.reason()))
        }
    } else null

    return SpinUserGrabResponse(
        success = successResult,
        error = errorResult
    )
}

/**
 * grabId comes from the caller because the record table does not supply it here. Only the first
 * cost entry is read, and the user must convert through toUser or the !! throws.
 */
fun fbs.shop.UserGrabSpinRecord.toUserGrabSpinRecord(grabId: String) = UserGrabSpinRecord(
    id = Identifier(spinId()),
    grabId = Identifier(grabId),
    user = user().toUser()!!,
    cost = cost(0).toPrice(),
    itemsWon = (0 until itemsWonLength()).map { itemsWon(it).toGameItem() },
    spunAt = spunIn().secondsAgoToTimestamp
)

/**
 * Balances are copied as read. Custom currencies keep their order.
 */
fun fbs.user.Wallet.toWallet() = com.hr.models.Wallet(
    bubbles = bubbles(),
    gold = gold(),
    grabTokens = grabTokens(),
    promoTokens = promoTokens(),
    roomBoostTokens = roomBoostTokens(),
    roomVoiceTokens = roomVoiceTokens(),
    customCurrencies = (0 until customCurrenciesLength()).map { customCurrencies(it).toCustomCurrency() }
)

/**
 * Matches against each Rarity's fbsValue. An unlisted value is logged through CoreBridge.clLog and
 * treated as Rarity.None.
 */
fun Byte.toRarity(): Rarity {
    return when (this.toInt()) {
        Rarity.None.fbsValue -> Rarity.None
        Rarity.Common.fbsValue -> Rarity.Common
        Rarity.Uncommon.fbsValue -> Rarity.Uncommon
        Rarity.Rare.fbsValue -> Rarity.Rare
        Rarity.Epic.fbsValue -> Rarity.Epic
        Rarity.Legendary.fbsValue -> Rarity.Legendary
        Rarity.Mythical.fbsValue -> Rarity.Mythical
        else -> {
            CoreBridge.clLog("Unsupported rarity type: $this")
            Rarity.None
        }
    }
}

/**
 * The probability value is narrowed to Int before being wrapped.
 */
fun fbs.shop.RarityProbabilityPair.toRarityProbabilityPair() = RarityProbabilityPair(
    rarity = rarity().toRarity(),
    probability = Probability(probability().toInt())
)

/**
 * Codes 0, 1 and 2 map to Disabled, Enabled and Undeployed. Anything else is logged and treated as
 * Disabled.
 */
fun Int.toUserGrabState(): UserGrabState {
    return when (this) {
        0 -> UserGrabState.Disabled
        1 -> UserGrabState.Enabled
        2 -> UserGrabState.Undeployed
        else -> {
            CoreBridge.clLog("Unsupported grab state: $this")
            UserGrabState.Disabled
        }
    }
}

/**
 * Unlike toGameItemModel, this does no descriptor lookup. Rarity, name, image and tradability come
 * only from the item, and a missing image becomes "".
 */
fun ShoppableGameItem.toSimpleGameItemModel() =
    GameItemModel(
        gameItemId = id.value,
        type = type.toBridge(),
        amount = amount.value,
        itemMetadata = itemMetadata.toItemMetadataModel(),
        petInfo = petInfo?.toPetInfoModel()
    ).copy(
        rarity = displayRarity.toItemRarityType(),
        descriptorName = name?.value ?: "",
        imageUrl = image?.url ?: "",
        tradable = isTradable.value
    )

/**
 * Returns null when the user status cannot be converted. Each post goes through the bridge
 * PostModel and toFeedItem, and only results that are com.hr.models.Post are kept.
 */
fun UserSuggestion.toUserSuggestion() =
    this.user().toUserStatus()?.let { status ->
        com.hr.models.SuggestedUser(
            userStatus = status,
            posts = (0 until postsLength()).mapNotNull {
                posts(it).toPostModel().toFeedItem() as? com.hr.models.Post
            }
        )
    }

/**
 * Leaves rarity, name, image and tradability at the GameItemModel defaults and does no descriptor
 * lookup. A missing id becomes "".
 */
fun com.hr.models.GameItem.toSimpleGameItemModel() =
    GameItemModel(
        gameItemId = id?.value ?: "",
        type = type.toBridge(),
        amount = amount.value,
        itemMetadata = itemMetadata.toItemMetadataModel(),
        petInfo = petInfo?.toPetInfoModel()
    )

fun RarityProbabilityPair.toBridge() = RarityProbabilityPairModel(
    rarity = rarity.toItemRarityType(),
    probability = probability.value
)

/**
 * grabId comes from the caller. spunAt is converted to a timestamp through
 * getSecondsAgoToTimestamp, and the won items keep their order.
 */
fun UserGrabSpinRecordModel.toSpinRecord(grabId: String) = UserGrabSpinRecord(
    id = Identifier(spinId),
    grabId = Identifier(grabId),
    user = user.toUser(),
    cost = cost.toPrice(),
    itemsWon = itemsWon.map { it.toGameItem() },
    spunAt = spunAt.getSecondsAgoToTimestamp(),
)

/**
 * The furniture id and grab id are wrapped without validation. The rarity goes through the bridge
 * rarity's toRarity.
 */
fun UserGrabNotificationModel.toUserGrabNotification() = UserGrabNotification(
    type = type.toUserGrabNotificationType(),
    title = Title(title),
    furnitureId = GameItemId(furnitureId),
    grabId = Identifier(grabId),
    room = room.toRoomAddress(),
    itemsLimit = itemsLimit,
    rarityType = rarityType.toRarity(),
    isToast = isToast,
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
 * Never returns null. A missing name becomes "", and the flag goes through toCrewFlagModel, so
 * missing emblem strings become "".
 */
fun fbs.crew.Crew.toCrewModel(): CrewModel {
    return CrewModel(
        crewId = id(),
        name = name() ?: "",
        flag = flag().toCrewFlagModel(),
        locale = locale(),
        numMembers = numMembers(),
        maxMembers = maxMembers(),
        isOpen = open()
    )
}

/**
 * Only 0 gives Gacha. Every other value, including unknown ones, gives ItemCollection.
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

/**
 * Exhaustive when, so a new bridge sale type needs a branch here.
 */
fun LimitedSaleModelType.toLimitedSaleType(): LimitedSaleType {
    return when (this) {
        LimitedSaleModelType.None -> LimitedSaleType.None
        LimitedSaleModelType.LimitedStock -> LimitedSaleType.LimitedStock
        LimitedSaleModelType.LimitedTime -> LimitedSaleType.LimitedTime
    }
}

/**
 * reservedUsernameUntil is wrapped as a Timestamp unchanged. A missing reserved name gives null.
 */
fun GetChangeUsernameInfoResponse.toChangeUsernameInfo() = ChangeUsernameInfo(
    reservedUsername = reservedUsername()?.let { Username(it) },
    reservedUsernameUntil = Timestamp(reservedUsernameUntil()),
    nextChangePrice = nextChangePrice().toPrice(),
    fullChangePrice = fullChangePrice().toPrice()
)

/**
 * A missing change price gives null.
 */
fun CheckChangeUsernameResponse.toCheckUsernameResult() = CheckUsernameResult(
    response = responseCode().toCheckUsernameResponseType(),
    changePrice = this.changePrice()?.toPrice()
)

/**
 * Codes 0, 1 and 2 map to Success, NameTaken and Unacceptable. Any unknown code is also
 * Unacceptable, so an unrecognised reply never reads as success.
 */
private fun Byte.toCheckUsernameResponseType(): CheckUsernameResponseType {
    return when (toInt()) {
        0 -> CheckUsernameResponseType.Success
        1 -> CheckUsernameResponseType.NameTaken
        2 -> CheckUsernameResponseType.Unacceptable
        else -> CheckUsernameResponseType.Unacceptable
    }
}

/**
 * Shares the response code mapping with toCheckUsernameResult. The wallet is null when the
 * response has none.
 */
fun ChangeUsernameResponse.toChangeUsernameResult() = ChangeUsernameResult(
    result = responseCode().toCheckUsernameResponseType(),
    wallet = wallet()?.toWallet()
)

fun fbs.item.CustomCurrency.toCustomCurrency() = com.hr.models.CustomCurrency(
    id = id(),
    amount = amount()
)

fun LuckyWheelSpinResult.toSpinLuckyWheelResult() = SpinLuckyWheelResult(
    wonItemIndex = wonRewardIndex,
    wonReward = wonReward.toGameItem()
)

/**
 * Both directions between LuckyWheelSpinType and NextLuckyWheelSpinType are exhaustive, so adding
 * a spin type needs branches in both functions.
 */
fun LuckyWheelSpinType.toNucleus() = when(this) {
    LuckyWheelSpinType.FreeSpin -> NextLuckyWheelSpinType.FREE
    LuckyWheelSpinType.AdSpin -> NextLuckyWheelSpinType.AD
}

fun NextLuckyWheelSpinType.toLuckyWheelSpinType() = when(this) {
    NextLuckyWheelSpinType.FREE -> LuckyWheelSpinType.FreeSpin
    NextLuckyWheelSpinType.AD -> LuckyWheelSpinType.AdSpin
}

/**
 * spinAt.time is stored as spinAt without conversion.
 */
fun LuckyWheelHUDFeature.toNextLuckyWheelSpin() = NextLuckyWheelSpin(
    spinType = spinType.toLuckyWheelSpinType(),
    spinAt = spinAt.time
)

/**
 * Ordinals outside RoomDirectoryCategory, including negatives, become Chat.
 */
internal fun Int.toRoomDirectoryCategory(): RoomDirectoryCategory {
    return runCatching { RoomDirectoryCategory.values()[this] }.getOrElse { RoomDirectoryCategory.Chat }
}

/**
 * The subcategory key and localized name come from the table. The category is supplied by the
 * caller so it matches the parent mapping.
 */
internal fun DirectoryRoomSubcategory.toRoomSubcategory(category: RoomDirectoryCategory): RoomDirectorySubcategory {
    return RoomDirectorySubcategory(
        category = category,
        key = subdirectoryKey(),
        displayName = DisplayName(localizedValue())
    )
}

/**
 * All gives null, meaning no category filter. Voice and Chat both map to the Chat category, and
 * toRoomFeature tells them apart.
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
 * Only the Voice filter asks for a feature. All gives null, and the other filters give None.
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
 * Arguments are positional. Each info box and the rules are passed as title-to-content pairs.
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

/**
 * Converts the type to the bridge enum and the item through toGameItemModel, which may add
 * descriptor data.
 */
fun TradeChange.toBridge() = TradeChangeModel(
    type = type.toBridge(),
    item = item.toGameItemModel(),
)

/**
 * The item goes from the bridge model back to the app GameItem. The type goes through the
 * exhaustive TradeChangeType mapping.
 */
fun TradeChangeModel.toTradeChange() = TradeChange(
    type = type.toTradeChangeType(),
    item = item.toGameItem()
)

fun com.valritix.android.jmodel.inbox.model.TradeChangeType.toTradeChangeType() = when (this) {
    com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Add -> TradeChangeType.Add
    com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Remove -> TradeChangeType.Remove
}

/**
 * Code 0 is Add and 1 is Remove. Any other code is treated as Add.
 */
private fun Int.toTradeChangeType() = when (this) {
    0 -> com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Add
    1 -> com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Remove
    else -> com.valritix.android.jmodel.inbox.model.TradeChangeType.TradeChangeType_Add
}

/**
 * Empty strings from the bridge model are wrapped as values rather than turned into null, unlike
 * the table-based toMessage. The whisper room name, tip and room info stay null when absent.
 */
fun MessageModel.toMessage() = com.hr.models.Message(
    id = MessageId(messageId),
    type = messageType.toMessageType(),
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
    roomInfo = roomInfo?.toRoom()
)

/**
 * Maps the bridge TipType through the private exhaustive TipType.toTipType.
 */
fun TipModel.toTip() = Tip(
    item = item.toGameItem(),
    isAnonymous = isAnonymous,
    customMessage = customMessage,
    type = tipType.toTipType()
)

/**
 * lastMessage is null when it equals MessageModel.EMPTY. The crew is null only when it is the
 * CrewModel.EMPTY instance itself, by identity. Member and admin ids are wrapped without
 * filtering.
 */
fun ConversationModel.toConversation() = com.hr.models.Conversation(
    id = ConversationId(conversationId),
    type = conversationType.toConversationType(),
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

/**
 * Type code 0 is Add, 1 is Remove, and anything else is Add. The item may be completed from
 * descriptors.
 */
fun fbs.inbox.TradeChange.toTradeChangeModel(): TradeChangeModel {
    return TradeChangeModel(type().toInt().toTradeChangeType(), item().toGameItemModel())
}

/**
 * Goes from the Int code to the bridge TradeChangeType and then to the app TradeChangeType.
 */
fun fbs.inbox.TradeChange.toTradeChange(): TradeChange {
    return TradeChange(type().toInt().toTradeChangeType().toTradeChangeType(), item().toGameItem())
}

/**
 * Positional order: next renewal, renewal period, used spins, max spins. It must match
 * GachaAdSpinModel's constructor.
 */
fun GachaAdSpin.toGachaAdSpinModel(): GachaAdSpinModel {
    return GachaAdSpinModel(nextRenewalPeriodIn(), spinsRenewalPeriod(), usedSpinsInPeriod(), maxSpinsInPeriod())
}

fun GachaAdSpinModel.toGachaAdSpin(): com.hr.models.shop.GachaAdSpin {
    return com.hr.models.shop.GachaAdSpin(nextRenewalPeriodIn, spinsRenewalPeriod, usedSpinsInPeriod, maxSpinsInPeriod)
}

/**
 * Each balance is widened to Long. Custom currencies keep their order.
 */
fun WalletModel.toWallet(): com.hr.models.Wallet {
    return com.hr.models.Wallet(
        bubbles.toLong(),
        gold.toLong(),
        grabTokens.toLong(),
        promoTokens.toLong(),
        roomBoostTokens.toLong(),
        roomVoiceTokens.toLong(),
        customCurrencies.map { it.toCustomCurrency() }
    )
}

fun CustomCurrencyModel.toCustomCurrency(): com.hr.models.CustomCurrency {
    return com.hr.models.CustomCurrency(id, amount)
}

/**
 * Rebuilds the reward item through toGameItem and copies the collected flag.
 */
fun com.valritix.android.gluecodium.dailyvideos.DailyVideoReward.toDailyVideoReward(): DailyVideoReward {
    return DailyVideoReward(item.toGameItem(), type.toDailyVideoRewardType(), collected)
}

fun DailyVideoRewardType.toDailyVideoRewardType(): com.hr.models.shop.DailyVideoRewardType {
    return when (this) {
        DailyVideoRewardType.FREE -> com.hr.models.shop.DailyVideoRewardType.Free
        DailyVideoRewardType.AD -> com.hr.models.shop.DailyVideoRewardType.Ad
    }
}

/**
 * startsAt becomes date and endsAt becomes endDate. The type goes through the exhaustive
 * AnnouncementType mapping.
 */
fun com.valritix.android.gluecodium.announcements.Announcement.toAnnouncement(): com.hr.models.announcements.Announcement {
    return com.hr.models.announcements.Announcement(
        title = title,
        contentId = contentId,
        date = startsAt,
        endDate = endsAt,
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

/**
 * Arguments are positional in the order eventId, themeIx, title, endsIn, rank, tickets, iconUrl.
 */
fun fbs.networking.socket.event.CrewEventResult.toCrewEventResult(): com.hr.models.crew.CrewEventResult {
    return com.hr.models.crew.CrewEventResult(eventId(), themeIx(), eventTitle(), eventEndsIn(), rank(), tickets(), iconUrl())
}

/**
 * Each permission Int goes through toCrewPermission, where unknown values become EditInfo.
 * createdAt is wrapped unchanged, so it is in milliseconds when the model came from
 * mapCrewProfile.
 */
fun CrewProfileModel.toCrewProfile(): com.hr.models.crew.CrewProfile {
    return com.hr.models.crew.CrewProfile(
        crew = crew.toCrew(),
        description = crewDescription,
        permissions = permissions.map { it.toCrewPermission() },
        rank = rankModel.toCrewRank(),
        createdAt = Timestamp(createdAt),
        pendingJoinRequestsCount = pendingJoinRequestsCount
    )
}

/**
 * Exhaustive when, so a new bridge rank needs a branch here.
 */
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
    return runCatching { CrewPermission.values()[this] }.getOrDefault(CrewPermission.EditInfo)
}

/**
 * The user must convert through toUser, or the !! throws NullPointerException.
 */
fun fbs.crew.CrewMember.toCrewMember(): com.hr.models.crew.CrewMember {
    return com.hr.models.crew.CrewMember(
        user = user().toUser()!!,
        rank = rank().toCrewRank()
    )
}

// Out-of-range ordinals fall back to None.
fun Int.toCrewRank(): CrewRank {
    // Indexing throws for a negative or too-large ordinal, and runCatching turns that into
    // CrewRank.None.
    return runCatching { CrewRank.values()[this] }.getOrDefault(CrewRank.None)
}

/**
 * startsIn and expiresIn are relative seconds made absolute with Timestamp.now(). expiresAt is set
 * only when expiresIn is present, and badge ordinals outside ShopBadge become None.
 */
fun ShopPageLinkModel.toShopPageLink(): com.hr.models.ShopPageLink {
    return com.hr.models.ShopPageLink(
        linkId = Identifier(linkId),
        category = category.toCategory(),
        bannerUrl = bannerUrl?.let { UrlImage(it) },
        title = Title(title),
        startsAt = Timestamp.now() + Duration.ofSeconds(startsIn),
        expiresAt = expiresIn?.let { Timestamp.now() + Duration.ofSeconds(it.toInt()) },
        freeSpinsCount = numFree,
        badges = badges.map { idx ->
            ShopBadge.values().getOrElse(idx) { ShopBadge.None }
        },
        price = cost?.toPrice(),
        hasExpiration = hasExpiration,
        primaryImageUrl = primaryImageUrl?.let { UrlImage(it) },
        secondaryImageUrl = secondaryImageUrl?.let { UrlImage(it) },
        backgroundColor = backgroundColor?.toColor(),
        adSpin = adSpin?.toGachaAdSpin(),
        limitedSaleType = saleType.toLimitedSaleType(),
        stock = stock
    )
}

/**
 * Exhaustive when over the two bridge categories.
 */
fun ShopPageLinkModelCategory.toCategory() = when (this) {
    ShopPageLinkModelCategory.ShopPageLinkCategory_Gacha -> ShopPageLinkCategory.Gacha
    ShopPageLinkModelCategory.ShopPageLinkCategory_ItemCollection -> ShopPageLinkCategory.ItemCollection
}

/**
 * Exhaustive in both directions, so a new clothing group needs branches in this function and in
 * toClothingGroup.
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

/**
 * Copies the id and amount unchanged.
 */
fun CustomCurrency.toBridge(): CustomCurrencyModel {
    return CustomCurrencyModel(id, amount)
}

/**
 * android.graphics.Color.argb takes alpha first, so the model's a is passed before r, g and b.
 */
fun com.hr.models.Color.toAndroidColor(): Int {
    return android.graphics.Color.argb(a, r, g, b)
}

// Pure white becomes transparent; any other non-zero colour gets full alpha.
private fun convertBgColor(color: Int): Int {
    // Pure white in 24-bit form becomes 0, which is fully transparent.
    if (color == 0xFFFFFF) return 0
    // Zero is returned as is, so a black background ends up fully transparent too.
    if (color == 0x000000) return color
    // Sets the alpha byte to opaque: 0x336699 becomes 0xFF336699.
    return color or 0xFF000000.toInt()
}
