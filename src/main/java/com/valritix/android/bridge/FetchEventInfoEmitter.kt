/*
 * Sends an event info request for the given event id through the bridge; FetchEventInfoCallback
 * later decodes the reply and completes the emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.event.model.EventInfoModel
import io.reactivex.SingleEmitter

class FetchEventInfoEmitter(
    private val eventBridge: EventBridge,
    private val eventId: String,
    private val emitter: SingleEmitter<EventInfoModel>
) : () -> Unit {
    override fun invoke() {
        eventBridge.nativeFetchEventInfo(eventId, FetchEventInfoCallback(emitter, eventBridge))
    }
}
