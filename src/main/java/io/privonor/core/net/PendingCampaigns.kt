/*
 * Keeps the pending installs, keyed by app id, which are loaded from storage key "pc" when the
 * object is built and written back there after each change. Both removal methods copy the current
 * map, drop entries from the copy, persist the copy, and then assign it to pendingInstalls, so the
 * map is replaced rather than edited in place.
 */
package io.privonor.core.net

import io.privonor.sdk.internal.pendingInstalls.PendingInstallsHolder.PendingInstall
import io.privonor.storage.Storage
import io.privonor.utils.Time
import io.privonor.utils.minutes
import io.privonor.utils.now
import java.util.HashMap

class PendingCampaigns(val storage: Storage) {
    var pendingInstalls: Map<String, PendingInstall> =
        storage.getObjectMap("pc", PendingInstall::class.java, emptyMap())

    fun removePendingCampaigns(campaignAppIds: ArrayList<String>) {
        LoggerHolder.logger.value.debug("Removing pending campaigns")
            .withData("campaignAppIds" to campaignAppIds).withTag(LogTags.PENDING_CAMPAIGNS).log()
        val campaigns = HashMap<String, PendingInstall>(pendingInstalls)
        // App ids that have no pending entry are ignored.
        for (campaignAppId in campaignAppIds) campaigns.remove(campaignAppId)
        storage.trySetObjectMap("pc", campaigns, PendingInstall::class.java)
        pendingInstalls = campaigns
    }

    fun removeExpiredCampaigns() {
        val campaigns = HashMap<String, PendingInstall>(
            pendingInstalls
        )
        for ((key, value) in pendingInstalls) {
            // An entry expires only when strictly more than ten minutes have passed since addedAt;
            // an entry added 11 minutes ago is removed, while one added exactly 10 minutes ago
            // stays.
            if (now().minus(value.addedAt) > EXPIRATION) {
                campaigns.remove(key)
                LoggerHolder.logger.value.debug("Removed campaign because it was expired")
                    .withData("appID" to key).withTag(LogTags.PENDING_CAMPAIGNS).log()
            }
        }
        storage.trySetObjectMap("pc", campaigns, PendingInstall::class.java)
        pendingInstalls = campaigns
    }

    companion object {
        /**
         * Time after which a pending campaign expires and is removed
         */
        val EXPIRATION: Time = minutes(10L)
    }
}
