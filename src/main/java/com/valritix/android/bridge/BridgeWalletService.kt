/*
 * Bridges wallet data from the session, event bridge and update notifier into shared model types,
 * and passes affordability checks to the local user bridge. Wallet updates arrive as callbacks and
 * become a cold flow, so each collector registers its own observer.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.toWallet
import com.valritix.android.gluecodium.inventory.WalletUpdateNotifier
import com.valritix.android.gluecodium.session.SessionContext
import com.hr.models.EventWallet
import com.hr.models.Price
import com.hr.models.Wallet
import com.hr.wallet.WalletService
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class BridgeWalletService(private val localUserBridge: LocalUserBridge) : WalletService {
    // No price means nothing to pay.
    override suspend fun canAfford(price: Price?): Boolean {
        return price == null || localUserBridge.canAfford(price)
    }

    fun observeWalletChange(): Flow<Wallet> = callbackFlow {
        // trySend never suspends the callback, so an update is dropped if the flow's buffer is
        // full or the flow has closed.
        val token =
            WalletUpdateNotifier.getCurrent().observeWalletChange { gcWallet -> trySend(gcWallet.toWallet()) }
        // Stop observing once the collector goes away
        awaitClose { token.invalidate() }
    }

    fun getWallet(): Wallet =
        SessionContext.getCurrent().walletRepository.wallet.toWallet()

    fun getEventWallet(): EventWallet? =
        BridgeModule.eventBridge().getEventWallet().toEventWallet()
}
