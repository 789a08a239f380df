/*
 * Maps each trade event key to two string resources, one for when the local user acted and one for
 * when another user did. fromKey looks up an entry by its key.
 */
package com.valritix.android.featurecommon.extensions

import androidx.annotation.StringRes
import org.cocos2dx.lib.R

enum class TradeMessage(val key: String, @StringRes val localUserResId: Int, @StringRes val otherUsedResId: Int) {
    Created("created", R.string.you_created_trade, R.string.user_created_trade),
    Updated("updated", R.string.you_updated_trade, R.string.user_updated_trade),
    Unlocked("unlocked", R.string.you_unlocked_trade, R.string.user_unlocked_trade),
    Locked("locked", R.string.you_locked_trade, R.string.user_locked_trade),
    Accepted("accepted", R.string.you_accepted_trade, R.string.user_accepted_trade),
    Cancelled("cancelled", R.string.you_cancelled_trade, R.string.user_cancelled_trade),
    Collected("collected", R.string.you_collected_trade, R.string.user_collected_trade);

    companion object {
        /**
         * Scans all seven entries in order. An unknown key, or one that differs only in case,
         * gives null.
         */
        fun fromKey(key: String): TradeMessage? = values().firstOrNull { it.key == key }
    }
}
