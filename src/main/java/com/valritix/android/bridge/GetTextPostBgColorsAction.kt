/*
 * Posted task that reads the text-post background colours synchronously from native code and emits
 * them as a List.
 */
package com.valritix.android.bridge

import io.reactivex.SingleEmitter

class GetTextPostBgColorsAction(
    private val emitter: SingleEmitter<List<Int>>,
    private val bridge: FeedBridge
) : () -> Unit {
    override fun invoke() {
        val colors = bridge.nativeGetTextPostBgColors().toList()
        emitter.onSuccess(colors)
    }
}
