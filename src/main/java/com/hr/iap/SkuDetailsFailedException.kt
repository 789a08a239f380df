/*
 * Runtime exception that carries an IAP id, a response code and a debug message, and puts all
 * three into its message.
 */
package com.hr.iap

import com.hr.models.IapId

data class SkuDetailsFailedException(
    val iapId: IapId,
    val responseCode: Int,
    val debugMessage: String?,
) : RuntimeException(
    "Sku details failed for ${iapId.value}, responseCode=$responseCode, debugMessage=$debugMessage",
)
