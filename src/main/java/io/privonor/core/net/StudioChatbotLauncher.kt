/*
 * Opens the legal page for a campaign, then records an analytics event. After the SDK is
 * initialized, it asks the campaign navigator to open the page and tells the listener it opened.
 * If either step throws, the listener gets onError instead and no event is sent. Event dispatch
 * failures are swallowed, so they never reach the listener.
 */
package io.privonor.core.net

import android.app.Activity
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio

internal class StudioChatbotLauncher(private val activity: Activity, private val campaign: PlaytimeCampaign, private val listener: StudioListener): () -> Unit {
    override fun invoke() {
        with(PlaytimeStudio.playtimeStudioProvider as PlaytimeStudioImpl) {
            ensureInitialized()
            try {
                campaignNavigator.value.openLegalPage(
                    activity,
                    campaign
                )
                listener.onOpened()
            } catch (e: Exception) {
                listener.onError(PlaytimeResponseError(e))
                return
            }

            try {
                val context = ServiceLocator.appContext
                ServiceLocator.eventTracker.value.dispatch(
                    context,
                    AnalyticsEvent("studio_chatbot_opened", EventOrigin.USER),
                    ExtraPayload(ProductType.STUDIO)
                )
            } catch (ignored: Exception) { /* Do nothing */
            }
        }
    }
}
