/*
 * Callable that hands a locale string to the native bridge and then signals completion, so
 * subscribers resume only after the native call returns.
 */
package com.valritix.android.bridge

import io.reactivex.CompletableEmitter

class SetAppLocaleAction(
    private val bridge: LocalUserBridge,
    private val locale: String,
    private val emitter: CompletableEmitter
) : () -> Unit {

    override fun invoke() {
        bridge.nativeSetAppLocale(locale)
        emitter.onComplete()
    }
}
