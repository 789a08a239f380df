/*
 * Lists the two kinds of tip and turns a name into one without throwing.
 */
package com.valritix.android.jmodel.inbox.model

import androidx.annotation.Keep

@Suppress("unused")
enum class TipType {
    TipType_User,
    TipType_TipJar,
    ;

    companion object {
        // Unknown names fall back to TipType_User
        @Keep @Suppress("unused")
        @JvmStatic
        fun getTipTypeByName(name: String): TipType {
            // valueOf needs the exact constant name, so "TipJar" is caught and returns
            // TipType_User.
            return runCatching {
                valueOf(name)
            }.getOrDefault(TipType_User)
        }
    }
}
