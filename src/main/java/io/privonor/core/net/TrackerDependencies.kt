/*
 * Groups the backend, event dispatcher, viewed-campaign tracker and storage holder with a mutable
 * pendingItems list.
 */
package io.privonor.core.net

import java.util.ArrayList

internal class TrackerDependencies(
    val backend: Backend,
    val eventManager: PlaytimeEventDispatcher,
    val viewExecutionTracker: ViewedCampaignTracker,
    val executeEngagementConfigStateHolder: StorageHolder
) {
    val pendingItems = ArrayList<Any>()
}
