/*
 * Reacts to rewarded video events. Opening an ad tracks a started event and mutes the background
 * music. A reward tracks a completed event and records the watch with the room visit tracker, and
 * closing the ad turns the music back on. Every other callback does nothing.
 */
package com.hr.ads

import com.hr.AppModule
import com.hr.models.analytics.SingularEvent
import com.hr.models.analytics.VideoAdSource
import com.hr.player.PlayerModule
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener

/**
 * videoAdSource is passed into both the started event and the completed event.
 */
open class RewardedVideoListener(private val videoAdSource: VideoAdSource) :
    LevelPlayRewardedVideoListener {

    override fun onAdAvailable(adInfo: AdInfo?) {
    }

    override fun onAdUnavailable() {
    }

    override fun onAdShowFailed(error: IronSourceError?, adInfo: AdInfo?) {
    }

    override fun onAdOpened(adInfo: AdInfo?) {
        AppModule.singularAnalytics().trackSingularEvent(
            SingularEvent.StartedVideoAd(
                videoAdSource
            )
        );
        PlayerModule.soundsPlayer().setBackgroundMusicEnabled(false)
    }

    override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
        AppModule.singularAnalytics().trackSingularEvent(
            SingularEvent.CompletedVideoAd(
                videoAdSource
            )
        );
        AppModule.roomVisitTracker().adWatched()
    }

    /**
     * Music is re-enabled only here, so it stays off if an ad opens but never reports being
     * closed.
     */
    override fun onAdClosed(adInfo: AdInfo?) {
        PlayerModule.soundsPlayer().setBackgroundMusicEnabled(true)
    }

    override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
    }
}
