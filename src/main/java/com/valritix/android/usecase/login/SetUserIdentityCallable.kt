/*
 * Assembles one login step as a deferred Completable. It combines the local username, user id,
 * session token and email into a single identity record, sends that to identify, and then runs
 * push registration and two purchase-processing steps one after another.
 */
package com.valritix.android.usecase.login

import com.valritix.android.bridge.CoreBridge
import com.valritix.android.usecase.InitialConnectSocketUseCase
import io.reactivex.CompletableSource
import io.reactivex.rxkotlin.Singles
import kotlinx.coroutines.rx2.rxSingle
import java.util.concurrent.Callable

class SetUserIdentityCallable(
        private val useCase: InitialConnectSocketUseCase
) : Callable<CompletableSource> {
    override fun call(): CompletableSource {
        CoreBridge.clLog("#5 Setting user identity")
        // Zip emits only after all four sources emit. If any source errors, the chain fails and
        // none of the later steps run, because each andThen subscribes only after the previous
        // Completable finishes.
        return Singles.zip(
                rxSingle { useCase.localUserBridge.getLocalUsername() },
                rxSingle { useCase.localUserBridge.getLocalUserId() },
                useCase.localUserBridge.getSessionToken(),
                useCase.localUserBridge.getEmail()
        ) { username, userId, sessionToken, email ->
            InitialConnectSocketUseCase.UserIdentifyData(username, userId, sessionToken, email)
        }.flatMapCompletable { useCase.identify(it) }
                .andThen(useCase.registerForPush())
                .andThen(useCase.processUnacknowledgedPurchases())
                .andThen(useCase.processCachedPurchases())
    }
}
