/*
 * Defines the shop analytics events, each an Event with a fixed name and an attribute map. The
 * attributes getter builds a new map on every read. It starts with the event's own fields, then
 * adds the three active-event keys from the file-private ActiveEvent extension when an event is
 * active, then crew_id when a crew is set. Only the cash-shop purchase also carries sale data,
 * taken from SaleAnalyticsData. The optional keys never clash with the base keys, so none
 * overwrites another.
 */
package com.hr.analytics

import com.hr.models.analytics.Event
import com.hr.models.analytics.IapSaleSource
import com.hr.models.event.ActiveEvent

/**
 * Serves only as a namespace grouping the event data classes; it holds no state of its own.
 */
class ShopTracking {
    // region Cash Shop
    data class BoughtIAP(
        private val success: Boolean,
        private val iapId: String,
        private val currencyType: String,
        private val currencyAmount: Int,
        private val usdAmount: Double,
        private val hasAdditionalRewards: Boolean,
        private val activeEvent: ActiveEvent?,
        private val activeCrewId: PlayerCrewId?,
        private val saleAnalyticsData: SaleAnalyticsData?,
    ) : Event {
        override val name: EventName = "Shop_BoughtIAP"
        /**
         * Recomputed on each access, so every caller gets a fresh map; optional keys are simply
         * absent when their source is null.
         */
        override val attributes: Attributes
            get() = mutableMapOf(
                "success" to this.success,
                "iap_id" to this.iapId,
                "currency_amount" to this.currencyAmount,
                "currency_type" to this.currencyType,
                "usd_price" to this.usdAmount.toString(),
                "has_additional_rewards" to this.hasAdditionalRewards,
            ).apply {
                activeEvent?.let {
                    putAll(it.getAttributes())
                }

                activeCrewId?.let {
                    this["crew_id"] = activeCrewId
                }

                saleAnalyticsData?.let {
                    this["sale_id"] = it.saleId
                    // joinToString uses ", " by default, so rulesets ["a", "b"] become "a, b".
                    this["rulesets"] = it.rulesets.joinToString()
                    this["rulenames"] = it.ruleNames.joinToString()
                    // Stores the source's string value, not the IapSaleSource object itself.
                    this["source"] = it.source.source
                }
            }
    }


    /**
     * Holds the sale details for a purchase; when it is null, no sale_id, rulesets, rulenames or
     * source keys are sent.
     */
    data class SaleAnalyticsData(
        val saleId: AppSaleId,
        val rulesets: List<String>,
        val ruleNames: List<String>,
        val source: IapSaleSource,
    )
    // endregion

    // region Shop Exchange
    data class BoughtSoftCurrency(
        private val success: Boolean,
        private val type: String,
        private val amount: Int,
        private val activeEvent: ActiveEvent?,
        private val activeCrewId: PlayerCrewId?,
    ) : Event {
        override val name: EventName = "Shop_BoughtSoftCurrency"
        override val attributes: Attributes
            get() = mutableMapOf(
                "success" to this.success,
                "type" to this.type,
                "amount" to this.amount,
            ).apply {
                activeEvent?.let {
                    putAll(it.getAttributes())
                }

                activeCrewId?.let {
                    this["crew_id"] = activeCrewId
                }
            }
    }
    // endregion

    // region My Treasures
    data class SoldItems(
        private val itemIds: List<InventoryItemId>,
        private val bubblesAcquired: Int,
        private val goldAcquired: Int,
        private val activeEvent: ActiveEvent?,
        private val activeCrewId: PlayerCrewId?,
    ) : Event {
        override val name: EventName = "Shop_SoldItems"
        override val attributes: Attributes
            get() = mutableMapOf(
                "item_ids" to this.itemIds,
                "bubbles_acquired" to this.bubblesAcquired,
                "gold_acquired" to this.goldAcquired,
            ).apply {
                activeEvent?.let {
                    putAll(it.getAttributes())
                }

                activeCrewId?.let {
                    this["crew_id"] = activeCrewId
                }
            }
    }
    // endregion

    // region Gold Bar
    data class SoldGoldBar(
        private val goldBarIds: List<InventoryItemId>,
        private val amounts: List<Int>,
        private val receivedGold: Int,
        private val activeEvent: ActiveEvent?,
        private val activeCrewId: PlayerCrewId?,
    ) : Event {
        override val name: EventName = "Shop_SoldGoldBar"
        override val attributes: Attributes
            get() = mutableMapOf(
                "goldbar_ids" to this.goldBarIds,
                "amounts" to this.amounts,
                "received_gold" to this.receivedGold,
            ).apply {
                activeEvent?.let {
                    putAll(it.getAttributes())
                }

                activeCrewId?.let {
                    this["crew_id"] = activeCrewId
                }
            }
    }
    // endregion

}

/**
 * Turns the active event into three keys: its id, its type's analyticsName and its title as the
 * name; being file-private, only these events use it.
 */
private fun ActiveEvent.getAttributes() = mapOf(
    "active_event_id" to this.id,
    "active_event_type" to this.type.analyticsName,
    "active_event_name" to this.title,
)
