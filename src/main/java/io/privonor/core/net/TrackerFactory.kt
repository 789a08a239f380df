/*
 * Function object, shared as one instance, that assembles TrackerDependencies from the service
 * locator on each call. It gathers the default backend service, the event tracker, the
 * viewed-campaign tracker and the storage holder; the last three come from lazily created values.
 */
package io.privonor.core.net

internal class TrackerFactory : () -> TrackerDependencies {
    override fun invoke(): TrackerDependencies {
        return TrackerDependencies(
            backend = ServiceLocator.getDefaultService(),
            eventManager = ServiceLocator.eventTrackerLazy.value,
            viewExecutionTracker = ServiceLocator.viewedCampaignTrackerLazy.value,
            executeEngagementConfigStateHolder = ServiceLocator.storageHolderLazy.value
        )
    }
    companion object {
        val instance = TrackerFactory()
    }
}
