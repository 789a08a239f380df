/*
 * Exposes two purchase calls as suspend functions over a callback-based service. Each request is
 * posted to the task runner from BridgeModule, and the coroutine resumes with whatever the
 * callback passes. The collection purchase maps its result and reports mapping failures, while the
 * single-item purchase returns the callback's Boolean unchanged.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.bridge.mapper.toPurchaseCollectionItemResult
import com.valritix.android.gluecodium.shop.PurchaseItemCollectionResult
import com.valritix.android.gluecodium.shop.PurchaseItemService as GluecodiumPurchaseItemService
import com.hr.models.CollectionItem
import com.hr.models.GameItem
import com.hr.models.shop.PurchaseCollectionItemResult
import com.hr.shop.PurchaseItemService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PurchaseItemServiceImpl(
    private val purchaseItemService: GluecodiumPurchaseItemService,
) : PurchaseItemService {

    override suspend fun purchaseCollectionItem(item: CollectionItem): PurchaseCollectionItemResult {
        val result = suspendCancellableCoroutine<PurchaseItemCollectionResult?> { continuation ->
            BridgeModule.cocosTaskRunner.invoke().postTask {
                // The collection is passed only by its id, and the section index, offer index and
                // amount are widened to Long for the service.
                purchaseItemService.purchaseCollectionItem(
                    item.collection.id,
                    item.sectionIndex.toLong(),
                    item.offerIndex.toLong(),
                    item.amount.value.toLong()
                ) { purchaseItemCollectionResult ->
                    continuation.resume(purchaseItemCollectionResult)
                }
            }
        }
        // Because onFailure rethrows, getOrNull is reached only after a successful mapping; a null
        // result then makes !! throw.
        return runCatching {
            result?.toPurchaseCollectionItemResult()
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
            throw it
        }.getOrNull()!!
    }

    override suspend fun purchaseItem(item: GameItem): Boolean {
        return suspendCancellableCoroutine { continuation ->
            BridgeModule.cocosTaskRunner.invoke().postTask {
                // The item is converted with toGameItem before the call; this path has no logging
                // or reporting around it.
                purchaseItemService.purchaseItem(item.toGameItem()) { purchaseItem ->
                    continuation.resume(purchaseItem)
                }
            }
        }
    }

}
