/*
 * Response actions are forced update, retry or ok, and getActionTypeByName lets Java callers parse
 * a constant name.
 */
package com.valritix.android.jmodel.session.model

import androidx.annotation.Keep

enum class ResponseActionType {
    ResponseActionType_ForcedUpdate,
    ResponseActionType_Retry,
    ResponseActionType_Ok;

    companion object {
        @Keep
        @JvmStatic
        fun getActionTypeByName(name: String): ResponseActionType {
            // Any name that is not an exact constant name, such as "Retry", gives
            // ResponseActionType_Ok instead of throwing.
            return kotlin.runCatching { valueOf(name) }.getOrDefault(ResponseActionType_Ok)
        }
    }
}
