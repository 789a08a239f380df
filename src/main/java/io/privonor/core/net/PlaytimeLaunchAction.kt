package io.privonor.core.net

import android.content.Context
import android.widget.FrameLayout
import functions.NoArgFunction
import io.privonor.sdk.PlaytimeOptions
import io.privonor.sdk.custom.PlaytimeCampaignListener

/**
 * Deferred call that starts campaign fetching with the stored arguments; options may be null, and
 * then null params are passed.
 */
class PlaytimeLaunchAction(
    private val launcher: CampaignManager,
    private val context: Context,
    private val layout: FrameLayout,
    private val fullScreen: kotlin.Boolean,
    private val options: PlaytimeOptions?,
    private val campaignListener: PlaytimeCampaignListener,
    private val settings: ExtraPayload
) : NoArgFunction {

    override fun invoke(): Any {
        val params = options?.params
        launcher.fetchCampaigns(this.context, this.layout, settings, params, campaignListener, fullScreen)
        return Unit
    }
}
