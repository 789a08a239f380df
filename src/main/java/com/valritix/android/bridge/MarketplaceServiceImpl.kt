/*
 * Implements MarketplaceService by handing each operation to a gluecodium marketplace service or
 * to MarketplaceRepository, converting between com.hr models and gluecodium types with the
 * imported mapper extensions. Each of the five suspend operations passes a callback to its service
 * inside suspendOnCocosUntilCompletion. It maps the delivered value inside
 * runCatchingWithCrashReporting, then asserts the mapped value non-null with !!, so a null
 * reaching that point throws NullPointerException. The remaining methods read synchronously from
 * the repository.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toCurrencyCost
import com.valritix.android.bridge.mapper.toCurrencyType
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.bridge.mapper.toListingMetadata
import com.valritix.android.bridge.mapper.toMyListing
import com.valritix.android.bridge.mapper.toPrice
import com.valritix.android.bridge.mapper.toTimeConstraints
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.marketplace.BuyMarketplaceListingResponse
import com.valritix.android.gluecodium.marketplace.BuyMarketplaceListingService
import com.valritix.android.gluecodium.marketplace.CollectMarketplaceListingPaymentService
import com.valritix.android.gluecodium.marketplace.CreateMarketplaceListingService
import com.valritix.android.gluecodium.marketplace.GetMarketplaceListingMetadataService
import com.valritix.android.gluecodium.marketplace.MarketplaceRepository
import com.valritix.android.gluecodium.marketplace.RemoveMarketplaceListingService
import com.hr.models.Currency
import com.hr.models.GameItem
import com.hr.models.MarketplaceTimeConstraints
import com.hr.models.MyListing
import com.hr.models.Price
import com.hr.shop.marketplace.ListingMetadata
import com.hr.shop.marketplace.MarketplaceService

/**
 * Keeps one repository for synchronous settings and one service per suspend operation, with no
 * other state beyond these injected references.
 */
class MarketplaceServiceImpl(
    private val marketplaceRepository: MarketplaceRepository,
    private val getMarketplaceListingMetadataService: GetMarketplaceListingMetadataService,
    private val createMarketplaceListingService: CreateMarketplaceListingService,
    private val collectMarketplaceListingPaymentService: CollectMarketplaceListingPaymentService,
    private val removeMarketplaceListingService: RemoveMarketplaceListingService,
    private val buyMarketplaceListingService: BuyMarketplaceListingService
) : MarketplaceService {

    /**
     * The nullable type argument lets the callback deliver null, which the safe call turns into
     * null, and the trailing !! then throws rather than returning a value.
     */
    override suspend fun getListingMetadata(item: GameItem): ListingMetadata =
        suspendOnCocosUntilCompletion<com.valritix.android.gluecodium.marketplace.ListingMetadata?> { cb ->
            getMarketplaceListingMetadataService.getMetadata(item.toGameItem(), cb)
        }.runCatchingWithCrashReporting { listingMetadata ->
            listingMetadata?.toListingMetadata()
        }!!

    /**
     * The Price goes out as a gluecodium CurrencyCost, and the created listing comes back as a
     * gluecodium MyListing mapped to the com.hr model.
     */
    override suspend fun createMarketplaceListing(item: GameItem, price: Price): MyListing =
        suspendOnCocosUntilCompletion<com.valritix.android.gluecodium.marketplace.MyListing?> { cb ->
            createMarketplaceListingService.createListing(item.toGameItem(), price.toCurrencyCost(), cb)
        }.runCatchingWithCrashReporting { myListing ->
            myListing?.toMyListing()
        }!!

    /**
     * The callback delivers a CurrencyCost, which is returned converted to Price.
     */
    override suspend fun collectPayment(listingId: String): Price =
        suspendOnCocosUntilCompletion<CurrencyCost?> { cb ->
            collectMarketplaceListingPaymentService.collectPayment(listingId, cb)
        }.runCatchingWithCrashReporting { currencyCost ->
            currencyCost?.toPrice()
        }!!

    /**
     * Returns the item the removed listing held, mapped from the inventory GameItem to the com.hr
     * GameItem.
     */
    override suspend fun removeListing(listingId: String): GameItem =
        suspendOnCocosUntilCompletion<com.valritix.android.gluecodium.inventory.GameItem?> { cb ->
            removeMarketplaceListingService.removeListing(listingId, cb)
        }.runCatchingWithCrashReporting { inventoryGameItem ->
            inventoryGameItem?.toGameItem()
        }!!

    /**
     * A null response and a null result field both end in !! throwing; otherwise cost becomes the
     * Pair's first value and item its second.
     */
    override suspend fun buy(listingId: String): Pair<Price, GameItem> =
        suspendOnCocosUntilCompletion<BuyMarketplaceListingResponse?> { cb ->
            buyMarketplaceListingService.buy(listingId, cb)
        }.runCatchingWithCrashReporting { buyMarketplaceListingResponse ->
            buyMarketplaceListingResponse?.result?.run { cost.toPrice() to item.toGameItem() }
        }!!

    /**
     * A tax the repository does not report falls back to 0 instead of failing.
     */
    override fun getTax(): Int = marketplaceRepository.getTax() ?: 0

    fun isEnabled(): Boolean = marketplaceRepository.isEnabled

    /**
     * Returns null when the repository has no constraints, unlike the price getters, which throw.
     */
    fun getTimeConstraints(): MarketplaceTimeConstraints? =
        marketplaceRepository.getTimeConstraints()?.toTimeConstraints()

    /**
     * The limit depends on both the currency and the item; when the repository has no limit for
     * that pair the call throws.
     */
    override fun getMinimumPrice(currency: Currency, gameItem: GameItem): Price =
        marketplaceRepository.getMinimumPrice(
            currency.toCurrencyType(),
            gameItem.toGameItem()
        )!!.toPrice()

    /**
     * Like getMinimumPrice, throws NullPointerException when the repository has no maximum for the
     * currency and item pair.
     */
    override fun getMaximumPrice(currency: Currency, gameItem: GameItem): Price =
        marketplaceRepository.getMaximumPrice(
            currency.toCurrencyType(),
            gameItem.toGameItem()
        )!!.toPrice()
}
