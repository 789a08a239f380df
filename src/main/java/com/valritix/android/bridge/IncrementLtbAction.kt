/*
 * Asks the native side to increment the lucky token boost for one theme and completes the single
 * later through a WebSocketCallback. On success the response bytes are read as a ServerContent
 * flatbuffer and mapped to a LuckyTokenBoostModel by the bridge's modelMapper. Failure comes from
 * the callback's message or from the native call returning false.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel

import fbs.networking.socket.event.IncrementLuckyTokenBoostResponse
import fbs.networking.socket.event.ServerContent

import io.reactivex.SingleEmitter

import java.nio.ByteBuffer

internal class IncrementLtbAction(
    private val bridge: EventBridge,
    private val themeIx: Int,
    private val numIncrements: Int,
    private val emitter: SingleEmitter<LuckyTokenBoostModel>
) : () -> Unit {

    override fun invoke() {
        val result = bridge.nativeIncrementLTB(themeIx, numIncrements, object : WebSocketCallback {
            override fun onSuccess(data: ByteArray) {
                // The content union is filled into a new IncrementLuckyTokenBoostResponse, then
                // cast back to that type.
                val incrementLTBResponse = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
                    .content(IncrementLuckyTokenBoostResponse()) as IncrementLuckyTokenBoostResponse
                emitter.onSuccess(bridge.modelMapper.mapLuckyTokenBoost(incrementLTBResponse.ltb()))
            }

            override fun onFailure(message: String) {
                emitter.tryOnError(RuntimeException(message))
            }

        })
        // A false return fails the single at once, naming the theme index.
        if (!result) {
            emitter.tryOnError(RuntimeException("Event room controller is null - themeIx: $themeIx"))
        }
    }
}
