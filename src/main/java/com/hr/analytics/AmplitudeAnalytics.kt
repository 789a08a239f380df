/*
 * Sends analytics to Amplitude. Events from Analytics are flattened into a JSON object of
 * properties and logged, user identity fields become user properties, and purchases are logged as
 * revenue. The Amplitude client is created lazily on first use. It is initialized with a key
 * decrypted from a string resource and set to track foreground and session events.
 */
package com.hr.analytics

import android.app.Application
import android.content.Context

import com.amplitude.api.Amplitude
import com.amplitude.api.Identify
import com.amplitude.api.Revenue
import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import com.hr.Clock
import com.hr.models.Gender
import com.hr.models.IapPrice
import com.hr.models.analytics.Event
import com.pz.life.android.R

import org.json.JSONArray
import org.json.JSONObject

class AmplitudeAnalytics(private val context: Context, clock: Clock) : Analytics(clock) {
    /**
     * Built on first access; the context must be an Application, or the cast fails at that point.
     */
    private val amplitude by lazy {
        val context = context
        Amplitude
            .getInstance()
            .initialize(context, amplitudeKey)
            .enableForegroundTracking(context as Application).trackSessionEvents(true)
    }

    /**
     * Decrypted again on every read, but it is read only once, inside the lazy initializer.
     */
    private val amplitudeKey: String
        get() = BridgeModule
            .securityBridge()
            .decrypt(context.getString(R.string.enc_b))

    /**
     * Extra attributes are put after the event's own attributes, so for a key present in both, the
     * extra value replaces the event's value in the JSON object; for example, a duration from
     * finishTimed wins over a duration attribute.
     */
    override fun send(event: Event, extraAttributes: Map<String, Any>) {
        val attributes = JSONObject()
        for (attribute in event.attributes) {
            putProperties(attributes, attribute.key, attribute.value)
        }

        for (attribute in extraAttributes) {
            putProperties(attributes, attribute.key, attribute.value)
        }

        amplitude.logEvent(event.name, attributes)
    }

    private fun putProperties(attributes: JSONObject, key: String, value: Any?) {
        // Lists become JSON arrays, item by item; every other value is put as it is.
        if (value is List<*>) {
            val array = JSONArray()
            for (item in value) {
                array.put(item)
            }
            attributes.put(key, array)
        } else {
            attributes.put(key, value)
        }
    }

    /**
     * dateOfBirth is accepted but not sent.
     */
    override fun identifyUser(userId: String, username: String, gender: Gender, dateOfBirth: String) {
        amplitude.setUserId(userId)
        setUserProperty("Identity - ID", userId)
        setUserProperty("Identity - Name", username)
        setUserProperty("Identity - Gender", gender.analyticsName)
        setUserProperty("IsEmulator", CommonModule.platformUtils().isEmulator().toString())
    }

    fun setUserProperty(key: String, value: String) {
        val identify = Identify()
        identify.set(key, value)
        amplitude.identify(identify)
    }

    override fun logPurchase(
        sku: String,
        currencyCode: String,
        amount: Double,
        receipt: String,
        receiptSignature: String,
        price: IapPrice?
    ) {
        val revenue = Revenue()
            .setQuantity(1)
            .setPrice(amount)
            .setProductId(sku)
            .setRevenueType("IAP")
            .setReceipt(receipt, receiptSignature)
            .setEventProperties(JSONObject(mapOf("currency" to currencyCode)))
        amplitude.logRevenueV2(revenue)
    }
}
