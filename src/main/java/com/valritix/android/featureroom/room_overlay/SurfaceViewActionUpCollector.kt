/*
 * Filters a stream of mixed values so that only action-up surface events reach the wrapped
 * collector; all other values are dropped.
 */
package com.valritix.android.featureroom.room_overlay

import com.hr.models.SurfaceViewActionUpEvent

import kotlinx.coroutines.flow.FlowCollector

internal class SurfaceViewActionUpCollector<T>(
    private val collector: FlowCollector<SurfaceViewActionUpEvent>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        if (value is SurfaceViewActionUpEvent) {
            collector.emit(value)
        }
    }
}
