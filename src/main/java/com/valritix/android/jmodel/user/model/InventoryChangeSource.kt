/*
 * Sources of an inventory change. Callers resolve them through a lookup by constant name.
 */
package com.valritix.android.jmodel.user.model

import androidx.annotation.Keep

enum class InventoryChangeSource(private val source: Int) {
    InventoryChangeSource_Unknown(0),
    InventoryChangeSource_RewardVideo(1),
    InventoryChangeSource_Offerwall(2),
    InventoryChangeSource_ServerReward(3),
    InventoryChangeSource_TradeCancelled(3);

    companion object {
        /**
         * valueOf matches the exact constant name. Any unmatched name returns
         * InventoryChangeSource_Unknown instead of throwing.
         */
        @Keep
        @JvmStatic
        fun getInventoryChangeSourceByName(name: String): InventoryChangeSource {
            return try {
                InventoryChangeSource.valueOf(name)
            } catch (t: Throwable) {
                InventoryChangeSource.InventoryChangeSource_Unknown
            }
        }
    }
}
