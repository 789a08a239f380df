/*
 * When invoked, reads the active event type from the bridge and completes the Single with that
 * value unchanged.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.EventType
import io.reactivex.SingleEmitter

class ActiveEventTypeEmitter(
    private val emitter: SingleEmitter<EventType>,
    private val eventBridge: EventBridge
) : () -> Unit {
    override fun invoke() {
        emitter.onSuccess(eventBridge.nativeActiveEventType())
    }
}
