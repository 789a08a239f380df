/*
 * Runs as a no-argument action that fetches campaigns. It first resolves an application context
 * and reports a context-is-null error to the listener when none is found. Otherwise it starts an
 * implicit Playtime initialization whose success path is a PlaytimeLaunchAction and whose failure
 * path is a CampaignErrorCallback.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.internal.InitType
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignResponseError
import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.internal.PlaytimeStudioImpl

internal class FetchCampaignsAction(
    val sdk: PlaytimeStudioImpl,
    val context: Context,
    val options: PlaytimeOptions,
    val listener: CampaignResponseListener,
    val store: ExtraPayload
) : () -> Unit {
    override fun invoke() {
        val manager = sdk.campaignManager
        val appContext = AppInfoUtils.getApplicationContext(context)
        // Without an application context nothing is initialized: the listener gets the error and
        // invoke ends.
        if (appContext == null) {
            LoggerHolder.logger.value.info("Cannot get campaigns because the context is null")
                .withTag(LogTags.CAMPAIGNS)
                .log()
            listener.onCampaignsReceivedError(
                PlaytimeCampaignResponseError(PlaytimeException.Errors.CONTEXT_IS_NULL.toThrowable())
            )
        } else {
            val errorCallback = CampaignErrorCallback(listener)


            // The launch action is handed to the initializer as onReady rather than run here.
            val launchAction = PlaytimeLaunchAction(
                manager, appContext, null, false, options, listener,
                store
            )
            PlaytimeInitializer.init(
                option = options,
                initType = InitType.IMPLICIT,
                onReady = launchAction, onError = errorCallback
            )
        }
    }

}
