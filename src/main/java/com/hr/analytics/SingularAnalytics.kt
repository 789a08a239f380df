/*
 * Forwards purchase revenue and custom events to the Singular SDK; generic events and user
 * identification are ignored, and reset only clears the custom user id.
 */
package com.hr.analytics

import android.content.Context
import com.android.billingclient.api.Purchase
import com.hr.Clock
import com.hr.extensions.flattenPairs
import com.hr.models.Gender
import com.hr.models.IapPrice
import com.hr.models.analytics.Event
import com.hr.models.analytics.SingularEvent
import com.singular.sdk.Singular

class SingularAnalytics(
    private val context: Context,
    clock: Clock,
) : Analytics(clock), SingularTracker {

    override fun logPurchase(
        sku: String,
        currencyCode: String,
        amount: Double,
        receipt: String,
        receiptSignature: String,
        price: IapPrice?
    ) {
        val purchase = Purchase(receipt, receiptSignature)
        // Currency and amount each come from price when it supplies one, else from the arguments,
        // e.g. a null price uses currencyCode and amount as given.
        Singular.revenue(
            price?.currencyCode ?: currencyCode,
            price?.amount?.toDouble() ?: amount,
            purchase
        )
    }

    override fun identifyUser(userId: String, username: String, gender: Gender, dateOfBirth: String) {
        // Do nothing
    }

    override fun send(event: Event, extraAttributes: Attributes) {
        // Do nothing
    }

    override fun reset() {
        Singular.unsetCustomUserId()
    }

    override fun trackSingularEvent(event: SingularEvent) {
        // Attribute pairs are flattened into one array of alternating keys and values, then spread
        // as the vararg arguments.
        Singular.event(event.name, *event.attributes.map { it.toPair() }.flattenPairs().toTypedArray())
    }
}
