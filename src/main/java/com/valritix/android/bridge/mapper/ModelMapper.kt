package com.valritix.android.bridge.mapper

import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.closet.model.ColorModel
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

class ModelMapper {
    /**
     * Copies the vector into an array, keeping its order. A zero length gives an empty array.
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
     * Copies the color strings in wire order. An empty vector gives an empty array.
     */
    private fun mapPatternColors(flag: CrewFlag): Array<String> {
        val colors = mutableListOf<String>()
        for (i in 0 until flag.patternColorsLength()) {
            colors.add(flag.patternColors(i))
        }
        return colors.toTypedArray()
    }

    /**
     * Recent members keep their wire order. None present gives an empty array.
     */
    private fun mapRecentMembers(conversation: Conversation): Array<UserModel> {
        val members = mutableListOf<UserModel>()
        for (i in 0 until conversation.recentMembersLength()) {
            members.add(conversation.recentMembers(i).toUserModel())
        }
        return members.toTypedArray()
    }

    fun mapConversation(conversation: Conversation): ConversationModel {
        val mappedType: ConversationType = mapConversationType(conversation.type())
        val mappedRecentMembers: Array<UserModel> = mapRecentMembers(conversation)
        // A missing name becomes an empty string, so the model never holds a null name.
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
        // An absent last message becomes MessageModel.EMPTY, which is not null.
        val lastMessage: MessageModel = mapMessage(conversation.lastMessage())
        val muted: Boolean = conversation.muted()
        val didJoin: Boolean = conversation.didJoin()
        val hasActiveTrade: Boolean = conversation.hasActiveTrade()
        // A conversation without a crew carries CrewModel.EMPTY.
        val mappedCrew = mapCrew(conversation.crew())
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

    fun mapMessage(message: Message?): MessageModel {

        // A missing message maps to the MessageModel.EMPTY sentinel, never to null. Optional
        // strings become empty and absent tip or room info stay null.
        return message?.run {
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
                        list.add(tradeChanges(i).toTradeChangeModel())
                    }
                }.toTypedArray(),
                tip()?.toTipModel(),
                roomInfo()?.toRoomInfoModel()
            )
        } ?: MessageModel.EMPTY
    }

    fun mapRoomInfoModel(roomInfo: RoomInfo): RoomInfoModel {
        return RoomInfoModel(
            address = roomInfo.address().toRoomAddressModel(),
            name = roomInfo.name(),
            owner = roomInfo.owner().toUserModel(),
            ownerCrew = roomInfo.ownerCrew()?.toCrewModel(),
            contentLanguage = roomInfo.contentLanguage(),
            recentMembers = mutableListOf<UserModel>().also { list ->
                for (i in 0 until roomInfo.recentMembersLength()) {
                    list.add(roomInfo.recentMembers(i).toUserModel())
                }
            }.toTypedArray(),
            currentCount = roomInfo.currentCount(),
            maxCount = roomInfo.maxCount(),
            mediaUrl = roomInfo.mediaUrl() ?: "",
            accessPolicy = AccessPolicy.values().getOrElse(roomInfo.accessPolicy().toInt()) {
                AccessPolicy.AccessPolicy_Everyone
            },
            musicDispName = roomInfo.musicDispName(),
            musicUrl = roomInfo.musicUrl(),
            category = roomInfo.category(),
            subcategoryKey = roomInfo.subcategoryKey(),
            activeBoosts = roomInfo.numRoomBoosts().toInt(),
            isHome = roomInfo.isHome,
            voiceChatEndsIn = roomInfo.voiceChatEndsIn().toInt(),
            spectatorCount = roomInfo.spectatorCount().toInt(),
        )
    }

    fun mapRoomProfile(roomProfile: RoomProfile): RoomProfileModel {
        // The category is computed first because the subcategory below is resolved against it.
        val directoryCategory = roomProfile.directoryCategory().toRoomDirectoryCategory()
        return RoomProfileModel(
            info = roomProfile.info().toRoomInfoModel(),
            description = roomProfile.roomDescription() ?: "",
            layoutName = roomProfile.layoutName(),
            createdAt = roomProfile.createdAt(),
            privileges = mutableListOf<RoomPrivilegeModel>().also { list ->
                for (i in 0 until roomProfile.privilegesLength()) {
                    list.add(mapRoomPrivilege(roomProfile.privileges(i)))
                }
            }.toTypedArray(),
            directoryCategory = directoryCategory,
            directorySubcategory = roomProfile.directorySubcategory()?.toRoomSubcategory(
                directoryCategory
            ),
            allowsSpectating = roomProfile.allowsSpectating(),
            bannedUsersCount = roomProfile.bannedUsersCount(),
            canEdit = roomProfile.canEdit(),
            canDelete = roomProfile.canDelete(),
        )
    }

    fun mapTrade(trade: Trade?): TradeModel {
        // A missing trade yields TradeModel.EMPTY. Each side's offers keep their wire order.
        return trade?.run {
            TradeModel(
                traderOneId = traderOneId(),
                traderTwoId = traderTwoId(),
                traderOneOffers = mutableListOf<GameItemModel>().also { offers ->
                    for (i in 0 until traderOneOffersLength()) {
                        offers.add(traderOneOffers(i).toGameItemModel())
                    }
                }.toTypedArray(),
                traderTwoOffers = mutableListOf<GameItemModel>().also { offers ->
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

    fun mapCrew(crew: Crew?): CrewModel {
        // A missing crew yields CrewModel.EMPTY instead of null. Callers such as mapConversation
        // and mapProfile depend on always getting a model.
        return crew?.run {
            CrewModel(
                id = id(),
                name = name() ?: "",
                flag = mapCrewFlag(flag()),
                locale = locale(),
                numMembers = numMembers(),
                maxMembers = maxMembers(),
                open = open(),
            )
        } ?: CrewModel.EMPTY
    }

    private fun mapCrewFlag(flag: CrewFlag): CrewFlagModel {
        return CrewFlagModel(
            pattern = flag.pattern(),
            patternColors = mapPatternColors(flag),
            emblem = flag.emblem() ?: "",
            emblemColor = flag.emblemColor() ?: ""
        )
    }

    /**
     * getOrElse covers indexes both below zero and past the end, so any unknown state maps to
     * TraderState_NONE.
     */
    private fun Int.toTraderState(): TraderState {
        return TraderState.values().run {
            getOrElse(this@toTraderState) { TraderState.TraderState_NONE }
        }
    }

    /**
     * The enum is looked up by its ordinal, so its declaration order must match the wire
     * numbering. A Byte above 127 sign-extends to a negative Int, for example 200 becomes -56.
     * Like any index out of range, that falls back to ConversationType_Direct.
     */
    private fun mapConversationType(type: Byte): ConversationType {
        return ConversationType.values().run {
            getOrElse(type.toInt()) { ConversationType.ConversationType_Direct }
        }
    }

    /**
     * The ordinal must match the wire value. Out-of-range or sign-extended negative bytes become
     * MessageType_Text rather than throwing.
     */
    private fun Byte.toMessageType(): MessageType {
        return MessageType.values().run {
            getOrElse(this@toMessageType.toInt()) { MessageType.MessageType_Text }
        }
    }

    fun mapActivity(activity: Activity): ActivityModel {
        return ActivityModel(
            id = activity.id(),
            type = ActivityType.values().getOrElse(activity.type().toInt()) { ActivityType.ActivityType_Unknown },
            user = activity.user().toUserModel(),
            comment = activity.comment().toCommentModel(),
            grabMetadata = activity.grabMetadata()?.let { mapGrabMetadata(it) },
            post = activity.post().toPostModel(),
            isFollower = activity.isFollower,
            isFollowing = activity.isFollowing,
        )
    }

    fun mapGrabMetadata(activityGrabMetadata: ActivityGrabMetadata): ActivityGrabMetadataModel {
        return ActivityGrabMetadataModel(
            title = activityGrabMetadata.title(),
            room = activityGrabMetadata.room().toRoomAddressModel(),
            furnitureId = activityGrabMetadata.furnitureId(),
            rarity = activityGrabMetadata.rarity().toRarity().toItemRarityBridge(),
            itemsLimit = activityGrabMetadata.itemsLimit().toInt(),
        )
    }

    fun mapPinnedActivity(pinnedActivity: PinnedActivity): PinnedActivityModel {
        val type: PinnedActivityType
        val data: PinnedActivityData?
        when (pinnedActivity.dataType().toInt()) {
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
            data = data
        )
    }

    private fun mapPinnedActivityTipJarClaimable(claimable: PinnedActivityTipJarClaimable): PinnedActivityTipJarClaimModel {
        return PinnedActivityTipJarClaimModel(
            room = claimable.room().toRoomAddressModel(),
            goldEarned = claimable.goldEarned().toPrice().toCurrencyBridge(),
            furnitureId = claimable.furnitureId(),
            furnitureRenderState = claimable.furnitureRenderState(),
            lastUpdateIn = claimable.lastUpdateIn(),
            tipJarId = claimable.tipJarId(),
        )
    }

    private fun mapPinnedActivityFollowRequestsCount(count: PinnedActivityFollowRequestsCount): PinnedActivityFollowRequestModel {
        return PinnedActivityFollowRequestModel(
            count = count.count().toInt()
        )
    }

    private fun mapPinnedActivityGrabToClaim(claim: PinnedActivityGrabToClaim): PinnedActivityGrabToClaimModel {
        return PinnedActivityGrabToClaimModel(
            grabId = claim.grabId(),
            title = claim.title(),
            furnitureId = claim.furnitureId(),
            amount = claim.amount().toInt(),
            lastUpdateIn = claim.lastUpdatedIn(),
            room = claim.room().toRoomAddressModel(),
        )
    }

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
            hideNewsfeed = profile.hideNewsfeed(),
            hideOnlineStatus = profile.hideOnlineStatus(),
            hideCurrentRoom = profile.hideCurrentRoom(),
            hideCountry = profile.hideCountry(),
            countryCode = profile.countryCode(),
            pose = profile.pose()?.toPoseModel(),
            deactivated = profile.isDeactivated,
        )
    }

    private fun mapRoomPrivilege(privilege: RoomPrivilege): RoomPrivilegeModel {
        return RoomPrivilegeModel(
            user = privilege.user().toUserModel(),
            isDesigner = privilege.isDesigner,
            isModerator = privilege.isModerator,
            isOwner = privilege.isOwner,
        )
    }

    fun mapPost(post: Post): PostModel {
        return post.toPostModel()
    }

    private fun mapShopPageLink(link: ShopPageLink): ShopPageLinkModel {
        return ShopPageLinkModel(
            linkId = link.linkId(),
            category = ShopPageLinkModelCategory.values().getOrElse(link.category().toInt()) {
                // Unknown categories fall back to Gacha. The enum order must match the wire
                // values.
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
                // An unknown sale type reads as None, so the item is shown as not on limited sale.
                LimitedSaleModelType.None
            },
            stock = link.stock(),
        )
    }

    /**
     * Unlike the other mappers, a missing cost gives null here, not an empty model.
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

    fun mapCurrencyType(flag: Int): CurrencyType {
        // Unknown currency codes are treated as Bubbles, so a new server currency would display as
        // Bubbles until the enum gains it.
        return CurrencyType.values().getOrElse(flag) { CurrencyType.CurrencyType_Bubbles }
    }

    fun mapCrewProfile(crewProfile: CrewProfile): CrewProfileModel {
        return CrewProfileModel(
            crew = mapCrew(crewProfile.crew()),
            description = crewProfile.description() ?: "",
            permissions = IntArray(crewProfile.permissionsLength()) { i ->
                crewProfile.permissions(i).toInt()
            },
            rank = CrewRankModel.values().getOrElse(crewProfile.rank().toInt()) { CrewRankModel.CrewRank_None },
            createdAt = 1000L * crewProfile.createdAt(),
            pendingJoinRequestsCount = crewProfile.pendingJoinRequestsCount()
        )
    }

    fun mapTagSearchResult(recent: SearchTagResult): SearchTagResultModel {
        return SearchTagResultModel(
            name = recent.name(),
            thumbnailUrl = recent.thumbnailUrl() ?: "",
            count = recent.count()
        )
    }

    fun mapItemCollection(itemCollection: ItemCollection): ItemCollectionModel {
        return ItemCollectionModel(
            id = itemCollection.id(),
            title = itemCollection.title(),
            bannerImageUrl = itemCollection.bannerImageUrl(),
            badges = IntArray(itemCollection.badgesLength()) { i ->
                itemCollection.badges(i)
            }.toList(),
            itemCollectionSectionModel = IntArray(itemCollection.sectionsLength()) { i -> i }.map {
                mapItemCollectionSection(itemCollection.sections(it))
            },
            hasExpiration = itemCollection.hasExpiration(),
            startsIn = itemCollection.startsIn() * 1000L,
            expiresIn = itemCollection.expiresIn() * 1000L,
            numFreePurchases = itemCollection.numFreePurchases(),
            primaryImageUrl = itemCollection.primaryImageUrl(),
            secondaryImageUrl = itemCollection.secondaryImageUrl(),
            explanation = itemCollection.explanation(),
            backgroundColor = itemCollection.backgroundColor()?.let { color ->
                ColorModel(
                    color.r(),
                    color.g(),
                    color.b(),
                    color.a()
                )
            },
            limitedSale = LimitedSaleModelType.values().getOrElse(itemCollection.limitedSale().toInt()) {
                // Unknown limitedSale values map to None, the same as in mapShopPageLink.
                LimitedSaleModelType.None
            },
            walletCurrencies = IntArray(itemCollection.walletCurrenciesLength()) { i -> i }
                .mapNotNull {
                    // mapNotNull drops absent wallet entries, so the result can be shorter than
                    // walletCurrenciesLength().
                    itemCollection.walletCurrencies(it)?.let { cost -> mapCurrencyModel(cost) }
                }
        )
    }

    fun mapItemCollectionSection(itemCollectionSection: ItemCollectionSection): ItemCollectionSectionModel {
        return ItemCollectionSectionModel(
            description = itemCollectionSection.description(),
            offers = IntArray(itemCollectionSection.offersLength()) { i -> i }.map {
                mapItemCollectionSectionOffer(itemCollectionSection.offers(it))
            },
            iconUrl = itemCollectionSection.iconUrl() ?: "",
            forCrew = itemCollectionSection.forCrew()
        )
    }

    fun mapItemCollectionSectionOffer(itemCollectionSectionOffer: ItemCollectionSectionOffer): ItemCollectionOfferModel {
        return ItemCollectionOfferModel(
            title = itemCollectionSectionOffer.title(),
            description = itemCollectionSectionOffer.description(),
            cost = itemCollectionSectionOffer.cost()?.let { mapCurrencyModel(it) },
            maxPurchasablePerDay = itemCollectionSectionOffer.maxPurchasablePerDay(),
            strikethroughAmount = itemCollectionSectionOffer.strikethroughAmount(),
            pctOff = itemCollectionSectionOffer.pctOff(),
            tradable = itemCollectionSectionOffer.isTradable,
            imageUrl = itemCollectionSectionOffer.imageUrl(),
            rewards = IntArray(itemCollectionSectionOffer.rewardsLength()) { i -> i }
                .map { i -> itemCollectionSectionOffer.rewards(i).toGameItemModel() },
            purchasesRemaining = itemCollectionSectionOffer.purchasesRemaining(),
            limitedStockTotal = itemCollectionSectionOffer.limitedStockTotal(),
            limitedStockRemaining = itemCollectionSectionOffer.limitedStockRemaining(),
        )
    }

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

    fun mapJudgeContestantsResult(response: JudgeContestantsResponse): JudgeContestantsResult {
        return JudgeContestantsResult(
            previousUsernameA = response.previousUsernameA(),
            previousPctA = response.previousPctA(),
            previousUsernameB = response.previousUsernameB(),
            previousPctB = response.previousPctB(),
            contestantAisWinner = response.contestantAisWinner(),
            actionRewards = IntArray(response.actionRewardsLength()) { i -> i }
                .map { i -> response.actionRewards(i).toGameItemModel() },
            contestantAEntryId = response.contestantA().entryId(),
            contestantBEntryId = response.contestantB().entryId(),
            currentBaseTickets = response.currentBaseTickets().toInt(),
            combo = response.combo(),
            ticketsWon = response.ticketsWon().toInt(),
            tickets = response.tickets().toInt(),
            ranksAdvanced = response.ranksAdvanced(),
            rank = response.rank()
        )
    }

    fun mapEventInfo(eventInfo: EventInfo): EventInfoModel {
        return EventInfoModel(
            title = eventInfo.title(),
            imageUrl = eventInfo.imageUrl(),
            description = eventInfo.description(),
            address = eventInfo.address()?.toRoomAddressModel(),
            luckyGacha = eventInfo.luckyGacha()?.let { mapShopPageLink(it) },
            sections = IntArray(eventInfo.infoSectionsLength()) { it }.map {
                mapEventInfoSection(eventInfo.infoSections(it))
            },
            crewChestCycle = eventInfo.crewChestCycle()?.let { mapCrewChestCylce(it) },
            crewChestNextCycleStarted = eventInfo.crewChestNextCycleStarted(),
            crewChestAction = eventInfo.crewChestAction(),
            itemCollection = eventInfo.itemCollection()?.let { mapItemCollection(it) },
            currentTickets = eventInfo.currentTickets(),
            currentRank = eventInfo.currentRank().toInt(),
            currentEntryTickets = eventInfo.currentEntryTickets(),
            currentEntryRank = eventInfo.currentEntryRank().toInt()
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

    fun mapCrewChestCylce(crewChestCycle: CrewChestCycle): CrewChestCycleModel {
        return CrewChestCycleModel(
            id = crewChestCycle.id(),
            state = CrewChestCycleStateModel.values().getOrElse(crewChestCycle.state().toInt()) {
                // An unknown cycle state falls back to Cooldown.
                CrewChestCycleStateModel.CrewChestCycleStateCooldown
            },
            endsAt = crewChestCycle.endsIn() * 1000L + System.currentTimeMillis(),
            progress = crewChestCycle.progress().toInt(),
            tiers = IntArray(crewChestCycle.tiersLength()) { it }.map {
                mapCrewChestTier(crewChestCycle.tiers(it))
            }
        )
    }

    fun mapCrewChestTier(crewChestTier: CrewChestTier): CrewChestTierModel {
        return CrewChestTierModel(
            rewards = IntArray(crewChestTier.rewardsLength()) { it }.map {
                crewChestTier.rewards(it).toGameItemModel()
            },
            state = CrewChestTierStateModel.values().getOrElse(crewChestTier.state().toInt()) {
                // An unknown tier state falls back to Normal.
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
