/*
 * Emits the boost items the bridge reports for a theme index and lucky gacha flag.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.inbox.model.GameItemModel
import io.reactivex.SingleEmitter

class BoostItemsEmitter(
    private val eventBridge: EventBridge,
    private val themeIx: Int,
    private val forLuckyGacha: Boolean,
    private val emitter: SingleEmitter<Array<GameItemModel>>
) : () -> Unit {
    override fun invoke() {
        // A null array from the bridge fails the Single with a "No items" error; tryOnError is
        // used so a disposed subscriber is not handed the error.
        eventBridge.nativeBoostItems(themeIx, forLuckyGacha)?.let {
            emitter.onSuccess(it)
        } ?: emitter.tryOnError(RuntimeException("No items"))
    }
}
