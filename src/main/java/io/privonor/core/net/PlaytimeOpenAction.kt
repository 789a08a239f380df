/*
 * Opens a campaign's details screen once terms-of-service consent is confirmed, reporting the
 * outcome to the wrapped listener instead of throwing. On invoke it readies the studio, reads
 * consent from the config store, and only then calls the navigator's openCampaignDetails.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

internal class PlaytimeOpenAction(
    private val activity: Activity,
    private val campaign: PlaytimeCampaign,
    private val listener: DeeplinkListenerWrapper,
) : () -> Unit {
    override fun invoke() {
        val playtime = PlaytimeStudio.playtimeStudioProvider as PlaytimeStudioImpl

        playtime.ensureReady()

        val repo = PrivonorCore.configStore.value
        // key "i" holds the terms-of-service consent
        val hasAcceptedTos =
            repo
                .getTypedValue(
                    "i",
                    Boolean::class.java,
                    false,
                )

        // A null result and false both count as no consent: the listener gets TOS_NOT_GIVEN and
        // the navigator is never called.
        if (hasAcceptedTos == null || !hasAcceptedTos) {
            listener.onError(
                PlaytimeResponseError(PlaytimeException.Errors.TOS_NOT_GIVEN.throwable),
            )
        } else {
            try {
                playtime.deepLinkNavigator.value.openCampaignDetails(activity, campaign)
                // onOpened runs only after openCampaignDetails returns normally; any exception
                // from it, PlaytimeException included, goes to onError instead.
                listener.onOpened()
            } catch (e: Exception) {
                listener.onError(PlaytimeResponseError(e))
            }
        }
        return
    }
}
