/*
 * Enumerates offense categories, each paired with a lowercase snake_case string held in the type
 * property, with UNKNOWN as the last entry.
 */
package com.valritix.android.featurereport

enum class ModerationType(val type: String) {
    SPAM("spam"),
    SELF_INJURY("self_injury"),
    BULLYING("bullying"),
    DRUGS("drugs"),
    FIREARMS("firearms"),
    SEXUAL_CONTENT("sexual_content"),
    SCAMMING("scamming"),
    VIOLENCE("violence"),
    HATE_SPEECH("hate_speech"),
    IP_VIOLATION("ip_violation"),
    UNKNOWN("unknown")
}
