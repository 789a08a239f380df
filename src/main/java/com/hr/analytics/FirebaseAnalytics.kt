/*
 * Sends analytics events to Firebase Analytics, merging each event's attributes with extra
 * attributes into one Bundle. Identifying a user sets only the Firebase user id, and purchases are
 * dropped.
 */
package com.hr.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.hr.Clock
import com.hr.models.Gender
import com.hr.models.IapPrice
import com.hr.models.analytics.Event

class FirebaseAnalytics(context: Context, clock: Clock) : Analytics(clock) {

    /**
     * Fully qualified because this class has the same simple name.
     */
    private val firebaseAnalytics: com.google.firebase.analytics.FirebaseAnalytics =
        com.google.firebase.analytics.FirebaseAnalytics.getInstance(context)

    override fun identifyUser(userId: String, username: String, gender: Gender, dateOfBirth: String) {
        firebaseAnalytics.setUserId(userId)
    }

    override fun send(event: Event, extraAttributes: Map<String, Any>) {
        // extraAttributes override event attributes that share a key, since they are added last.
        firebaseAnalytics.logEvent(event.name, bundleOf(*(event.attributes + extraAttributes).toList().toTypedArray()))
    }

    override fun logPurchase(
        sku: String,
        currencyCode: String,
        amount: Double,
        receipt: String,
        receiptSignature: String,
        price: IapPrice?
    ) {
        // Purchases are not reported to Firebase.
    }
}
