/*
 * Emits the bridge's boost descriptor ids once, or an empty array when the native call returns
 * null.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

internal class GetAllBoostDescriptorIdsAction(
    private val emitter: SingleEmitter<Array<String>>,
    private val bridge: EventBridge
) : () -> Unit {

    override fun invoke() {
        emitter.onSuccess(bridge.nativeAllBoostDescriptorIds() ?: arrayOf())
    }
}
