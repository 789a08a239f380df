/*
 * A deferred task that asks the partner app to execute its view, passing true. It wraps the
 * caller's listener, the tracker dependencies and the view key in a CampaignViewListener for that
 * call.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.PlaytimePartnerApp
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener

internal class ExecuteViewTask(
    val engagementHandler: TrackerDependencies,
    val context: Context,
    val viewKey: String,
    val partnerApp: PlaytimePartnerApp,
    val listener: PlaytimeExecuteEngagementListener,
) : () -> Unit {
    override fun invoke() {
        partnerApp.executeView(
            context,
            true,
            CampaignViewListener(
                listener,
                engagementHandler,
                viewKey,
            ),
        )
    }
}
