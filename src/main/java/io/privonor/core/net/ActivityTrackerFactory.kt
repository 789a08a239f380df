/*
 * Builds an ActivityTracker when invoked, casting the ServiceLocator app context's
 * applicationContext to Application.
 */
package io.privonor.core.net

import android.app.Application
import io.privonor.utils.ActivityTracker

internal object ActivityTrackerFactory : () -> ActivityTracker {
    override fun invoke(): ActivityTracker =
        ActivityTracker(ServiceLocator.getAppContext().applicationContext as Application)
}
