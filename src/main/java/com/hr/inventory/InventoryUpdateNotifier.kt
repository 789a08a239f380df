package com.hr.inventory

import kotlinx.coroutines.flow.Flow

/**
 * Internal service to listen for notifications when the user's inventory has changed.
 */

internal interface InventoryUpdateNotifier {

    /**
     * When the user's inventory of emotes changes, notify all listeners that the inventory has updated.
     **/
    fun observeEmotesUpdate(): Flow<Unit>
}
