/*
 * Runs as a no-argument callable that reads the privilege from the native bridge and emits it once
 * to the waiting Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.user.model.PrivilegeType
import io.reactivex.SingleEmitter

class GetPrivilegeAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<PrivilegeType>
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativeGetPrivilege())
    }
}
