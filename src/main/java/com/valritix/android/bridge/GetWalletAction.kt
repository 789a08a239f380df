/*
 * Callable that reads the wallet model from the native bridge and delivers it as the one result of
 * the Single emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.user.model.WalletModel
import io.reactivex.SingleEmitter

class GetWalletAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<WalletModel>
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativeGetWallet())
    }
}
