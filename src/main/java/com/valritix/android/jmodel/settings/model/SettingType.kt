/*
 * Names the kinds of setting value. SettingType_Bool, with code 0, is the only constant, so the
 * name-lookup fallback returns it.
 */
package com.valritix.android.jmodel.settings.model

import androidx.annotation.Keep

enum class SettingType(private val type: Int) {

    SettingType_Bool(0);

    val value: Int
        @Keep get() = type

    companion object {

        // Unknown names fall back to SettingType_Bool
        @Keep
        @JvmStatic
        fun getSettingTypeByName(name: String): SettingType =
            runCatching { valueOf(name) }.getOrDefault(SettingType_Bool)

    }
}
