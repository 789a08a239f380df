/*
 * Names the two trade changes, add and remove, and maps a name string to one without throwing.
 */
package com.valritix.android.jmodel.inbox.model

import androidx.annotation.Keep

@Keep
enum class TradeChangeType {
    TradeChangeType_Add,
    TradeChangeType_Remove,
    ;

    companion object {
        // Unknown names fall back to TradeChangeType_Add
        @Keep
        @JvmStatic
        fun getTradeChangeTypeByName(name: String): TradeChangeType {
            // Only exact constant names match, so "Remove" is caught and returns
            // TradeChangeType_Add.
            return runCatching {
                valueOf(name)
            }.getOrDefault(TradeChangeType_Add)
        }
    }
}
