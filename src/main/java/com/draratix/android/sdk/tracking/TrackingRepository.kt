/*
 * Holds the tracker's state: a coroutine Mutex and two synchronized collections of any objects.
 */
package com.draratix.android.sdk.tracking

import java.util.Collections
import kotlinx.coroutines.sync.Mutex

internal class TrackingRepository : EventTracker {

    private val lock = Mutex()
    private val eventList = Collections.synchronizedList(mutableListOf<Any>())
    /**
     * As a set, it keeps duplicate entries only once.
     */
    private val writeLogQueue = Collections.synchronizedSet(mutableSetOf<Any>())

}
