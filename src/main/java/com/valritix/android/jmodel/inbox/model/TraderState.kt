/*
 * Lists trader states, each paired with an int code from 0 to 3, and looks a state up by its
 * constant name.
 */
package com.valritix.android.jmodel.inbox.model

import androidx.annotation.Keep

enum class TraderState(val state: Int) {
    TraderState_NONE(0),
    TraderState_Locked(1),
    TraderState_Accepted(2),
    TraderState_Collected(3);

    companion object {
        // Unknown names fall back to TraderState_NONE
        @Keep
        @JvmStatic
        fun getTraderStateByName(name: String): TraderState {
            // Matching is by constant name, not by the state code: "1" returns TraderState_NONE,
            // not TraderState_Locked.
            return runCatching {
                valueOf(name)
            }.getOrDefault(TraderState_NONE)
        }
    }
}
