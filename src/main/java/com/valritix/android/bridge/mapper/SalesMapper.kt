package com.valritix.android.bridge.mapper

import com.hr.models.AvailableCount
import com.hr.models.IapId
import com.hr.models.IapSale
import com.hr.models.SaleId
import com.hr.models.StrikePriceMultiplier
import com.hr.models.Timestamp
import com.hr.models.UrlImage
import com.valritix.android.gluecodium.sales.InAppPurchaseSale

// The engine's in-app purchase sale as the app's, the same way IAPSaleModel.toIapSale reads it.
fun InAppPurchaseSale.toSale(): IapSale = IapSale(
    SaleId(saleId),
    IapId(inAppPurchaseId),
    UrlImage(backgroundImageUrl),
    endsAt?.let { Timestamp(it.time) },
    priceMultiplier?.let { StrikePriceMultiplier(it) },
    numberAvailable?.let { num -> maximumAvailable?.let { max -> AvailableCount(num, max) } },
    rewards.map { it.toGameItem() },
    rulesets.toList(),
    rulenames.toList()
)
