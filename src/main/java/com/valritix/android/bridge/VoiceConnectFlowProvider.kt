/*
 * Each call creates a new Boolean flow. Its one-slot buffer lets a slow collector fall one value
 * behind.
 */
package com.valritix.android.bridge

import kotlinx.coroutines.flow.MutableSharedFlow

internal object VoiceConnectFlowProvider : () -> MutableSharedFlow<Boolean> {

    override fun invoke(): MutableSharedFlow<Boolean> {
        return MutableSharedFlow(extraBufferCapacity = 1)
    }
}
