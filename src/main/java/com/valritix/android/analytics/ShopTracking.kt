/*
 * Defines shop analytics events, each giving a fixed event name and a property map built from its
 * constructor values. BoughtGold also overrides track to report real-money revenue to Adjust,
 * Amplitude and AnalyticsTracker's Facebook logger. The cached-purchase events carry an IAP id and
 * an integer timestamp.
 */
package com.valritix.android.analytics

import com.adjust.sdk.Adjust
import com.amplitude.api.Amplitude
import com.amplitude.api.Revenue
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import java.math.BigDecimal
import java.util.Currency
import org.json.JSONObject

object ShopTracking {

    class BoughtItem(
        private val itemId: String,
        private val itemName: String,
        private val currency: String,
        private val unitPrice: Int,
        private val quantity: Int
    ) : AnalyticsEvent() {

        override fun name() = "Shop - Bought Item"

        override fun properties(): Map<String, Any> = mapOf(
            "item_id" to itemId,
            "item_name" to itemName,
            "currency" to currency,
            "unit_price" to unitPrice,
            "quantity" to quantity
        )
    }

    class SpunGacha(
        private val gachaId: String,
        private val gachaName: String,
        private val itemWon: String,
        private val currency: String,
        private val unitPrice: Int,
        private val completionPct: Float
    ) : AnalyticsEvent() {

        override fun name() = "Shop - Spun Gacha"

        override fun properties(): Map<String, Any> = mapOf(
            "gacha_id" to gachaId,
            "gacha_name" to gachaName,
            "item_won" to itemWon,
            "currency" to currency,
            "unit_price" to unitPrice,
            "completion_pct" to completionPct
        )
    }

    class BoughtGold(
        private val success: Boolean,
        private val purchase: Purchase,
        private val goldAcquired: Int,
        private val skuDetails: SkuDetails?
    ) : AnalyticsEvent() {

        override fun name() = "Shop - Bought Gold"

        /**
         * Only the SKU from the Purchase goes into the properties; price and order id are used
         * just by track below.
         */
        override fun properties(): Map<String, Any> = mapOf(
            "success" to success,
            "iap_id" to purchase.sku,
            "gold_acquired" to goldAcquired
        )

        override fun track() {
            // Price and currency come only from skuDetails, so when it is null this override sends
            // nothing.
            skuDetails?.run {
                // Play billing prices are in micros: 990000 micros becomes 0.99 in the listed
                // currency.
                val amount = priceAmountMicros / 1_000_000.0
                // The SDK class is written with its full package because the bare name AdjustEvent
                // here resolves to a different type that supplies eventId.
                val adjust = com.adjust.sdk.AdjustEvent(AdjustEvent.PURCHASE.eventId)
                adjust.setRevenue(amount, priceCurrencyCode)
                adjust.setOrderId(purchase.orderId)
                Adjust.trackEvent(adjust)

                // Amplitude gets the same amount as IAP revenue, with the currency code passed as
                // an event property in a JSONObject.
                val amplitude = Revenue().apply {
                    setPrice(amount)
                    setRevenueType("IAP")
                    setEventProperties(JSONObject(mapOf("currency" to priceCurrencyCode)))
                }
                Amplitude.getInstance().logRevenueV2(amplitude)

                // Currency.getInstance throws for a code it does not know; the catch keeps that
                // from escaping track after Adjust and Amplitude were already sent.
                try {
                    AnalyticsTracker.facebookLogger.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(priceCurrencyCode))
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }
            }
        }
    }

    class CachedPurchase(private val iapId: String, private val timestamp: Int) : AnalyticsEvent() {

        override fun name() = "Shop - Cached Purchase"

        override fun properties(): Map<String, Any> = mapOf(
            "iap_id" to iapId,
            "timestamp" to timestamp
        )
    }

    class CachedQueriedPurchase(private val iapId: String, private val timestamp: Int) : AnalyticsEvent() {

        override fun name() = "Shop - Cached Queried Purchase"

        override fun properties(): Map<String, Any> = mapOf(
            "iap_id" to iapId,
            "timestamp" to timestamp
        )
    }

    class BoughtGoldFromCache(
        private val success: Boolean,
        private val iapId: String,
        private val timestamp: Int
    ) : AnalyticsEvent() {

        override fun name() = "Shop - Bought Gold Cache"

        override fun properties(): Map<String, Any> = mapOf(
            "success" to success,
            "iap_id" to iapId,
            "timestamp" to timestamp
        )
    }
}
