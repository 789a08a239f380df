/*
 * Emits the event item collection id from the bridge, or fails the single with a not-found error
 * when the native call returns null.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class ItemCollectionIdAction(
    private val bridge: EventBridge,
    private val emitter: SingleEmitter<String>
) : () -> Unit {

    override fun invoke() {
        val itemCollectionId = bridge.nativeItemCollectionId()
        if (itemCollectionId == null) {
            emitter.tryOnError(RuntimeException("Event item collection not found"))
        } else {
            emitter.onSuccess(itemCollectionId)
        }
    }
}
