/*
 * Each call builds a new String shared flow with no replay and one extra buffer slot, so late
 * subscribers never see earlier values.
 */
package com.valritix.android.bridge

import kotlinx.coroutines.flow.MutableSharedFlow

internal object InvitedToSpeakFlowFactory : () -> MutableSharedFlow<String> {
    override fun invoke() = MutableSharedFlow<String>(0, extraBufferCapacity = 1)
}
