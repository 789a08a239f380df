/*
 * Emits the model returned by nativeCurrentLTB, or LuckyTokenBoostModel.NULL when that is null, so
 * the Single always succeeds; only the native getter differs from CurrentEntryLtbEmitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel
import io.reactivex.SingleEmitter

class CurrentLtbEmitter(
    private val eventBridge: EventBridge,
    private val emitter: SingleEmitter<LuckyTokenBoostModel>
) : () -> Unit {
    override fun invoke() {
        eventBridge.nativeCurrentLTB()?.let {
            emitter.onSuccess(it)
        } ?: emitter.onSuccess(LuckyTokenBoostModel.NULL)
    }
}
