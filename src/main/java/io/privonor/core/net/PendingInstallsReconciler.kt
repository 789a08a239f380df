package io.privonor.core.net

import io.privonor.sdk.internal.pendingInstalls.PendingInstallsHolder.PendingInstall
import io.privonor.sdk.studio.PlaytimeCampaign

/**
 * Reconciles installed campaigns with pending installs.
 * This is used to update pending campaigns with the current campaigns, and
 * removing [PendingInstall] that are no longer
 * relevant.
 */
internal class PendingInstallsReconciler(
    val pendingInstallsHolder: PendingInstallsHolder,
    val pendingInstallsConfigStateHolder: PendingInstallsConfigStateHolder
) {
    /**
     * Reconciles pending campaigns with the current campaigns. this operation will:
     * * update pending campaigns with the current campaigns (sets their status to
     * [PlaytimeCampaign.PlaytimeCampaignStatus.PENDING] and stores them)
     * * remove pending campaigns that are not among the given campaigns
     * @param campaigns the list of campaigns to reconcile and update
     * @return the campaigns whose app ID is not among the pending installs
     */
    fun reconcileCampaigns(campaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        // Pending-install handling defaults to off when the config key has never been stored.
        val usePendingInstallsEnabled =
            pendingInstallsConfigStateHolder.storage.get(
                "config_UsePendingInstalls", false
            )
        if (!usePendingInstallsEnabled) {
            LoggerHolder.logger.value.debug("Skipping reconciliateCampaigns, UsePendingInstalls config is disabled")
                .withTag(LogTags.RECONCILIATION)
                .log()
            // With the feature off, campaigns come back unchanged and no pending install is
            // touched or removed.
            return campaigns
        }
        // Expired entries are dropped first so they are neither refreshed nor used to filter
        // campaigns below.
        pendingInstallsHolder.removeExpiredCampaigns()
        // This is a live key view, not a snapshot, so it reflects any later reassignment or
        // removal on the holder.
        val pendingAppIDs = pendingInstallsHolder.pendingInstalls.keys

        LoggerHolder.logger.value.debug("Returned ${pendingInstallsHolder.pendingInstalls.size} items from getPendingCampaignsAppIDs")
            .withData("pendingInstallsKeys" to pendingInstallsHolder.pendingInstalls.keys)
            .withTag(LogTags.PENDING_INSTALLS)
            .log()

        val nonReturnedAppIDs = mutableListOf<String>()
        pendingAppIDs.forEach { appID ->
            val pendingCampaign = campaigns.find { it.appID == appID }
            if (pendingCampaign != null) {
                LoggerHolder.logger.value.debug("Updating pending campaign")
                    .withData("campaign" to pendingCampaign)
                    .withData("appID" to appID)
                    .withTag(LogTags.PENDING_INSTALLS)
                    .log()
                // The map is copied, the copy is updated and persisted under "pc", and only then
                // is it swapped into the holder.
                val pendingInstalls = HashMap(pendingInstallsHolder.pendingInstalls)
                // The campaign object is changed in place, so the caller's list also sees the
                // PENDING status.
                pendingCampaign.status = PlaytimeCampaign.PlaytimeCampaignStatus.PENDING
                // If the entry is absent, the safe call skips the assignment and the map is still
                // written back.
                pendingInstalls[appID]?.campaign = pendingCampaign

                pendingInstallsHolder.storage.trySetObjectMap(
                    "pc",
                    pendingInstalls,
                    PendingInstall::class.java
                )
                pendingInstallsHolder.pendingInstalls = pendingInstalls
            } else {
                // Pending app IDs with no matching campaign are collected and removed in one batch
                // after the loop.
                nonReturnedAppIDs += appID
            }
        }
        pendingInstallsHolder.removePendingCampaigns(nonReturnedAppIDs)
        LoggerHolder.logger.value.debug("Removed following campaigns during reconciliateCampaigns")
            .withData("campaignsToRemove" to nonReturnedAppIDs)
            .withTag(LogTags.RECONCILIATION)
            .log()
        // This filters against the key view after removals, so an app ID removed above no longer
        // hides its campaign.
        return campaigns.filter {
            !pendingAppIDs.any { appId -> appId == it.appID }
        }
    }
}
