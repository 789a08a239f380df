/*
 * Command that fetches campaigns for the user in options. It checks that the studio is ready and
 * logs the options. With no user ID, it reports MISSING_USER_UUID to the listener and finishes the
 * timer. Otherwise it builds a CampaignResponseListener from a CampaignListHandler and a
 * PartnerAppIndexer, wraps it in a FetchCampaignsAction, and passes both to
 * PlaytimeStudioImpl.fetchCampaigns.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

class CampaignFetchAction(
    private val context: Context,
    private val options: PlaytimeOptions?,
    private val listener: TimedCampaignsListener,
) : () -> Any {
    override fun invoke(): Any {
        // The cast throws ClassCastException if the provider is not a PlaytimeStudioImpl.
        val playtimeStudio = PlaytimeStudio.getPlaytimeStudioProvider() as PlaytimeStudioImpl
        val analyticsSource = PlaytimeStudio.getStudioAnalyticsSource()

        // Runs before any logging or user check; a studio that is not ready is handled inside
        // checkReady.
        playtimeStudio.checkReady()
        playtimeStudio.log("Fetching campaigns with options: $options")

        val userId = options?.userId

        // A null options object also ends here, because options?.userId is then null.
        if (userId == null) {
            playtimeStudio.log("User ID is required to fetch campaigns.")
            val studioException = PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_USER_UUID.throwable)
            listener.listener.onError(studioException)
            // On this early return the timer is finished as failed; the fetch path below does not
            // touch the timer here.
            listener.timer.finish(true)
            return Unit
        }

        val listHandler = CampaignListHandler(playtimeStudio)
        val partnerIndexer = PartnerAppIndexer(playtimeStudio)
        // The same responseListener instance is given to both the inner command and
        // fetchCampaigns.
        val responseListener = CampaignResponseListener(playtimeStudio, partnerIndexer, listener, listHandler)

        val innerCommand = FetchCampaignsAction(
            playtimeStudio, context, options, responseListener, analyticsSource
        )

        PlaytimeStudioImpl.fetchCampaigns(context, options, responseListener, innerCommand)

        return Unit
    }
}
