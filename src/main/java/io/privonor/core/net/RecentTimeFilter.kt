/*
 * Tests whether a time is under 30 minutes old. A null time becomes -1, so it counts as recent.
 */
package io.privonor.core.net

import io.privonor.utils.Time
import io.privonor.utils.now

class RecentTimeFilter(val tracker: ViewedCampaignTracker) : (Time?) -> Boolean  {
    override fun invoke(value: Time?): Boolean {
        return (value?.let { now().toMinutes() - it.toMinutes() }
            ?: -1L) < 30
    }

}
