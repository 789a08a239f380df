package com.valritix.android.commonui.locale

import androidx.annotation.Keep
import com.valritix.android.locale.LocaleProvider
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import java.util.Locale

class LanguageManager(private val sharedPreferencesManager: SharedPreferencesManager) {
    private val highriseLanguages = mutableListOf<HighriseLanguageModel>()

    init {
        // Languages that are not supported by the app will not show up on this list
        val availableSupportedLanguages =
                supportedLanguageCodes.filter { languageCode -> isLocaleAvailable(languageCode) } // Make sure that the available locales can actually be shown
        availableSupportedLanguages.forEach { lang ->
            val locale = Locale.forLanguageTag(lang)
            highriseLanguages.add(
                    HighriseLanguageModel(
                        locale,
                        false
                    )
            )
        }
    }

    /**
     * Rebuilds the full tag list on every call, once per supported code during init.
     */
    private fun isLocaleAvailable(supportedLocale: String) =
            Locale.getAvailableLocales().map { it.toLanguageTag() }.contains(supportedLocale)

    fun getCurrentLocale(): Locale {
        // If the user was given a certain locale, then we will load that one
        // Otherwise, we will load the phone's current locale
        val userLocaleTag = sharedPreferencesManager.getUserDefault("app_locale")
        // A stored tag wins even if it is not in the supported list; only a missing value falls
        // back to the phone locale.
        val locale = userLocaleTag?.let {
            Locale.forLanguageTag(it)
        } ?: getDefaultLocale()

        return locale
    }

    fun getCountryName(code: String): String {
        val localesList: List<Locale> = getSupportedLocales().map { it.locale }
        // Falls back to the first supported locale when the current one is not supported; throws
        // if no supported locale is available on the device.
        val currentLocale: Locale = localesList.firstOrNull { it == getCurrentLocale() } ?: localesList.first()
        // An empty language with a country code yields just the country name, shown in the chosen
        // display locale.
        return Locale("", code).getDisplayCountry(currentLocale)
    }

    private fun getDefaultLocale(): Locale = LocaleProvider.getPhoneLocale()

    fun getSupportedLocales(): List<HighriseLanguageModel> {
        return highriseLanguages
    }

    companion object {
        /**
         * Kept so the array survives shrinking, as it is also reached through the static getter.
         */
        @Keep
        private val supportedLanguageCodes: Array<String> = arrayOf(
            "en", "fr", "it",
            "ja", "es", "ko",
            "nl", "de", "ru",
            "ar", "fa", "pt-BR",
            "pt-PT", "tr"
        )

        @Keep
        @JvmStatic
        fun getSupportedLanguageCodes(): Array<String> {
            return supportedLanguageCodes
        }
    }
}
