/*
 * Maps an IAPSaleModel to the IapSale domain type, wrapping each id and URL in its value type and
 * turning the endsAt seconds into a timestamp. Nullable fields stay null, arrays become lists, and
 * each reward goes through toGameItem.
 */
@file:JvmName("IAPSaleModelKt")

package com.valritix.android.jmodel.shop.model

import com.hr.models.AvailableCount
import com.hr.models.IapId
import com.hr.models.IapSale
import com.hr.models.SaleId
import com.hr.models.StrikePriceMultiplier
import com.hr.models.UrlImage
import com.hr.models.extensions.secondsToTimestamp

fun IAPSaleModel.toIapSale(): IapSale {
    return IapSale(
        SaleId(saleId),
        IapId(IAPId),
        UrlImage(bgImageUrl),
        endsAt?.let { secondsToTimestamp(it) },
        priceMultiplier?.let { StrikePriceMultiplier(it) },
        // Availability is only set when both counts are known
        numAvailable?.let { num -> maxAvailable?.let { max -> AvailableCount(num, max) } },
        rewards.map { it.toGameItem() },
        rulesets.toList(),
        ruleNames.toList()
    )
}
