/*
 * When invoked, builds an ExecuteEngagementAction from the stored dependencies, context, token,
 * listener and app ID. It then submits the action to the shared IO executor, so the caller's
 * thread only schedules the work and does not run it.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener

internal class EngagementLauncher(
    private val engagementManager: TrackerDependencies,
    private val context: Context,
    private val token: String,
    private val listener: PlaytimeExecuteEngagementListener,
    private val appId: String,
) : () -> Unit {

    override fun invoke() {
        val trackingTask = ExecuteEngagementAction(
            engagementManager = engagementManager,
            context = context,
            token = token,
            listener = listener,
            appId = appId,
        )

        JoExecutorHolder.runOnIo(trackingTask)
    }
}
