package com.valritix.android.commonui.locale

import android.content.Context
import android.content.ContextWrapper
import java.util.Locale

/** A context whose resources speak the given locale. */
class LanguageContextWrapper(base: Context) : ContextWrapper(base) {
    companion object {
        fun wrap(context: Context, locale: Locale): ContextWrapper {
            Locale.setDefault(locale)
            val configuration = context.resources.configuration
            configuration.setLocale(locale)
            configuration.setLayoutDirection(locale)
            return LanguageContextWrapper(context.createConfigurationContext(configuration))
        }
    }
}
