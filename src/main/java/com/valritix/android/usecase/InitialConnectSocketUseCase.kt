package com.valritix.android.usecase

import com.google.firebase.iid.FirebaseInstanceId
import com.helpshift.Helpshift
import com.hr.iap.BillingManager
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.ShopBridge
import com.valritix.android.usecase.login.SetUserIdentityCallable
import com.valritix.android.usecase.login.TrackBoughtGoldAction
import io.reactivex.Completable
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.tasks.await

/**
 * Connects the socket of a logged-in session, then sets the user's identity and redeems what
 * was bought but not yet granted (SetUserIdentityCallable).
 */
class InitialConnectSocketUseCase(
    private val coreBridge: CoreBridge,
    val localUserBridge: LocalUserBridge,
    private val shopBridge: ShopBridge,
    private val billingManager: BillingManager
) {

    data class UserIdentifyData(val username: String, val userId: String, val sessionToken: String, val email: String)

    /** Completes once the session is set up after the socket connects. */
    fun execute(): Completable = coreBridge.connectSocket().firstOrError().ignoreElement()
        .doOnComplete { CoreBridge.setShouldAutoConnectSocket(true) }
        .andThen(Completable.defer(SetUserIdentityCallable(this)))

    /** The support service knows the user by id, name and email. */
    fun identify(data: UserIdentifyData): Completable = Completable.fromAction {
        Helpshift.login(mapOf("userId" to data.userId, "userName" to data.username, "userEmail" to data.email))
    }

    /** Hands this device's push token to the server. */
    fun registerForPush(): Completable = rxCompletable {
        coreBridge.publishPushToken(FirebaseInstanceId.getInstance().instanceId.await().token).await()
    }

    fun processUnacknowledgedPurchases(): Completable = rxCompletable { billingManager.processUnacknowledgedPurchases() }

    /**
     * Sends each cached receipt (the old receipt set, then the receipts cached by order id) to the
     * server for its gold; a receipt leaves the cache only once the server took it.
     */
    fun processCachedPurchases(): Completable = rxCompletable {
        val receipts = shopBridge.getCachedPurchases().map { it to "" } +
            shopBridge.getExtendedCachedPurchases().purchases.map { (orderId, purchase) -> purchase.purchaseJson to orderId }
        receipts.forEach { (purchaseJson, orderId) ->
            TrackBoughtGoldAction(purchaseJson, shopBridge.purchaseGold(purchaseJson, orderId, null).success).run()
        }
    }
}
