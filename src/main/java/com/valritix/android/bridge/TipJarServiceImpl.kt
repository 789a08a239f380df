/*
 * Turns the callback-based tipping services into the suspend and Flow API of TipJarService. Each
 * suspend call posts its service request onto the task runner from BridgeModule.cocosTaskRunner().
 * It then suspends until the service callback resumes the continuation with the result. Claim and
 * fetch results are mapped to model types, and a null from the service stays null. Owner updates
 * come from a notifier listener wrapped in callbackFlow, whose token is invalidated when
 * collection stops.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toPrice
import com.valritix.android.bridge.mapper.toTipJar
import com.valritix.android.gluecodium.inventory.CurrencyCost
import com.valritix.android.gluecodium.tipping.ClaimTipJarService
import com.valritix.android.gluecodium.tipping.TipJarClaimedGoldUpdateNotifier
import com.valritix.android.gluecodium.tipping.TipJarDeleteRecentService
import com.hr.models.Price
import com.hr.models.TipJar
import com.hr.tipjar.TipJarOwnerUpdate
import com.hr.tipjar.TipJarService
import kotlin.coroutines.resume
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.suspendCancellableCoroutine

class TipJarServiceImpl(
    private val tipJarService: com.valritix.android.gluecodium.tipping.TipJarService,
    private val claimTipJarService: ClaimTipJarService,
    private val deleteService: TipJarDeleteRecentService,
    private val tipJarUpdateNotifier: TipJarClaimedGoldUpdateNotifier
) : TipJarService {
    override suspend fun claimTips(tipJarId: String): Price? {
        // The claim request runs inside the posted task, not on the caller's thread, and the
        // coroutine waits here until the claim callback delivers a cost or null.
        val currencyCost = suspendCancellableCoroutine<CurrencyCost?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                claimTipJarService.claimTipJarContents(
                    tipJarId,
                    { cost -> continuation.resume(cost) }
                )
            }
        }
        // Mapping failures are logged and reported, then rethrown
        return runCatching { currencyCost?.toPrice() }
            .onFailure {
                // Since the failure is rethrown, getOrNull below only ever returns the mapped
                // price or the null passed through from the service.
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
                throw it
            }
            .getOrNull()
    }

    override suspend fun getTipJar(tipJarId: String): TipJar? {
        val tipJar = suspendCancellableCoroutine<com.valritix.android.gluecodium.tipping.TipJar?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                tipJarService.fetchTipJar(
                    tipJarId,
                    { jar -> continuation.resume(jar) }
                )
            }
        }
        // The fetch uses the same mapping and error handling as claimTips.
        return runCatching { tipJar?.toTipJar() }
            .onFailure {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
                throw it
            }
            .getOrNull()
    }

    /**
     * The Boolean from the delete callback is returned as it is, with no mapping or error
     * handling.
     */
    override suspend fun deleteTipMessage(id: String): Boolean {
        return suspendCancellableCoroutine<Boolean> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                deleteService.deleteRecentTip(
                    id,
                    { result -> continuation.resume(result) }
                )
            }
        }
    }

    override fun getTipJarOwnerUpdates(): Flow<TipJarOwnerUpdate> = callbackFlow {
        // The listener is not a coroutine and cannot suspend, so each update is handed to the flow
        // with trySend.
        val listenerToken = tipJarUpdateNotifier.observeClaimedGold { update ->
            trySend(
                TipJarOwnerUpdate(
                    update.tipJarId,
                    update.currencyCollected.toPrice(),
                    update.furnitureRenderState,
                    update.tippersCount
                )
            )
        }
        // callbackFlow requires awaitClose, which keeps the flow open until the collector cancels;
        // invalidating the token there removes the notifier listener.
        awaitClose { listenerToken.invalidate() }
    }
}
