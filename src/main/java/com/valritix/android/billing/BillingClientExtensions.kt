package com.valritix.android.billing

import android.util.Base64
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.hr.models.purchase.SkuDetails
import java.io.IOException
import java.security.KeyFactory
import java.security.Signature
import java.security.SignatureException
import java.security.spec.X509EncodedKeySpec
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import com.android.billingclient.api.SkuDetails as BillingSkuDetails

/** The billing client could not do what was asked; the message is shown to the user. */
class BillingClientException(message: String) : Exception(message)

internal fun printBillLog(message: String) {
    Log.d("GoogleBillingManager", message)
}

/** Connects to the store; an answer other than OK, or a dropped connection, throws. */
suspend fun BillingClient.connect() = suspendCancellableCoroutine<Unit> { continuation ->
    startConnection(object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (!continuation.isActive) return
            if (billingResult.responseCode == BillingResponseCode.OK) continuation.resume(Unit)
            else continuation.resumeWithException(BillingClientException(billingResult.debugMessage))
        }

        override fun onBillingServiceDisconnected() {
            if (continuation.isActive) continuation.resumeWithException(BillingClientException("Billing service disconnected"))
        }
    })
}

suspend fun BillingClient.ensureReady() {
    if (!isReady) connect()
}

/**
 * Whether signature is the store's RSA (SHA1withRSA) signature of signedData under the base64
 * public key; a key that can't be read throws IOException.
 */
internal fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
    if (signedData.isEmpty() || signature.isEmpty()) return false
    val key = try {
        KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)))
    } catch (e: Exception) {
        throw IOException("Invalid public key", e)
    }
    return try {
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(signedData.toByteArray())
            verify(Base64.decode(signature, Base64.DEFAULT))
        }
    } catch (e: IllegalArgumentException) {
        false
    } catch (e: SignatureException) {
        false
    }
}

internal fun BillingSkuDetails.toSkuDetails() = SkuDetails(sku, price, priceAmountMicros, priceCurrencyCode, originalJson)

internal fun SkuDetails.toSkuDetails() = BillingSkuDetails(originalJson)
