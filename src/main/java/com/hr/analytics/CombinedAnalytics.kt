/*
 * Fans each analytics call out to every Analytics given to the constructor, in that order, and
 * also acts as an AnalyticsReportingService. Native events arrive from the bridge's flow or
 * through reportEvent, and both pass through reportNativeEvent. That method parses the JSON
 * properties and forwards the event via send, which dispatches it on an IO coroutine.
 */
package com.hr.analytics

import com.google.gson.Gson
import com.valritix.android.bridge.AnalyticsBridge
import com.valritix.android.gluecodium.analytics.AnalyticsReportingService
import com.hr.Clock
import com.hr.models.Gender
import com.hr.models.IapPrice
import com.hr.models.analytics.Event
import com.hr.models.analytics.NativeAnalyticsEvent
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class CombinedAnalytics(clock: Clock, private vararg val analytics: Analytics) :
    Analytics(clock), CoroutineScope, AnalyticsReportingService {

    /**
     * Each read builds a fresh SupervisorJob with the IO dispatcher, so every launch below starts
     * under its own parent job rather than a shared one.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.IO

    init {
        // Starts at construction and hands each native event to reportNativeEvent, so these events
        // reach the delegates through send.
        launch {
            AnalyticsBridge.nativeEventsFlow().collect(::reportNativeEvent)
        }
    }

    override fun send(event: Event, extraAttributes: Map<String, Any>) {
        launch {
            // A throw from one delegate is printed, and the delegates after it are skipped for
            // this event.
            try {
                analytics.forEach {
                    it.send(event, extraAttributes)
                }
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }

    override fun logPurchase(
        sku: String,
        currencyCode: String,
        amount: Double,
        receipt: String,
        receiptSignature: String,
        price: IapPrice?
    ) {
        // Unlike send, this call and the ones below run synchronously on the caller's thread, in
        // constructor order.
        analytics.forEach {
            it.logPurchase(sku, currencyCode, amount, receipt, receiptSignature, price)
        }
    }

    override fun identifyUser(userId: String, username: String, gender: Gender, dateOfBirth: String) {
        analytics.forEach {
            it.identifyUser(userId, username, gender, dateOfBirth)
        }
    }

    override fun reset() {
        analytics.forEach { it.reset() }
    }

    override fun reportEvent(name: String, serializedProperties: String) {
        reportNativeEvent(NativeAnalyticsEvent(name, serializedProperties))
    }

    internal fun reportNativeEvent(event: NativeAnalyticsEvent) {
        try {
            // A parse failure is caught below, which prints the trace and drops the event. The
            // cast to Map<String, Any> is unchecked.
            val parsedProperties = Gson().fromJson(event.paramsJson, Map::class.java)

            send(object : Event {
                override val name: String
                    get() = event.name

                override val attributes: Map<String, Any>
                    get() = parsedProperties as Map<String, Any>
            })
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }
}
