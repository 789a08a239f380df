/*
 * Lets callers send SingularEvent objects to a Singular-backed tracker.
 */
package com.hr.analytics

import com.hr.models.analytics.SingularEvent

interface SingularTracker {
    fun trackSingularEvent(event: SingularEvent)
}
