/*
 * Reads the active crew from native code and emits it on the Single.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.crew.model.CrewModel
import io.reactivex.SingleEmitter

internal class LocalUserBridgeGetActiveCrewAction(
    private val bridge: LocalUserBridge,
    private val emitter: SingleEmitter<CrewModel>
) : () -> Unit {
    override fun invoke() {
        val crew = bridge.nativeGetActiveCrew()
        // A Single cannot emit null, so a missing crew is sent as CrewModel.EMPTY.
        if (crew == null) {
            emitter.onSuccess(CrewModel.EMPTY)
        } else {
            emitter.onSuccess(crew)
        }
    }
}
