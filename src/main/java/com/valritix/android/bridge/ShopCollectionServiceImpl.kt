/*
 * Adapts the native shop bridge to the app's ShopCollectionService. A collection fetch is posted
 * to the Cocos task runner and awaited as a suspend call, and collection updates from the notifier
 * are streamed as a Flow. Native objects become app models through the mapper extensions.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toItemCollection
import com.valritix.android.bridge.mapper.toItemCollectionUpdate
import com.valritix.android.gluecodium.shop.FetchItemCollectionService
import com.valritix.android.gluecodium.shop.ItemCollectionUpdateNotifier
import com.hr.models.shop.ItemCollection
import com.hr.models.shop.ItemCollectionUpdate
import com.hr.shop.ShopCollectionService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class ShopCollectionServiceImpl(
    private val fetchItemCollectionService: FetchItemCollectionService,
    private val updateNotifier: ItemCollectionUpdateNotifier
) : ShopCollectionService {
    override suspend fun fetchItemCollection(collectionId: String): ItemCollection {
        // The native fetch has to run on the Cocos thread
        val result = suspendCancellableCoroutine<com.valritix.android.gluecodium.shop.ItemCollection?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                fetchItemCollectionService.fetchItemCollection(collectionId) { itemCollection ->
                    continuation.resume(itemCollection)
                }
            }
        }
        // A null collection skips mapping, so the final non-null assertion throws
        // NullPointerException, and that exception is not recorded in Crashlytics.
        return runCatching { result?.toItemCollection() }
            .onFailure {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
                // After the failure is logged and recorded, the mapping exception itself is
                // rethrown to the caller.
                throw it
            }
            .getOrNull()!!
    }

    override suspend fun observeItemCollectionUpdates(): Flow<ItemCollectionUpdate> = callbackFlow<ItemCollectionUpdate> {
        val token = updateNotifier.observeItemCollectionUpdated {
            // trySend does not suspend, so the native callback returns at once.
            trySend(it.toItemCollectionUpdate())
        }
        // Keeps the flow open until collection stops, then invalidates the token so the notifier
        // stops calling back.
        awaitClose { token.invalidate() }
    }
}
