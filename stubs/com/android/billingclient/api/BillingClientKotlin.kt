// Stand-in for Google Play Billing's Kotlin extensions (billing-ktx): suspending forms of the
// BillingClient stand-in's callbacks.
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

data class SkuDetailsResult(val billingResult: BillingResult, val skuDetailsList: List<SkuDetails>?)

data class PurchasesResult(val billingResult: BillingResult, val purchasesList: List<Purchase>)

data class ConsumeResult(val billingResult: BillingResult, val purchaseToken: String?)

suspend fun BillingClient.querySkuDetails(params: SkuDetailsParams): SkuDetailsResult =
    suspendCancellableCoroutine { c ->
        querySkuDetailsAsync(params) { result, list -> c.resume(SkuDetailsResult(result, list)) }
    }

suspend fun BillingClient.queryPurchasesAsync(skuType: String): PurchasesResult =
    suspendCancellableCoroutine { c ->
        queryPurchasesAsync(skuType) { result, list -> c.resume(PurchasesResult(result, list)) }
    }

suspend fun BillingClient.consumePurchase(params: ConsumeParams): ConsumeResult =
    suspendCancellableCoroutine { c ->
        consumeAsync(params) { result, token -> c.resume(ConsumeResult(result, token)) }
    }
