/*
 * Runs one deep-link attempt and reports either onOpened or a single onError to the listener.
 */
package io.privonor.core.net

import android.app.Activity

import io.privonor.sdk.PlaytimeException
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

/**
 * Checks the token, the campaign app id and terms-of-service consent, then
 * opens the studio campaign deep link. Every outcome is reported to [listener].
 */
internal class StudioDeeplinkOpener(
    private val activity: Activity,
    private val token: String,
    private val campaignAppId: String,
    private val listener: DeeplinkListenerWrapper,
) : Function0<Unit> {
    override fun invoke() {
        // The cast and ensureReady run before any check and outside the try below, so an exception
        // from them reaches the caller and not the listener.
        val studio = PlaytimeStudio.playtimeStudioProvider as PlaytimeStudioImpl
        studio.ensureReady()
        // A missing consent flag reads as false, so consent must have been stored as true to go
        // on.
        val tosGiven = PrivonorCore.configStore.get("i", Boolean::class.java, false) ?: false

        // Checks run in order and only the first failure is reported: with both token and campaign
        // id empty, the listener gets MISSING_TOKEN.
        when {
            token.isEmpty() -> listener.onError(
                PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_TOKEN.throwable),
            )
            campaignAppId.isEmpty() -> listener.onError(
                PlaytimeResponseError(PlaytimeStudioException.Errors.MISSING_CAMPAIGN_UUID.throwable),
            )
            !tosGiven -> listener.onError(
                PlaytimeResponseError(PlaytimeException.Errors.TOS_NOT_GIVEN.throwable),
            )
            else -> try {
                studio.deepLinkNavigator.value.openStudioCampaignDeepLink(
                    activity,
                    token,
                    campaignAppId,
                )
                // Called only when the open returns without throwing; any Exception from the open
                // turns into onError instead.
                listener.onOpened()
            } catch (e: Exception) {
                listener.onError(PlaytimeResponseError(e))
            }
        }
    }
}
