/*
 * Opens an installed campaign's app and reports the outcome to the listener. It first requires the
 * studio to be ready and refuses campaigns that have no install time. It then prefers a launcher
 * activity registered for the app id and otherwise launches the app by id.
 */
package io.privonor.core.net

import android.content.Context
import io.privonor.sdk.internal.AppInfoUtils
import io.privonor.sdk.internal.PlaytimeStudioImpl
import io.privonor.sdk.studio.PlaytimeCampaign
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.sdk.studio.PlaytimeStudio
import io.privonor.sdk.studio.PlaytimeStudioException

internal class OpenCampaignAction(
    private val context: Context,
    private val campaign: PlaytimeCampaign,
    private val listener: OpenInstalledListenerWrapper,
) : () -> Unit {

    override fun invoke() {
        val studio = PlaytimeStudio.getPlaytimeStudioProvider() as PlaytimeStudioImpl
        studio.checkReady()
        // A null installedAt is treated as not installed: the listener gets CAMPAIGN_NOT_INSTALLED
        // and nothing is launched.
        if (campaign.installedAt == null) {
            studio.logError("The campaign ${campaign.appID} is not installed.")
            listener.onError(PlaytimeResponseError(PlaytimeStudioException.Errors.CAMPAIGN_NOT_INSTALLED.throwable))
        } else {
            val appLauncher = studio.appLauncher
            val activity =
                appLauncher.get(campaign.appID)
            try {
                if (activity != null) {
                    AppLauncherHelper.launch(context, activity)
                } else {
                    AppInfoUtils.launchApp(context, campaign.appID)
                }
                // Reached only when the launch returns normally; any exception from either launch
                // path goes to onError instead.
                listener.onOpened()
            } catch (e: Exception) {
                studio.logError("An error occurred while opening the installed campaign [${campaign.appID}]. ${e.message}")
                e.printStackTrace()
                listener.onError(PlaytimeResponseError(e))
            }
        }
    }
}
