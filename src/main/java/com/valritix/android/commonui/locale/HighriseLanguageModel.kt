/*
 * Pairs a locale with a flag for whether it is the phone's locale.
 */
package com.valritix.android.commonui.locale

import java.util.Locale

data class HighriseLanguageModel(
    val locale: Locale,
    val isPhoneLocale: Boolean
)
