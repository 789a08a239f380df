/*
 * Emits the event start time from the bridge, or fails the single when the native call returns
 * null, meaning no active event.
 */
package com.valritix.android.bridge

import com.hr.extensions.secondsAsMilliseconds

import io.reactivex.SingleEmitter

internal class StartsAtAction(
    private val bridge: EventBridge,
    private val emitter: SingleEmitter<Long>
) : () -> Unit {

    override fun invoke() {
        val startsAt = bridge.nativeStartsAt()
        if (startsAt == null) {
            emitter.tryOnError(RuntimeException("Event not active"))
        } else {
            // The native value goes through secondsAsMilliseconds before it is emitted.
            emitter.onSuccess(startsAt.secondsAsMilliseconds())
        }
    }
}
