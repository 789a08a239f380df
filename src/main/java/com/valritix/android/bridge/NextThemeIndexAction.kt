/*
 * Emits the next theme index reported by the native call, with no error path of its own.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class NextThemeIndexAction(
    private val emitter: SingleEmitter<Int>,
    private val bridge: EventBridge
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativeNextThemeIndex())
    }
}
