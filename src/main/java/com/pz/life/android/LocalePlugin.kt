/*
 * Reports the device's locale, language, network country, time zone and Play billing country.
 * Locale and time zone values are read synchronously, while the billing country comes from a
 * short-lived BillingClient connection that answers through a callback.
 */
package com.pz.life.android

import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import java.util.Locale
import java.util.TimeZone

object LocalePlugin : UnityPlugin() {

    /**
     * The first entry of the configuration's locale list is the user's top-priority locale.
     */
    private fun getDefaultLocale(): Locale? =
        context.resources.configuration.locales[0]

    /**
     * Joins language and country with a hyphen; for example, en and US give en-US.
     */
    fun getCultureName(): String? = getDefaultLocale()?.let { "${it.language}-${it.country}" }

    fun getGooglePlayCountryCode(stringCallback: StringCallback) {
        try {
            val client = BillingClient.newBuilder(context)
                .enablePendingPurchases(
                    PendingPurchasesParams
                        .newBuilder()
                        .enableOneTimeProducts()
                        .build(),
                )
                .setListener { _, _ -> }
                .build()
            client.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only a successful setup queries the billing config. Its country code, or
                    // null if no config came back, is passed on, and then the connection is
                    // closed.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        client.getBillingConfigAsync(
                            GetBillingConfigParams
                                .newBuilder()
                                .build(),
                        ) { _, billingConfig ->
                            stringCallback.onString(billingConfig?.countryCode)
                            client.endConnection()
                        }
                    } else {
                        stringCallback.onString(null)
                        client.endConnection()
                    }
                }

                override fun onBillingServiceDisconnected() {
                    // A dropped service connection reports null.
                    stringCallback.onString(null)
                }
            })
        } catch (e: Exception) {
            // Any exception while building or starting the client also reports null.
            stringCallback.onString(null)
        }
    }

    fun getLanguage(): String? = getDefaultLocale()?.language

    fun getNetworkCountryIso(): String? =
        ContextCompat.getSystemService(context, TelephonyManager::class.java)?.networkCountryIso

    fun getTimezoneName(): String? = TimeZone.getDefault().id

    /**
     * rawOffset is in milliseconds and leaves out daylight saving. Integer division truncates
     * toward zero, so +5:30 (19,800,000 ms) gives 5.
     */
    fun getTimezoneOffsetInHours(): Int = TimeZone.getDefault().rawOffset.div(3600_000)
}
