/*
 * Narrows an untyped flow into a flow of action-up surface events: each collect call subscribes to
 * the source again and filters it through SurfaceViewActionUpCollector.
 */
package com.valritix.android.featureroom.room_overlay

import com.hr.models.SurfaceViewActionUpEvent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SurfaceViewActionUpFlow(private val source: Flow<Any>) : Flow<SurfaceViewActionUpEvent> {
    override suspend fun collect(collector: FlowCollector<SurfaceViewActionUpEvent>) =
        source.collect(SurfaceViewActionUpCollector<Any>(collector))
}
