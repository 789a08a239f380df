/*
 * Emits the event end time from the bridge after passing it through secondsAsMilliseconds.
 */
package com.valritix.android.bridge

import com.hr.extensions.secondsAsMilliseconds
import io.reactivex.SingleEmitter

class EndsAtEmitter(
    private val eventBridge: EventBridge,
    private val emitter: SingleEmitter<Long>
) : () -> Unit {
    override fun invoke() {
        // A null end time means no active event, and the Single fails with "Event not active".
        eventBridge.nativeEndsAt()?.let {
            emitter.onSuccess(it.secondsAsMilliseconds())
        } ?: emitter.tryOnError(RuntimeException("Event not active"))
    }
}
