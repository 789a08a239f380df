/*
 * Lists the kinds of limited sale a collection can have.
 */
package com.valritix.android.jmodel.shop.model

import androidx.annotation.Keep

@Keep
enum class LimitedSaleModelType {
    None,
    LimitedStock,
    LimitedTime;

    companion object {
        // Unknown names fall back to None
        @JvmStatic
        fun getLimitedSaleModelTypeByName(name: String): LimitedSaleModelType =
            runCatching { valueOf(name) }.getOrDefault(None)
    }
}
