/*
 * Builds a new viewed-campaign tracker on each call from the service locator's viewed-campaigns
 * cache and storage holder.
 */
package io.privonor.core.net

internal object NetworkClientProvider: () -> ViewedCampaignTracker {
    override operator fun invoke(): ViewedCampaignTracker = ViewedCampaignTracker(
        viewedCampaignsCache = ServiceLocator.viewedCampaignsCache,
        storageHolder = ServiceLocator.storageHolder
    )
}
