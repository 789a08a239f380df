/*
 * Lists lucky wheel spin kinds and resolves one from its name.
 */
package com.valritix.android.jmodel.shop.model

import androidx.annotation.Keep

enum class LuckyWheelSpinType {
    LuckyWheelSpinType_FreeSpin,
    LuckyWheelSpinType_AdSpin;

    companion object {
        // Unknown names fall back to a free spin
        @Keep
        @JvmStatic
        fun getLuckyWheelSpinTypeByName(name: String): LuckyWheelSpinType =
            runCatching {
                // The match is exact, so "FreeSpin" without the prefix falls back to a free spin.
                valueOf(name)
            }
                .getOrDefault(LuckyWheelSpinType_FreeSpin)
    }
}
