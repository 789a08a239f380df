package com.valritix.android.bridge.mapper

import com.valritix.android.bridge.CoreBridge
import com.valritix.android.jmodel.closet.model.toBridge as toItemRarityType
import com.valritix.android.jmodel.closet.model.toBridge as toPetInfoModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.toBridge as toItemMetadataModel
import com.valritix.android.jmodel.usergrab.model.RarityProbabilityPairModel
import com.hr.extensions.secondsAgoToTimestamp
import com.hr.models.AvailableCount
import com.hr.models.IapId
import com.hr.models.IapSale
import com.hr.models.Identifier
import com.hr.models.LuckyWheel
import com.hr.models.Probability
import com.hr.models.Rarity
import com.hr.models.RarityProbabilityPair
import com.hr.models.RoomCategoryMappings
import com.hr.models.RoomCategorySubcategoryMapping
import com.hr.models.SaleId
import com.hr.models.ShopPageLink
import com.hr.models.ShoppableGameItem
import com.hr.models.StrikePriceMultiplier
import com.hr.models.Timestamp
import com.hr.models.Title
import com.hr.models.UrlImage
import com.hr.models.UserGrabSpinRecord
import com.hr.models.UserGrabState
import com.hr.models.extensions.secondsDeltaToTimestamp
import com.hr.models.shop.LimitedSaleType
import com.hr.models.shop.ShopBadge
import com.hr.models.shop.ShopPage
import com.hr.models.userGrab.SpinUserGrabError
import com.hr.models.userGrab.SpinUserGrabFailReason
import com.hr.models.userGrab.SpinUserGrabSuccess
import com.hr.userGrab.spin.SpinUserGrabResponse
import fbs.feed.UserSuggestion
import fbs.networking.socket.room.iso.CategorySubcategoryMapping
import fbs.networking.socket.room.iso.GetRoomDirectoryCategoriesResponse
import fbs.networking.socket.shop.user_grab.SpinUserGrabFailed

/*
 * Top-level mapping functions converting shop, wallet, user grab, room directory
 * and gacha models from socket and bridge types.
 */
fun fbs.shop.IAPSaleV2.toIap(): IapSale =
    IapSale(
        saleId = SaleId(saleId()),
        iapId = IapId(iapid()),
        bgImg = UrlImage(bgImageUrl()),
        endsIn = endsIn()?.let { Timestamp(it.value().secondsAgoToTimestamp) },
        priceMult = priceMultiplier()?.let { StrikePriceMultiplier(it.value()) },
        available = numAvailable()?.let {
            // When the sale sends a count but no maximum, max becomes 0, so a maximum of 0 can
            // mean either "none sent" or a real zero.
            AvailableCount(
                available = it.value(),
                max = maxAvailable()?.value() ?: 0
            )
        },
        rewards = (0 until rewardsLength()).map { rewards(it).toGameItem() },
        tags = (0 until rulesetsLength()).map { rulesets(it) },
        tabs = (0 until ruleNamesLength()).map { ruleNames(it) }
    )

fun com.valritix.android.gluecodium.luckywheel.LuckyWheel.toLuckyWheel() = LuckyWheel(
    rewards = rewards.map { reward -> reward.toGameItem() }
)

/**
 * The category is mapped once and passed to every subcategory so each one refers to the same
 * parent instance.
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

fun fbs.shop.ShopPage.toShopPage(): ShopPage =
    ShopPage(
        dispId = dispId(),
        links = (0 until linksLength()).map { links(it).toShopPageLink() }
    )

fun fbs.shop.ShopPageLink.toShopPageLink(): ShopPageLink =
    ShopPageLink(
        linkId = Identifier(linkId()),
        category = category().toShopPageLinkCategory(),
        bannerImageUrl = bannerUrl()?.let { url -> UrlImage(url) },
        title = Title(title()),
        startsAt = startsIn().secondsDeltaToTimestamp(),
        expiresAt = if (hasExpiration()) expiresIn().secondsDeltaToTimestamp() else null,
        numFree = numFree(),
        badges = (0 until badgesLength()).map {
            // An out-of-range badge index maps to ShopBadge.None instead of throwing, so a newer
            // server value cannot crash the page mapping; the same fallback applies to saleType
            // below.
            ShopBadge.values().getOrElse(badges(it)) { ShopBadge.None }
        },
        cost = cost()?.toPrice(),
        hasExpiration = hasExpiration(),
        primaryImageUrl = primaryImageUrl()?.let { url -> UrlImage(url) },
        secondaryImageUrl = secondaryImageUrl()?.let { url -> UrlImage(url) },
        bgColor = backgroundColor()?.toColor(),
        gachaAdSpin = adSpin()?.toGachaAdSpinModel()?.toGachaAdSpin(),
        saleType = LimitedSaleType.values().getOrElse(saleType()) { LimitedSaleType.None },
        numLeft = stock()
    )

/**
 * The union is read by passing an empty table of the expected type, which the library fills and
 * returns; the cast relies on the type check made just before.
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

    // Exactly one of success and error is non-null when the type is 1 or 2; any other result type
    // yields a response with both null, which callers must handle.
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
 * Only the first cost entry is read; a record with no cost entries fails here rather than
 * producing an empty price.
 */
fun fbs.shop.UserGrabSpinRecord.toUserGrabSpinRecord(grabId: String) = UserGrabSpinRecord(
    spinId = Identifier(spinId()),
    userGrabId = Identifier(grabId),
    user = user().toUser()!!,
    cost = cost(0).toPrice(),
    itemsWon = (0 until itemsWonLength()).map { itemsWon(it).toGameItem() },
    spunAt = spunIn().secondsAgoToTimestamp
)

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
 * Unknown byte values are logged and mapped to Rarity.None rather than failing, so one unsupported
 * rarity does not drop the whole item list.
 */
fun Byte.toRarity(): Rarity {
    return when (this) {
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
 * The probability is narrowed to Int, so any fractional part sent by the server is truncated.
 */
fun fbs.shop.RarityProbabilityPair.toRarityProbabilityPair() = RarityProbabilityPair(
    rarity = rarity().toRarity(),
    probability = Probability(probability().toInt())
)

/**
 * Any state outside 0..2 is logged and treated as Disabled, so an unrecognised grab cannot be spun
 * from the client.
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
 * The base model is built first and the display fields are set through copy, so a missing name or
 * image becomes an empty string rather than null.
 */
fun ShoppableGameItem.toSimpleGameItemModel() =
    GameItemModel(
        id = id,
        type = type.toBridge(),
        amount = amount,
        itemMetadata = itemMetadata.toItemMetadataModel(),
        petInfo = petInfo?.toPetInfoModel()
    ).copy(
        rarity = displayRarity.toItemRarityType(),
        name = name ?: "",
        url = image?.url ?: "",
        isTradable = isTradable
    )

/**
 * A suggestion whose user status cannot be mapped becomes null as a whole, and posts that do not
 * map to a Post are dropped, not kept as other feed items.
 */
fun UserSuggestion.toUserSuggestion() =
    this.user().toUserStatus()?.let { status ->
        com.hr.models.search.UserSuggestion(
            userStatus = status,
            posts = (0 until postsLength()).mapNotNull {
                posts(it).toPostModel().toFeedItem() as? com.hr.models.Post
            }
        )
    }

/**
 * A null id becomes an empty string, and unlike the ShoppableGameItem overload no rarity, name,
 * url or tradability is set, so they keep the model's defaults.
 */
fun com.hr.models.GameItem.toSimpleGameItemModel() =
    GameItemModel(
        id = id ?: "",
        type = type.toBridge(),
        amount = amount,
        itemMetadata = itemMetadata.toItemMetadataModel(),
        petInfo = petInfo?.toPetInfoModel()
    )

fun RarityProbabilityPair.toBridge() = RarityProbabilityPairModel(
    rarity = rarity.toItemRarityType(),
    probability = probability
)
