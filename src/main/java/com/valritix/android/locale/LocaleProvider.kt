/*
 * Reads the system-wide locale through Resources.getSystem(), not the app's configuration, and
 * exposes it whole or as language and country codes; each string getter calls getPhoneLocale
 * again.
 */
package com.valritix.android.locale

import android.content.res.Resources
import android.os.Build
import androidx.annotation.Keep
import java.util.Locale

@Keep
object LocaleProvider {
    @JvmStatic
    @Keep
    fun getPhoneLocaleLanguage(): String = getPhoneLocale().language

    @JvmStatic
    @Keep
    fun getPhoneLocaleCountry(): String = getPhoneLocale().country

    @JvmStatic
    @Keep
    fun getPhoneLocale(): Locale =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and up, the first entry of the locale list is the preferred one.
            Resources.getSystem().configuration.locales.get(0)
        } else {
            // Suppressing warning as this is deprecated for api level >= 24
            @Suppress("DEPRECATION")
            Resources.getSystem().configuration.locale
        }
}
