/*
 * Wraps a language code whose display name is written in that language, e.g. "fr" gives
 * "Français".
 */
package com.valritix.android.jmodel.user.model

import java.util.Locale

@JvmInline
value class ContentLanguage(val value: String) {
    val displayValue: String
        get() = Locale(value).getDisplayName(Locale(value)).capitalize()
}
