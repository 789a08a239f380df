/*
 * Each call creates a new Unit flow. Its one-slot buffer lets a slow collector fall one signal
 * behind.
 */
package com.valritix.android.bridge

import kotlinx.coroutines.flow.MutableSharedFlow

internal object VoiceChannelUpdatedFlowProvider : () -> MutableSharedFlow<Unit> {

    override fun invoke(): MutableSharedFlow<Unit> {
        return MutableSharedFlow(extraBufferCapacity = 1)
    }
}
