/*
 * Runs as a task that starts an implicit SDK initialisation when it can resolve a usable context.
 * The initialisation carries a CampaignRequestTask that fetches the installed campaigns. Without a
 * usable context, the task reports an error to the listener straight away. Errors during
 * initialisation go to a CampaignsErrorHandler that wraps the same listener.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.internal.PlaytimeStudioImpl

internal class CampaignLoadAction(
    private val manager: PlaytimeStudioImpl,
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: CampaignResponseListener,
    private val requestHandler: ExtraPayload
) : () -> Unit {

    override fun invoke() {
        val requester = manager.campaignManager
        val resolvedContext = AppInfoUtils.resolveContext(context)

        // With no resolvable context, nothing is initialised and the listener gets this error in
        // place of campaigns.
        if (resolvedContext == null) {
            LoggerHolder.logger.value.info("Cannot get installed campaigns because the context is null")
                .withTag(LogTags.playtime).log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(
                    PlaytimeErrorException(
                        null,
                        "context must not be null"
                    )
                )
            )
        } else {
            // The fetch is handed to the initializer as a task rather than called here, and it
            // uses the resolved context, not the one passed in.
            PlaytimeInitializer.init(
                options, InitType.IMPLICIT, CampaignRequestTask(
                    requester,
                    resolvedContext,
                    options,
                    listener,
                    requestHandler
                ),
                CampaignsErrorHandler(listener)
            )
        }
    }
}
