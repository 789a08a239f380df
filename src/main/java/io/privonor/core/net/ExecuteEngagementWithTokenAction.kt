package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeStudio

/**
 * Deferred call into the Playtime Studio provider. The listener is passed through unchanged, so
 * every result, including an engagement already in progress, is reported through it.
 */
internal class ExecuteEngagementWithTokenAction(
    private val context: Context,
    private val appId: String,
    private val token: String,
    private val listener: PlaytimeExecuteEngagementListener,
) : () -> Unit {

    /**
     * Executes the engagement for the given campaign through the Playtime Studio provider.
     *
     * The [PlaytimeExecuteEngagementListener] is notified
     * if an engagement for this campaign is already in progress.
     */
    override fun invoke() {
        PlaytimeStudio.playtimeStudioProvider.executeEngagement(context, appId, token, listener)
    }

}
