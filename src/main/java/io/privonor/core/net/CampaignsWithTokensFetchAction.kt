package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

class CampaignsWithTokensFetchAction(
    private val context: Context,
    private val tokens: List<String>,
    private val options: PlaytimeOptions?,
    private val listener: TimedCampaignsListener
) : () -> Unit {
    override fun invoke(): Unit {
        // This cast assumes the provider is PlaytimeStudioImpl, and it throws otherwise.
        val sdkLogger = PlaytimeStudio.playtimeStudioProvider as PlaytimeStudioImpl
        sdkLogger.ensureInitialized()
        sdkLogger.log("Fetching campaigns with tokens and options: $options")

        // A null options object and a null user ID both end here. The listener gets the error and
        // the timer is finished as failed, without fetching.
        if (options?.userId == null) {
            sdkLogger.log("User ID is required to fetch campaigns with token.")
            val error =
                PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_USER_UUID.throwable)
            listener.listener.onError(error)
            listener.timer.finish(true)
            return
        }

        val mapper = CampaignsMapper(sdkLogger)
        val onResponse = PartnerAppsResponseHandler(sdkLogger)
        val onResponseInternal = CampaignResponseListener(
            sdkLogger,
            onResponse,
            listener,
            mapper,
        )
        // The fetch runs only after initialization, with the same listener used for both success
        // and failure.
        PlaytimeStudioImpl.runWhenInitialized(
            context,
            options,
            onResponseInternal,
            InitAndFetchCampaignDetailsAction(
                options,
                tokens,
                onResponseInternal,
                sdkLogger
            ),
        )
    }
}
