/*
 * Merges installed campaigns with those still held as pending installs, dropping each pending
 * entry whose appID now appears among the installed ones. The call loads the pending-installs
 * holder, matches entries by appID and removes the matched IDs from that holder. It returns the
 * remaining pending campaigns followed by the installed list. When the pending-installs config
 * flag is off, the input comes back unchanged.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeCampaign

/**
 * @hide
 */
class CampaignReconciler(private val campaignHolder: PlaytimeStudioImpl):
    (List<PlaytimeCampaign>) -> List<PlaytimeCampaign> {
    override operator fun invoke(installedCampaigns: List<PlaytimeCampaign>): List<PlaytimeCampaign> {
        val reconciler = campaignHolder.pendingInstallsManager
        if (!reconciler.config.usePendingInstallsEnabled) {
            LoggerHolder.logger.value
                .debug("Skipping reconciliateInstalledCampaigns, UsePendingInstalls config is disabled")
                .withTag(LogTags.PENDING_INSTALLS)
                .log()
            return installedCampaigns
        }
        reconciler.pendingInstallsHolder.load()
        val mappedPendingCampaigns = reconciler.pendingInstallsHolder
            .pendingInstalls.values
            .map { it.campaign }
        LoggerHolder.logger.value
            .debug("Returned ${mappedPendingCampaigns.size} items from getPendingCampaigns")
            .withData("mappedPendingCampaigns" to mappedPendingCampaigns)
            .withTag(LogTags.PENDING_CAMPAIGNS)
            .log()

        // Each installed campaign takes out only the first pending entry with its appID. Example:
        // pending A, B and installed B, C give the removal list [B] and the result A, B, C.
        val updatedPendingCampaigns = mappedPendingCampaigns.toMutableList()
        val campaignsToRemove = mutableListOf<String>()
        installedCampaigns.forEach { newlyInstalled ->
            val existing =
                updatedPendingCampaigns.firstOrNull { it.appID == newlyInstalled.appID }
            if (existing != null) {
                updatedPendingCampaigns.remove(existing)
                campaignsToRemove.add(newlyInstalled.appID)
            }
        }

        campaignHolder.pendingInstallsManager.pendingInstallsHolder.removePendingInstalls(campaignsToRemove)

        LoggerHolder.logger.value
            .debug("Removed following campaigns during reconciliateInstalledCampaigns")
            .withData("campaignsToRemove" to campaignsToRemove)
            .withTag(LogTags.PENDING_INSTALLS)
            .log()

        // Remaining pending campaigns come first, then every installed campaign in input order.
        return updatedPendingCampaigns + installedCampaigns
    }
}
