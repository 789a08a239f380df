package com.hr.analytics

import com.hr.Clock
import com.hr.models.Gender
import com.hr.models.IapPrice
import com.hr.models.analytics.Event

abstract class Analytics(private val clock: Clock) {

    /**
     * Keyed by the event, so events must have stable equality and hashing to be matched on finish.
     */
    private val timedEvents = mutableMapOf<Event, Long>()

    fun startTimed(event: Event) {
        // A second start for an event that is already running keeps the first start time.
        if (timedEvents[event] == null) {
            timedEvents[event] = clock.getCurrentTimestamp().millis
        }
    }

    fun finishTimed(event: Event) {
        val now = clock.getCurrentTimestamp()
        // With no matching start, start is zero, so duration is the whole current timestamp, for
        // example 1700000000000 ms.
        val start = timedEvents.remove(event) ?: 0L
        send(event, mapOf("duration" to now.millis - start))
    }

    open fun identifyUser(
        userId: String,
        username: String,
        gender: Gender,
        dateOfBirth: String
    ) {
    }

    abstract fun send(event: Event, extraAttributes: Map<String, Any> = emptyMap())

    abstract fun logPurchase(
        sku: String,
        currencyCode: String,
        amount: Double,
        receipt: String,
        receiptSignature: String,
        price: IapPrice
    )

    open fun reset() {
    }
}
