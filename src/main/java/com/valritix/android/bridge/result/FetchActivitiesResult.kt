/*
 * Holds the result of an activities fetch: a set of activities and an ordered list of pinned
 * activities, compared as values over both collections.
 */
package com.valritix.android.bridge.result

import com.valritix.android.jmodel.inbox.model.ActivityModel
import com.valritix.android.jmodel.inbox.model.PinnedActivityModel

class FetchActivitiesResult(val activities: Set<ActivityModel>,
                            val pinnedActivities: List<PinnedActivityModel>) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FetchActivitiesResult) return false

        // The set check ignores element order, while the pinned list check below needs the same
        // elements in the same order.
        if (activities != other.activities) return false
        if (pinnedActivities != other.pinnedActivities) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the two collection hashes as 31 * activities + pinned, which keeps it
        // consistent with equals.
        var result = activities.hashCode()
        result = 31 * result + pinnedActivities.hashCode()
        return result
    }

    override fun toString(): String {
        return "FetchActivitiesResult(activities=$activities, pinnedActivities=$pinnedActivities)"
    }

}
