/*
 * Each call builds a new Boolean shared flow with no replay and one extra buffer slot.
 */
package com.valritix.android.bridge

import kotlinx.coroutines.flow.MutableSharedFlow

internal object SpeakerPrivilegeUpdateFlowFactory : () -> MutableSharedFlow<Boolean> {
    override fun invoke() = MutableSharedFlow<Boolean>(0, extraBufferCapacity = 1)
}
