/*
 * Base class for analytics backends that can also time events. startTimed records a start time in
 * milliseconds, keyed by event. finishTimed removes that start time and sends the event with the
 * elapsed time as a duration. Subclasses supply send and logPurchase.
 */
package com.hr.analytics

import com.hr.Clock
import com.hr.models.Gender
import com.hr.models.IapPrice
import com.hr.models.analytics.Event

abstract class Analytics(private val clock: Clock) {

    private val timedEvents = mutableMapOf<Event, Long>()

    /**
     * A second start for an event that is already being timed keeps the first start time.
     */
    fun startTimed(event: Event) {
        if (timedEvents[event] == null) {
            timedEvents[event] = clock.getCurrentTimestamp().millis
        }
    }

    fun finishTimed(event: Event) {
        val now = clock.getCurrentTimestamp()
        // With no matching start, the event is sent without a duration.
        val start = timedEvents.remove(event)
        // An event started at 1000 ms and finished at 1500 ms carries a duration of 500.
        send(event, if (start == null) emptyMap() else mapOf("duration" to now.millis - start))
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
        price: IapPrice?
    )

    open fun reset() {
    }
}
