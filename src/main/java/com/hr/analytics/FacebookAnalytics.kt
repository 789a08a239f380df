/*
 * Forwards analytics events, purchases and user data to the Facebook SDK's AppEventsLogger, on top
 * of the shared Analytics base that takes a clock. Each event's attributes are merged with extra
 * attributes into one Bundle. A purchase is logged only when its currency code resolves; otherwise
 * an InvalidCurrencyReportingException goes to the app's logging service.
 */
package com.hr.analytics

import android.content.Context
import androidx.core.os.bundleOf
import com.facebook.appevents.AppEventsLogger
import com.hr.AppModule
import com.hr.Clock
import com.hr.models.Gender
import com.hr.models.IapPrice
import com.hr.models.analytics.Event
import java.math.BigDecimal
import java.util.Currency

class FacebookAnalytics(context: Context, clock: Clock) : Analytics(clock) {
    private val facebookLogger = AppEventsLogger.newLogger(context)

    override fun send(event: Event, extraAttributes: Map<String, Any>) {
        // When a key appears in both maps, the value from extraAttributes wins because it is added
        // last.
        facebookLogger.logEvent(event.name, bundleOf(*(event.attributes + extraAttributes).toList().toTypedArray()))
    }

    override fun logPurchase(
        sku: String,
        currencyCode: String,
        amount: Double,
        receipt: String,
        receiptSignature: String,
        price: IapPrice?
    ) {
        // Currency.getInstance throws for an unknown code, which is turned into null; any other
        // failure is caught and printed and never reaches the caller.
        try {
            val currency = runCatching { Currency.getInstance(currencyCode) }.getOrNull()
            if (currency == null) {
                AppModule.loggingService().logException(
                    InvalidCurrencyReportingException(
                        sku,
                        currencyCode,
                        amount
                    )
                )
            } else {
                // valueOf uses the double's canonical string form, so 0.99 becomes exactly 0.99
                // rather than its binary expansion.
                facebookLogger.logPurchase(
                    BigDecimal.valueOf(amount),
                    currency
                )
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    override fun identifyUser(userId: String, username: String, gender: Gender, dateOfBirth: String) {
        // Only the birth date, with its hyphens stripped, and the gender's analytics name are
        // passed; every other user field is null.
        AppEventsLogger.setUserData(
            null,
            null,
            null,
            null,
            dateOfBirth.replace("-", ""),
            gender.analyticsName,
            null,
            null,
            null,
            null
        )
    }
}
