/*
 * Records tracking events for rendered ads. Most methods are keyed by a String and finish by
 * invoking the NoArgAction they receive. The exceptions identify events another way: taps use
 * ClickInfo with a RenderModel, animations and effects use an AnimationSpec, and errors use
 * RenderData. The methods cover playback, progress, mute, fullscreen, links, clicks, values, IAB
 * data and durations.
 */
package io.bidmachine.rendering.internal.event;

import functions.Callback;
import functions.NoArgAction;

import io.bidmachine.iab.utils.IabData;
import io.bidmachine.rendering.model.EventType;
import io.bidmachine.rendering.model.RenderData;
import io.bidmachine.rendering.model.PlaybackState;
import io.bidmachine.rendering.model.RenderModel;
import io.bidmachine.rendering.model.animation.AnimationSpec;
import io.bidmachine.util.ClickInfo;

import java.util.List;

public interface EventTrackingListener {

    /**
     * The most general form. It takes an EventType, a single url, a raw List of urls and a details
     * string, and completes through a Callback rather than the NoArgAction that every other method
     * here uses.
     */
    void trackEvent(String key,
                    EventType eventType,
                    String url,
                    List urlList,
                    String details,
                    Callback callback);

    void trackStart(String key, NoArgAction callback);

    void trackPlayback(String key,
                       PlaybackState playbackState,
                       AnimationSpec animationSpec,
                       NoArgAction callback);

    /**
     * Sends the current progress and the duration as longs together with a float elapsed value,
     * whereas trackProgress sends only a long position.
     */
    void trackVideoProgress(String key,
                            long currentProgress,
                            long duration,
                            float elapsed,
                            NoArgAction callback);

    /**
     * Takes no String key; the event is identified by the ClickInfo and RenderModel.
     */
    void trackTap(ClickInfo clickInfo, RenderModel renderModel, NoArgAction callback);

    void trackPause(String key, NoArgAction callback);

    void trackResume(String key, NoArgAction callback);

    void trackProgress(String key, long currentProgress, NoArgAction callback);

    void trackSkip(String key, NoArgAction callback);

    void trackMute(String key, NoArgAction callback);

    void trackUnmute(String key, NoArgAction callback);

    void trackFadeIn(String key, AnimationSpec animationSpec, NoArgAction callback);

    void trackFadeOut(String key, AnimationSpec animationSpec, NoArgAction callback);

    /**
     * The animation and effect methods take no String key; the AnimationSpec alone identifies the
     * event.
     */
    void trackAnimationStart(AnimationSpec animationSpec, NoArgAction callback);

    void trackAnimationEnd(AnimationSpec animationSpec, NoArgAction callback);


    void trackEffectStart(AnimationSpec animationSpec, NoArgAction callback);

    void trackEffectEnd(AnimationSpec animationSpec, NoArgAction callback);

    void trackErrorCode(String key, Integer errorCode, NoArgAction callback);

    /**
     * Keyed by RenderData instead of a String key.
     */
    void trackError(RenderData renderData, NoArgAction callback);

    void trackMuteChanged(String key,
                          boolean isMuted,
                          NoArgAction callback);

    /**
     * trackLink and trackClick share the same key, url and RenderModel signature.
     */
    void trackLink(String key,
                   String url,
                   RenderModel renderModel,
                   NoArgAction callback);

    void trackClick(String key,
                    String url,
                    RenderModel renderModel,
                    NoArgAction callback);

    void trackValue(String key, String value, NoArgAction callback);

    void trackIab(String key, IabData iabData, NoArgAction callback);

    void trackFullscreenChanged(String key,
                            boolean fullscreen,
                            NoArgAction callback);

    void trackDuration(String key, Integer duration, NoArgAction callback);

}
