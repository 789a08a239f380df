/*
 * Ends an engagement by calling the listener's onFinished and then removing the app ID from the
 * manager's pending items.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener

internal class RemoveInProgressTask(
    private val listener: PlaytimeExecuteEngagementListener,
    private val manager: TrackerDependencies,
    private val appId: String,
) : () -> Unit {

    override fun invoke() {
        // The listener runs before the removal, so the app ID is still pending while onFinished
        // executes.
        listener.onFinished()
        LoggerHolder.logger.value.debug("Adding appID to in progress")
            .withData("appID" to appId)
            .withTag(LogTags.ENGAGEMENT)
            .log()
        manager.pendingItems.remove(appId)
    }
}
