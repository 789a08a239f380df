/*
 * Wraps the Play Billing client behind the BillingManager interface: it connects, queries in-app
 * sku details, launches purchases, and verifies, consumes and caches completed purchases. Results
 * go out through one shared stream of BillingUpdate values. connectService, onPurchasesUpdated and
 * the purchase helpers emit into that stream, and startPurchaseFlow gives callers a view of it
 * that ends at the first Finished. A purchase passes signature verification, then consumption,
 * then caching in BillingSharedPreferences before an acknowledged update is sent. Coroutines run
 * in a MainScope, with sku and purchase queries moved to the IO dispatcher.
 */
package com.valritix.android.billing

import android.app.Activity
import android.content.Context
import android.widget.Toast
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClient.SkuType
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.consumePurchase
import com.android.billingclient.api.queryPurchasesAsync
import com.android.billingclient.api.querySkuDetails
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.sharedpreferences.BillingSharedPreferences
import com.valritix.android.utils.DigestUtils
import com.hr.iap.BillingManager
import com.hr.models.purchase.BillingUpdate
import com.hr.models.purchase.Purchase
import com.hr.models.purchase.SkuDetails
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import com.android.billingclient.api.Purchase as BillingPurchase

/**
 * Coroutines launched by this class use the delegated MainScope, so they start on the main thread.
 */
class GoogleBillingManager(
    internal val context: Context,
    private val billingSharedPreferences: BillingSharedPreferences
) : BillingManager, PurchasesUpdatedListener, CoroutineScope by MainScope() {

    /**
     * Registering this manager as the listener routes every purchase-flow result to
     * onPurchasesUpdated.
     */
    internal val billingClient: BillingClient = BillingClient.newBuilder(context)
        .setListener(this)
        .enablePendingPurchases()
        .build()

    /**
     * There is no replay. tryEmit with no collector drops the update and still succeeds. With a
     * slow collector, up to 5 untaken updates can queue, and tryEmit drops a sixth because its
     * false result is ignored.
     */
    private val updates = MutableSharedFlow<BillingUpdate>(extraBufferCapacity = 5)
    /**
     * Holds the last error toast shown; showBillingError cancels it before showing the next, so
     * messages do not stack.
     */
    private var errorToast: Toast? = null
    /** Every sku asked about so far, in the order first asked. */
    private val allSkus = CopyOnWriteArrayList<String>()

    init {
        printBillLog("Creating Billing Manager")
    }

    override fun connectService() {
        // Connected is emitted only if connect returns without a BillingClientException; otherwise
        // Unavailable is emitted.
        launch {
            try {
                billingClient.connect()
                updates.tryEmit(BillingUpdate.Connected)
            } catch (e: BillingClientException) {
                printBillLog("Billing client unavailable")
                updates.tryEmit(BillingUpdate.Unavailable)
            }
        }
    }

    override suspend fun querySkuDetails(skuList: List<String>): List<SkuDetails> {
        printBillLog("Querying sku details $skuList")
        // Skus are recorded before the request, so they are remembered even if the query fails.
        // Duplicates are skipped: asking for [a, b] then [b, c] leaves [a, b, c].
        allSkus.addAllAbsent(skuList)
        return try {
            // A BillingClientException from here or from the query ends in an error toast and an
            // empty result.
            billingClient.ensureReady()

            val params = SkuDetailsParams.newBuilder().apply {
                setSkusList(skuList)
                setType(SkuType.INAPP)
            }

            // The query runs on the IO dispatcher and yields the billing result plus a possibly
            // null list.
            val (billingResult, skuDetailsList) = withContext(Dispatchers.IO) {
                val skuDetailsParams = params.build()
                billingClient.querySkuDetails(skuDetailsParams)
            }

            printBillLog("Sku query complete with response code ${billingResult.responseCode} and " +
                    "sku list of size: ${skuDetailsList?.size ?: 0}")

            // A null list becomes an empty list; the response code is only logged here, never
            // checked.
            skuDetailsList?.map { it.toSkuDetails() } ?: emptyList()

        } catch (e: BillingClientException) {
            showBillingError(e)
            return emptyList()
        }
    }

    override suspend fun queryAllSkuDetails(): List<SkuDetails> {
        // Re-queries every sku seen so far in one request; if nothing has been queried yet, it
        // sends an empty sku list.
        return querySkuDetails(allSkus)
    }

    private fun verifyValidSignature(signedData: String, signature: String): Boolean {
        return try {
            // Passes the embedded key string, the signed data and the signature to the
            // three-argument verifyPurchase; an IOException counts as not valid.
            verifyPurchase(
                "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAql4HWfUCs4VwAmLNV6QrYALjX5JhI3knCguwvrLyL8DZ6QaakbOrcyncbSJqlNxQolsI13opf4x6TdS6wUVMC8QZnG8ZuVI75+PHDPHc9ZkU9vTdQgf9kXmxclGc0JyzqG+DJ1+R2CGuKXcLgVACxSm5JG9tWARGA1HhLSyp2GXPpGU/Kls2qmtm0NYtGTnWub0qDiMMlpWfZUzQ24DMoAEb5ANkVN0qn7fsWmFTHnbW2kgmCjLZGkEagk2e5ZdVC0feX0N9Et8APWVC7+GOkssx9ShBjdwTaLTFVS3DnhK1cysjuyyo/M31E23ldYj6Gv40Iewgx7+Jmf5JT4YBDwIDAQAB",
                signedData,
                signature
            )
        } catch (e: IOException) {
            printBillLog("Got an exception trying to validate a purchase: $e")
            false
        }
    }

    private fun verifyPurchase(purchase: Purchase): Boolean {
        // The receipt JSON is the signed data that is checked against the purchase signature.
        return verifyValidSignature(purchase.receiptJson, purchase.signature)
    }

    private suspend fun acknowledgePurchase(purchase: Purchase): String? {
        printBillLog("Acknowledging purchase: $purchase")
        return try {
            billingClient.ensureReady()

            // An already acknowledged purchase keeps its token, and the client is not called.
            if (purchase.isAcknowledged) {
                purchase.purchaseToken
            } else {
                val params = ConsumeParams.newBuilder().apply {
                    setPurchaseToken(purchase.purchaseToken)
                }.build()
                // Consumes the purchase and returns its token only on OK. Any other code yields
                // null, and the caller then skips caching.
                val (billingResult, token) = billingClient.consumePurchase(params)
                if (billingResult.responseCode == BillingResponseCode.OK) token else null
            }
        } catch (e: BillingClientException) {
            showBillingError(e)
            null
        }
    }

    override suspend fun processUnacknowledgedPurchases(): Boolean {
        try {
            // Only in-app purchases are queried, on the IO dispatcher.
            val purchasesResult = withContext(Dispatchers.IO) {
                billingClient.queryPurchasesAsync(SkuType.INAPP)
            }
            val purchases = purchasesResult.purchasesList
                .filterNot { it.isAcknowledged }

            printBillLog("Unacknowledged purchases count: ${purchases.size}")

            // Returns true when at least one unacknowledged purchase was found, whether or not
            // each one then passed verification and consumption.
            if (purchases.isEmpty()) return false

            for (purchase in purchases) {
                // Purchases are processed one at a time; unlike a live purchase, no Finished is
                // emitted.
                processQueriedPurchase(purchase.toPurchase())
            }
            return true
        } catch (e: Exception) {
            printBillLog("Caught exception on processing unacknowledged purchases: $e")
            return false
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, billingPurchases: List<BillingPurchase>?) {
        when (billingResult.responseCode) {
            BillingResponseCode.OK -> {
                val purchases = billingPurchases?.map { it.toPurchase() } ?: emptyList()
                // runBlocking blocks the calling thread until each purchase is verified, consumed
                // and cached in turn; a null list processes nothing.
                purchases.forEach { purchase -> runBlocking { processPurchase(purchase) } }
            }
            // Every branch other than OK emits its own update followed by Finished, which ends the
            // collector returned by startPurchaseFlow.
            BillingResponseCode.USER_CANCELED -> {
                printBillLog("Purchases updated - user cancelled the purchase flow - skipping")
                updates.tryEmit(BillingUpdate.UserCancelled)
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.SERVICE_UNAVAILABLE -> {
                // Only this branch and SERVICE_DISCONNECTED also report to Crashlytics.
                FirebaseCrashlytics.getInstance().recordException(
                    Throwable("Billing Manager - Service unavailable")
                )
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.BILLING_UNAVAILABLE -> {
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.ITEM_UNAVAILABLE -> {
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.DEVELOPER_ERROR -> {
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.ERROR -> {
                printBillLog("Purchase error")
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.FEATURE_NOT_SUPPORTED -> {
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.ITEM_ALREADY_OWNED -> {
                printBillLog("onPurchasesUpdated() - item already owned")
                updates.tryEmit(BillingUpdate.ItemAlreadyOwned)
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.ITEM_NOT_OWNED -> {
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
            BillingResponseCode.SERVICE_DISCONNECTED -> {
                FirebaseCrashlytics.getInstance().recordException(
                    Throwable("Billing Manager - Service disconnected")
                )
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
            else -> {
                printBillLog("onPurchasesUpdated() got unknown resultCode: ${billingResult.responseCode}")
                updates.tryEmit(BillingUpdate.Error(billingResult.responseCode))
                updates.tryEmit(BillingUpdate.Finished)
            }
        }
    }

    override fun startPurchaseFlow(activity: Any, skuDetails: SkuDetails, userId: String): Flow<BillingUpdate> {
        // The account id sent to billing is the MD5 hash of userId, not the id itself.
        val userIdMd5 = DigestUtils.md5Hash(userId)
        // Launched at once, before the caller collects; updates emitted before collection starts
        // are not replayed to the returned flow.
        launch {
            try {
                billingClient.ensureReady()

                val purchaseParams = BillingFlowParams.newBuilder().apply {
                    setObfuscatedAccountId(userIdMd5)
                    setSkuDetails(skuDetails.toSkuDetails())
                }

                // Precondition: activity must be an Activity, or this cast throws.
                billingClient.launchBillingFlow(activity as Activity, purchaseParams.build())
            } catch (e: BillingClientException) {
                showBillingError(e)
                // Emitting Finished lets the returned flow complete when billing could not be
                // launched.
                updates.tryEmit(BillingUpdate.Finished)
            }
        }

        // Relays every update until the purchase flow reports Finished
        return flow {
            // onEach runs before the predicate, so Finished itself is emitted downstream before
            // first stops collecting.
            updates
                .onEach { emit(it) }
                .first { it is BillingUpdate.Finished }
        }
    }

    private suspend fun processPurchase(purchase: Purchase) {
        // A purchase that fails verification is dropped, and no update is emitted.
        if (!verifyPurchase(purchase)) return
        val token = acknowledgePurchase(purchase)
        if (token != null) {
            // Caching happens only after consumption succeeded; the acknowledged update and
            // Finished then close the purchase flow.
            billingSharedPreferences.cachePurchase(purchase.orderId, purchase.receiptJson, purchase.signature)
            updates.tryEmit(BillingUpdate.PurchaseAcknowledged(purchase))
            updates.tryEmit(BillingUpdate.Finished)
        }
    }

    private suspend fun processQueriedPurchase(purchase: Purchase) {
        if (!verifyPurchase(purchase)) return
        val token = acknowledgePurchase(purchase)
        if (token != null) {
            billingSharedPreferences.cachePurchase(purchase.orderId, purchase.receiptJson, purchase.signature)
            updates.tryEmit(BillingUpdate.PurchaseAcknowledged(purchase))
        }
    }

    /**
     * Runs on the main scope because a Toast is shown from the main thread; an exception with a
     * null message shows nothing.
     */
    private fun showBillingError(e: BillingClientException) = launch {
        e.message?.let { message ->
            errorToast?.cancel()
            errorToast = Toast.makeText(context, message, Toast.LENGTH_LONG).apply {
                show()
            }
        }
    }

    /**
     * sku takes only the first of the purchase's skus; an empty list makes first() throw
     * NoSuchElementException.
     */
    private fun BillingPurchase.toPurchase(): Purchase {
        return Purchase(
            receiptJson = originalJson,
            signature = signature,
            sku = skus.first(),
            orderId = orderId,
            isAcknowledged = isAcknowledged,
            purchaseToken = purchaseToken
        )
    }
}
