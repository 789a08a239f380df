/*
 * On invoke, emits the current theme index from the bridge as an Int.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class CurrentThemeIndexEmitter(
    private val emitter: SingleEmitter<Int>,
    private val eventBridge: EventBridge
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(eventBridge.nativeCurrentThemeIndex())
    }
}
