/*
 * Supplies a new RoomBoost shared flow that replays nothing but can buffer one value for slow
 * collectors.
 */
package com.valritix.android.bridge

import com.hr.models.RoomBoost
import kotlinx.coroutines.flow.MutableSharedFlow

internal object RoomBoostedChannelFactory : () -> MutableSharedFlow<RoomBoost> {
    override fun invoke(): MutableSharedFlow<RoomBoost> = MutableSharedFlow(extraBufferCapacity = 1)
}
