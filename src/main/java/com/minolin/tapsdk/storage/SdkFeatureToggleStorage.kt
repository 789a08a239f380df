/*
 * Holds named feature toggles in memory, starting with retry_last_callback_on_restart enabled.
 * decode only parses a JSON array and stores nothing. update sets the flag on the first stored
 * toggle with the same name, or adds the toggle when no name matches.
 */
package com.minolin.tapsdk.storage

import com.minolin.tapsdk.models.configuration.TRSdkFeatureToggle
import com.minolin.tapsdk.utils.LogUtils
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

object SdkFeatureToggleStorage {

    private const val LOG_TAG = "SdkFeatureToggles"
    private val toggles = mutableSetOf<TRSdkFeatureToggle>(
        TRSdkFeatureToggle(
            name = "retry_last_callback_on_restart",
            isEnabled = true
        )
    )

    private val json = Json {
        this.ignoreUnknownKeys = true
    }

    fun decode(toggleJson: String): List<TRSdkFeatureToggle> {
        return this.json.decodeFromString<List<TRSdkFeatureToggle>>(toggleJson)
    }

    fun isEnabled(name: String): Boolean {
        // A name with no stored toggle reads as false, but a decoded toggle that lacks is_enabled
        // is true.
        return this.toggles.firstOrNull { it -> it.name == name }?.isEnabled ?: false
    }

    fun update(toggle: TRSdkFeatureToggle) {
        LogUtils.internal(LOG_TAG, "Updating toggle: $toggle")
        val existingToggle = this.toggles.firstOrNull { it.name == toggle.name }
        if (existingToggle != null) {
            existingToggle.isEnabled = toggle.isEnabled
        } else {
            this.toggles.add(toggle)
        }
    }
}
