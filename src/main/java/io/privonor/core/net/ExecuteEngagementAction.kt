/*
 * Starts an engagement through the backend, passing an EngagementClickListener tied to the
 * listener and appId. Any exception thrown by that call is reported to the listener through
 * onError. Whether the call returns or throws, appId is then removed from pendingItems.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError

/**
 * Executes an engagement through the backend, reporting synchronous failures to [listener],
 * and then removes [appId] from the engagements in progress.
 */
internal class ExecuteEngagementAction(
    private val engagementManager: TrackerDependencies,
    private val context: Context,
    private val engagementId: String,
    private val listener: PlaytimeExecuteEngagementListener,
    private val appId: String,
) : () -> Unit {
    override fun invoke() {
        try {
            engagementManager.backend.executeEngagement(
                context,
                engagementId,
                EngagementClickListener(listener, engagementManager, appId),
            )
        } catch (e: Exception) {
            listener.onError(PlaytimeResponseError(e))
        }

        LoggerProvider.logger.value.debug("Adding appID to in progress")
            .withData("appID" to appId)
            .withTag(LogTags.engagement)
            .log()
        // This sits after the try/catch, so a backend call that throws still removes appId from
        // pendingItems.
        engagementManager.pendingItems.remove(appId)
    }
}
