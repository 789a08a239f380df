/*
 * Reports analytics to the Adjust SDK. Construction reads the app token from resources, starts
 * Adjust in production mode and registers lifecycle callbacks, so this setup is done before any
 * tracking call on the instance. Purchases become Adjust events carrying revenue in the given
 * currency, while the first purchase is reported as a plain event without revenue.
 */
package com.hr.analytics

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.valritix.android.analytics.AdjustActivityLifecycleCallback
import com.hr.Clock
import com.hr.models.IapPrice
import com.hr.models.analytics.Event
import com.pz.life.android.R

class AdjustAnalytics(application: Application, clock: Clock) : Analytics(clock), AdjustTracker {

    init {

        val token = application.getString(R.string.adjust_app_token)
        Adjust.onCreate(AdjustConfig(application, token, "production"))
        application.registerActivityLifecycleCallbacks(AdjustActivityLifecycleCallback())
    }

    override fun logPurchase(sku: String, currencyCode: String, amount: Double, receipt: String, receiptSignature: String, price: IapPrice?) {
        val adjustEvent = AdjustEvent(com.hr.models.analytics.AdjustEvent.PURCHASE.eventId)
        adjustEvent.setRevenue(amount, currencyCode)
        Adjust.trackEvent(adjustEvent)
    }

    override fun logFirstPurchase() {
        logAdjustEvent(com.hr.models.analytics.AdjustEvent.FIRST_PURCHASE)
    }

    /**
     * Looks up the enum entry's event id string and tracks it with no revenue, e.g.
     * FIRST_PURCHASE.
     */
    fun logAdjustEvent(adjustEvent: com.hr.models.analytics.AdjustEvent) {
        val event = AdjustEvent(adjustEvent.eventId)
        Adjust.trackEvent(event)
    }

    override fun send(event: Event, extraAttributes: Map<String, Any>) {
    }

    companion object
}
