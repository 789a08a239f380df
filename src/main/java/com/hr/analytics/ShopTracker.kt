/*
 * Reports shop activity (soft currency buys, in-app purchases, item and gold bar sales) to
 * analytics. Each public method returns at once and does its work in a coroutine on GlobalScope,
 * so callers never wait and sends from separate calls have no fixed order. Every event carries the
 * active event and local crew id, each fetched so that a failure becomes null instead of losing
 * the event. In-app purchases also look up the store price and, when paid and successful, feed
 * acquisition tracking and a one-time first-purchase flag.
 */
package com.hr.analytics

import com.hr.event.EventService
import com.hr.iap.BillingManager
import com.hr.localUser.LocalUserService
import com.hr.log.DebugLogger
import com.hr.models.Currency
import com.hr.models.analytics.ShopCurrency
import com.hr.models.analytics.SingularEvent
import com.hr.models.event.ActiveEvent
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShopTracker(private val eventService: EventService,
                  private val localUserService: LocalUserService,
                  private val analytics: Analytics,
                  private val singularTracker: SingularTracker,
                  private val logger: DebugLogger,
                  private val billingManager: BillingManager) {

    /**
     * The currency goes out as its English name, not the enum value.
     */
    fun boughtSoftCurrency(success: Boolean, currency: Currency, amount: Int) {
        GlobalScope.launch {
            val activeEvent = getActiveEventOrNull()
            val localCrewId = getLocalCrewIdOrNull()

            analytics.send(ShopTracking.BoughtSoftCurrency(success, currency.toEnglishName(), amount, activeEvent, localCrewId))
        }
    }

    fun boughtIap(success: Boolean,
                  iapId: String,
                  currency: ShopCurrency,
                  currencyAmount: Int,
                  usdAmount: Int,
                  hasAdditionalRewards: Boolean,
                  receipt: String,
                  purchaseSignature: String,
                  saleAnalyticsData: ShopTracking.SaleAnalyticsData?) {
        GlobalScope.launch {
            val activeEvent = getActiveEventOrNull()
            val localCrewId = getLocalCrewIdOrNull()

            val skuDetails = billingManager.querySkuDetails(listOf(iapId))
            val skuDetailsFirst = skuDetails.firstOrNull()
            // If the store returns no details for this id, price stays null and is passed to
            // logPurchase as null.
            val price = skuDetailsFirst?.price

            // usdAmount is given in cents
            val realMoneyAmount = usdAmount / 100.0

            // realMoneyAmount divides by 100.0 so fractions survive, e.g. 499 cents becomes 4.99
            // rather than 4.
            analytics.send(ShopTracking.BoughtIAP(success, iapId, currency.name, currencyAmount, realMoneyAmount, hasAdditionalRewards, activeEvent, localCrewId, saleAnalyticsData))
            // Failed or free purchases only produce BoughtIAP; the acquisition and purchase
            // logging below needs both success and a positive amount.
            if (success && realMoneyAmount > 0) {
                analytics.send(UATracking.PurchasedIAP(iapId, "USD", realMoneyAmount))
                analytics.logPurchase(iapId, "USD", realMoneyAmount, receipt, purchaseSignature, price)

                // The local flag is set right after the check, so later purchases skip the
                // first-purchase events.
                if (!localUserService.purchaseBefore()) {
                    localUserService.purchasedFirstIAP()
                    singularTracker.trackSingularEvent(SingularEvent.PurchasedFirstIAP)
                    analytics.send(UATracking.PurchasedFirstIAP)
                }
            }
        }
    }

    fun itemsSold(itemIds: List<String>, bubblesAcquired: Int, goldAcquired: Int) {
        GlobalScope.launch {
            val activeEvent = getActiveEventOrNull()
            val localCrewId = getLocalCrewIdOrNull()

            analytics.send(ShopTracking.SoldItems(itemIds, bubblesAcquired, goldAcquired, activeEvent, localCrewId))
        }
    }

    fun soldGoldBar(goldBarIds: List<String>, soldForAmounts: List<Int>, receivedGold: Int) {
        GlobalScope.launch {
            val activeEvent = getActiveEventOrNull()
            val localCrewId = getLocalCrewIdOrNull()

            analytics.send(ShopTracking.SoldGoldBar(goldBarIds, soldForAmounts, receivedGold, activeEvent, localCrewId))
        }
    }

    /**
     * runCatching turns any exception from the services into null, so tracking goes on without
     * that field.
     */
    private suspend fun getActiveEventOrNull(): ActiveEvent? = runCatching { eventService.getActiveEvent() }.getOrNull()
    private suspend fun getLocalCrewIdOrNull(): String? = runCatching {  localUserService.getLocalCrewId() }.getOrNull()
}
