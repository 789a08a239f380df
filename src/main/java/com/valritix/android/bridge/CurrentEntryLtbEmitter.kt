/*
 * Emits the model returned by nativeEntryCurrentLTB, falling back to LuckyTokenBoostModel.NULL
 * when the bridge returns null, so subscribers get a value rather than an error.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel
import io.reactivex.SingleEmitter

class CurrentEntryLtbEmitter(
    private val eventBridge: EventBridge,
    private val emitter: SingleEmitter<LuckyTokenBoostModel>
) : () -> Unit {
    override fun invoke() {
        eventBridge.nativeEntryCurrentLTB()?.let {
            emitter.onSuccess(it)
        } ?: emitter.onSuccess(LuckyTokenBoostModel.NULL)
    }
}
