/*
 * Carries out a user engagement with a partner campaign once the studio is initialized and the
 * campaign's app is known. DEFAULT engagements run the view task only when view tracking is
 * enabled and the campaign was not viewed recently, and otherwise just finish. ENGAGED engagements
 * run the app's engagement click only when engaged clicks are enabled in config. An unknown app or
 * disabled engaged clicks are reported to the listener's onError.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.logger.JoeLogger
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeEngagementType
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

internal class EngagementExecutor(
    private val context: Context,
    private val campaign: PlaytimeCampaign,
    private val engagementType: PlaytimeEngagementType,
    private val listener: PlaytimeExecuteEngagementListener
) : () -> Any? {

    override fun invoke() {
        val studio = PlaytimeStudio.playtimeStudioProvider as PlaytimeStudioImpl
        // partnerApps is read only after ensureInitialized returns.
        studio.ensureInitialized()
        val appId = campaign.getAppID()
        val appById = studio.partnerApps[appId]
        // An app id with no partner app fails fast with MISSING_CAMPAIGN_UUID, before any config
        // is read or event sent.
        if (appById == null) {
            val error = PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID.throwable
            listener.onError(PlaytimeResponseError(error))
            return
        }

        val trackerDependencies = studio.trackerDependencies.value
        when (engagementType) {
            PlaytimeEngagementType.DEFAULT -> {
                // A missing flag reads as false, so view tracking stays off unless config turns it
                // on.
                val viewTrackingEnabled = trackerDependencies.executeEngagementConfigStateHolder.storage
                    .get("config_EnableViewTracking", false)
                // The event is dispatched on every DEFAULT call, before the flag is checked, so it
                // is sent even when tracking is disabled.
                trackerDependencies.eventManager.dispatch(
                    context,
                    PlaytimeEvent2("view_tracking_method_triggered", EventOrigin.USER)
                )
                val executeView = ExecuteViewTask(trackerDependencies, context, appId, appById, listener)
                val finisher = FinishEngagementTask(listener)
                // The first matching branch wins: disabled tracking or a recent view both just
                // finish, and only an enabled, not recently viewed campaign runs the view task.
                when {
                    !viewTrackingEnabled -> {
                        val infoLogger: JoeLogger by LoggerHolder.logger
                        infoLogger.info("View Tracking feature is not enabled")
                            .withTag(LogTags.VIEW_TRACKING)
                            .log()
                        finisher()
                    }

                    trackerDependencies.viewExecutionTracker.isCampaignViewedRecently(appId) -> {
                        finisher()
                    }

                    else -> {
                        executeView()
                    }
                }
            }

            PlaytimeEngagementType.ENGAGED -> {
                val isEngagedClickEnabled = trackerDependencies.executeEngagementConfigStateHolder.storage
                    .get("config_UseEngagedClicks", false)
                // Like view tracking, engaged clicks default to off; when off, the listener gets
                // ENGAGED_CLICKS_NOT_ALLOWED and no click runs.
                if (!isEngagedClickEnabled) {
                    val error = PlaytimeStudioException.Errors.ENGAGED_CLICKS_NOT_ALLOWED.throwable
                    listener.onError(PlaytimeResponseError(error))
                    return
                }
                appById.executeEngagementClick(context, EngagementClickHandler(listener))
            }
        }
    }
}
