/*
 * Keeps a map from campaign app ID to view time and answers whether a campaign was viewed less
 * than 30 minutes ago. Each check first prunes the entries CampaignValidityFilter rejects and
 * writes the pruned map to storage and back to the cache. It then compares the stored time with
 * now in whole minutes.
 */
package io.privonor.core.net

import io.privonor.utils.Time
import io.privonor.utils.now

/**
 * Tracks viewed campaigns to ensure valid view a campaign in a 30 minutes window.
 */
internal class ViewedCampaignTracker(
    val viewTrackingTimeHolder: ViewedCampaignsCache,
    val executeEngagementConfigStateHolder: StorageHolder
) {
    fun isCampaignViewedRecently(campaignAppId: String): Boolean {
        removeExpiredCampaigns()
        // For example, a view 29 minutes ago gives true, and one 30 minutes ago gives false; an
        // unknown ID maps to -1 and a future time to a negative value, and both give false.
        val minutesSinceLastAccess = viewTrackingTimeHolder.viewedCampaigns?.get(campaignAppId)?.let {
            now().toMinutes() - it.toMinutes()
        } ?: -1L

        return minutesSinceLastAccess in 0..<30
    }

    fun removeExpiredCampaigns() {
        val campaignIsValid = CampaignValidityFilter(this)
        // Pruning works on a copy, so the cached map is replaced only after the loop ends; a null
        // cache starts from an empty map.
        val viewedCampaigns = HashMap<String, Time>(viewTrackingTimeHolder.viewedCampaigns ?: emptyMap())
        val iterator = viewedCampaigns.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (!campaignIsValid(entry.value)) {
                iterator.remove()
            }
        }
        viewTrackingTimeHolder.storage.trySetObjectMap("viewedCampaigns", viewedCampaigns, Time::class.java)
        viewTrackingTimeHolder.viewedCampaigns = viewedCampaigns
    }
}
