/*
 * Turns the inventory glue layer's change listener into cold Kotlin Flows that each emit Unit only
 * for one item type. Each collection registers its own listener and gets its own token, and
 * cancelling the collector releases it.
 */
package com.valritix.android.bridge

import com.valritix.android.gluecodium.inventory.GameItemType
import com.hr.inventory.InventoryUpdateNotifier
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class InventoryUpdateNotifierImpl(
    private val inventoryUpdateNotifier: com.valritix.android.gluecodium.inventory.InventoryUpdateNotifier,
) : InventoryUpdateNotifier {
    fun observeFurnitureUpdate(): Flow<Unit> = callbackFlow {
        val token = inventoryUpdateNotifier.observeInventoryChange {
            // Changes for other item types are dropped, so collectors hear only about furniture
            // changes.
            if (it == GameItemType.FURNITURE) {
                // trySend does not suspend inside the native callback and reports failure instead
                // of throwing when the channel cannot accept the value.
                trySend(Unit)
            }
        }

        // Keeps the flow open until the collector cancels, then invalidates the token so the
        // native listener stops firing.
        awaitClose {
            token.invalidate()
        }
    }

    override fun observeEmotesUpdate(): Flow<Unit> = callbackFlow {
        val token = inventoryUpdateNotifier.observeInventoryChange {
            if (it == GameItemType.EMOTE) {
                trySend(Unit)
            }
        }

        awaitClose {
            token.invalidate()
        }
    }
}
