package com.valritix.android.bridge.mapper

import com.hr.models.Color
import com.valritix.android.jmodel.inbox.model.toBridge
import com.hr.models.Identifier
import com.hr.models.RedeemPromoCodeResponse
import com.hr.models.RedeemPromoCodeResult
import com.hr.models.RedeemPromoCodeSuccess
import com.hr.models.ShopPageLink
import com.hr.models.ShopPageLinkCategory
import com.hr.models.Timestamp
import com.hr.models.Title
import com.hr.models.UrlImage
import com.hr.models.shop.CashShop
import com.hr.models.shop.CashShopItem
import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaAdSpin
import com.hr.models.shop.IapItem
import com.hr.models.shop.IapSaleText
import com.hr.models.shop.ItemCollection
import com.hr.models.shop.ItemCollectionOffer
import com.hr.models.shop.ItemCollectionOfferUpdate
import com.hr.models.shop.ItemCollectionSection
import com.hr.models.shop.ItemCollectionUpdate
import com.hr.models.shop.LimitedSaleType
import com.hr.models.shop.PurchaseCollectionItemResult
import com.hr.models.shop.ShopBadge
import com.hr.models.shop.ShopPage
import com.hr.models.shop.gacha.GachaLimitedTimeKompu
import com.hr.models.shop.gacha.GachaProgressReward
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeResponse as NucleusRedeemPromoCodeResponse
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeResult as NucleusRedeemPromoCodeResult
import com.valritix.android.gluecodium.shop.PurchaseItemCollectionResult
import com.valritix.android.gluecodium.shop.ShopPageLinkCategory as NucleusShopPageLinkCategory

// Conversions from the engine's shop, gacha and purchase types to the app models.

private val nowSeconds get() = System.currentTimeMillis() / 1000

internal fun com.valritix.android.gluecodium.misc.Color.toColor() = Color(r.toInt(), g.toInt(), b.toInt(), a.toInt())

/**
 * The inverse of Gacha.toNucleus: the expiry date becomes seconds from now, badges their ordinals
 * and the background colour an Android colour int (0 when there is none).
 */
fun com.valritix.android.gluecodium.gacha.Gacha.toGacha(): Gacha = Gacha(
    gachaId = id,
    bannerImageUrl = bannerImageUrl,
    backgroundColor = backgroundColor?.toColor()?.toAndroidColor() ?: 0,
    cost = cost?.toPrice(),
    gachaDescription = description,
    numFreeSpins = numberOfFreeSpins.toInt(),
    rewards = rewards.map { it.toGameItem() },
    kompuRewards = kompuRewards.map { it.toGameItem() },
    badges = badges.map { it.ordinal },
    title = title,
    isTradable = isTradable,
    itemsWon = itemsWon,
    didClaimKompu = didClaimKompu,
    expiresIn = if (hasExpiration) (expiresAt.time / 1000 - nowSeconds).toInt() else null,
    primaryImageUrl = primaryImageUrl,
    secondaryImageUrl = secondaryImageUrl,
    adSpinModel = adSpin?.toGachaAdSpin(),
    nonLocalizedTitle = nonLocalizedTitle,
    limitedTimeKompu = limitedTimeKompu?.let {
        GachaLimitedTimeKompu(it.rewards.map { item -> item.toGameItem() }, Timestamp(it.startsAt.time), Timestamp(it.expiresAt.time))
    },
    isExclusiveGoldGrab = exclusiveGoldGrab,
    progressRewards = progressRewards.mapIndexed { index, reward ->
        GachaProgressReward(index, reward.rewards.map { it.toGameItem() }, reward.awardedAtItemCount)
    },
)

/**
 * The next renewal date becomes the seconds left until it, the inverse of GachaAdSpin.toAdSpin.
 */
fun com.valritix.android.gluecodium.gacha.GachaAdSpin.toGachaAdSpin() = GachaAdSpin(
    nextRenewalPeriodIn = nextRenewalAt.time / 1000 - nowSeconds,
    spinsRenewalPeriod = spinsRenewalPeriodInSeconds,
    usedSpinsInPeriod = usedSpinsInPeriod,
    maxSpinsInPeriod = maximumSpinsInPeriod,
)

fun com.valritix.android.gluecodium.shop.ShopPage.toShopPage() = ShopPage(
    pageId = pageId,
    links = links.map { it.toShopPageLink() },
)

fun com.valritix.android.gluecodium.shop.ShopPageLink.toShopPageLink() = ShopPageLink(
    linkId = Identifier(linkId),
    category = when (category) {
        NucleusShopPageLinkCategory.GACHA -> ShopPageLinkCategory.Gacha
        else -> ShopPageLinkCategory.ItemCollection
    },
    bannerUrl = bannerUrl?.let(::UrlImage),
    title = Title(title),
    startsAt = Timestamp(startsAt.time),
    expiresAt = if (hasExpiration) Timestamp(expiresAt.time) else null,
    freeSpinsCount = numberOfFreeSpins.toInt(),
    badges = badges.map { ShopBadge.values()[it.ordinal] },
    price = cost?.toPrice(),
    hasExpiration = hasExpiration,
    primaryImageUrl = primaryImageUrl?.let(::UrlImage),
    secondaryImageUrl = secondaryImageUrl?.let(::UrlImage),
    backgroundColor = backgroundColor?.toColor(),
    adSpin = adSpin?.toGachaAdSpin(),
    limitedSaleType = LimitedSaleType.values()[saleType.ordinal],
    stock = stock,
)

fun com.valritix.android.gluecodium.shop.ItemCollection.toItemCollection() = ItemCollection(
    id = id,
    title = title,
    banner = UrlImage(bannerImageUrl),
    badges = badges.map { ShopBadge.values()[it.ordinal] },
    sections = sections.map { section ->
        ItemCollectionSection(
            description = section.description,
            offers = section.offers.map { offer ->
                ItemCollectionOffer(
                    title = offer.title,
                    description = offer.description,
                    price = offer.cost?.toPrice(),
                    maxPurchasablePerDay = offer.maxPurchasablePerDay,
                    strikeThroughAmount = offer.strikethroughAmount,
                    percentOff = offer.percentOff.toInt(),
                    isTradable = offer.isTradable,
                    image = offer.imageUrl?.let(::UrlImage),
                    rewards = offer.rewards.map { it.toGameItem() },
                    purchasesRemaining = offer.purchasesRemaining,
                    limitedStockTotal = offer.limitedStockTotal,
                    limitedStockRemaining = offer.limitedStockRemaining,
                )
            },
            icon = section.iconUrl?.let(::UrlImage),
            forCrew = section.forCrew,
        )
    },
    hasExpiration = hasExpiration,
    startsAt = Timestamp(startsAt.time),
    expiresAt = Timestamp(expiresAt.time),
    freePurchasesCount = numberOfFreePurchases,
    primaryImage = primaryImageUrl?.let(::UrlImage),
    secondaryImage = secondaryImageUrl?.let(::UrlImage),
    explanation = explanation,
    backgroundColor = backgroundColor?.toColor(),
    limitedSaleType = LimitedSaleType.values()[limitedSale.ordinal],
    walletCurrencies = walletCurrencies.map { it.toPrice() },
)

fun com.valritix.android.gluecodium.shop.ItemCollectionUpdate.toItemCollectionUpdate() = ItemCollectionUpdate(
    collectionId = collectionId,
    collection = collection?.toItemCollection(),
    totalLimitedStockLeft = totalLimitedStockLeft,
    offerUpdate = offerUpdate?.let { ItemCollectionOfferUpdate(offerIndex = it.index.toInt(), sectionIndex = it.section.toInt()) },
)

fun PurchaseItemCollectionResult.toPurchaseCollectionItemResult() = when (this) {
    PurchaseItemCollectionResult.SUCCESS -> PurchaseCollectionItemResult.Success
    PurchaseItemCollectionResult.SOLD_OUT -> PurchaseCollectionItemResult.SoldOut
    PurchaseItemCollectionResult.TIME_EXPIRED -> PurchaseCollectionItemResult.TimeExpired
    else -> PurchaseCollectionItemResult.Failed
}

fun NucleusRedeemPromoCodeResponse.toRedeemPromoCodeResponse() = RedeemPromoCodeResponse(
    result = when (result) {
        NucleusRedeemPromoCodeResult.SUCCESS -> RedeemPromoCodeResult.Success
        NucleusRedeemPromoCodeResult.ALREADY_REDEEMED -> RedeemPromoCodeResult.AlreadyRedeemed
        NucleusRedeemPromoCodeResult.EXPIRED -> RedeemPromoCodeResult.Expired
        NucleusRedeemPromoCodeResult.NOT_ELIGIBLE -> RedeemPromoCodeResult.NotEligible
        else -> RedeemPromoCodeResult.Failed
    },
    success = success?.let { RedeemPromoCodeSuccess(it.rewards.map { item -> item.toGameItem() }, it.campaignId, it.campaignName) },
)

fun com.valritix.android.gluecodium.shop.CashShop.toCashShop() = CashShop(
    sales = sales.map { it.toSale() },
    gold = purchases.map { purchase ->
        IapItem(
            Identifier(purchase.purchaseId),
            Identifier(purchase.inAppPurchaseId),
            purchase.currency.toPrice(),
            UrlImage(purchase.iconUrl),
            purchase.additionalRewards.map { it.toGameItem() },
            purchase.badge.ordinal,
            purchase.salePercentOff?.let(::IapSaleText),
            purchase.bonusRewards.map { it.toGameItem() },
        )
    },
    bubbles = bubbles.map { CashShopItem(it.item.toGameItem(), it.cost.toPrice(), it.iconUrl) },
    vault = vault.map { CashShopItem(it.item.toGameItem(), it.cost.toPrice(), it.iconUrl) },
)

/**
 * A gacha in the older screens' model: the same values, items and cost in their bridge forms.
 */
fun Gacha.toGachaModel() = com.valritix.android.jmodel.shop.model.GachaModel(
    gachaId, backgroundColor, cost?.toBridge(),
    gachaDescription.orEmpty(), numFreeSpins, rewards.map { it.toGameItemModel() }, kompuRewards.map { it.toGameItemModel() },
    badges, title, nonLocalizedTitle.orEmpty(), bannerImageUrl.orEmpty(), isTradable, itemsWon, didClaimKompu, expiresIn,
    adSpinModel?.let { com.valritix.android.jmodel.shop.model.GachaAdSpinModel(it.nextRenewalPeriodIn, it.spinsRenewalPeriod, it.usedSpinsInPeriod, it.maxSpinsInPeriod) },
    primaryImageUrl, secondaryImageUrl,
)

/**
 * An item collection in the older screens' model; start and expiry become milliseconds from now,
 * as the server's item collection gives them to that model.
 */
fun com.valritix.android.gluecodium.shop.ItemCollection.toItemCollectionModel() = com.valritix.android.jmodel.shop.model.ItemCollectionModel(
    id, title, bannerImageUrl, badges.map { it.ordinal },
    sections.map { section ->
        com.valritix.android.jmodel.shop.model.ItemCollectionSectionModel(section.description, section.offers.map { offer ->
            com.valritix.android.jmodel.shop.model.ItemCollectionOfferModel(
                offer.title, offer.description, offer.cost?.toPrice()?.toBridge(), offer.maxPurchasablePerDay.toInt(),
                offer.strikethroughAmount.toInt(), offer.percentOff.toInt(), offer.isTradable, offer.imageUrl,
                offer.rewards.map { it.toGameItem().toGameItemModel() }, offer.purchasesRemaining.toInt(),
                offer.limitedStockTotal, offer.limitedStockRemaining,
            )
        }, section.iconUrl, section.forCrew)
    },
    hasExpiration, startsAt.time - nowSeconds * 1000, expiresAt.time - nowSeconds * 1000, numberOfFreePurchases.toInt(),
    primaryImageUrl, secondaryImageUrl, explanation,
    backgroundColor?.let { com.valritix.android.jmodel.closet.model.ColorModel(it.r.toInt(), it.g.toInt(), it.b.toInt(), it.a.toInt()) },
    com.valritix.android.jmodel.shop.model.LimitedSaleModelType.values()[limitedSale.ordinal], walletCurrencies.map { it.toPrice().toBridge() },
)
