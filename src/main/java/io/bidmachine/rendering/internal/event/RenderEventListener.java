/*
 * Receives render events for a listener identified by getId: lifecycle, clicks, url actions, event
 * counts, progress, duration, mute, error codes and view state changes. The view state changes
 * include show, hide, expand, collapse, fullscreen, dismiss, replay and rewind.
 */
package io.bidmachine.rendering.internal.event;

import io.bidmachine.rendering.model.RenderModel;
import io.bidmachine.util.ClickInfo;

public interface RenderEventListener {

    String getId();

    void onEventCount(int clickInfo, RenderModel renderModel);

    void onUrlAction(String url, RenderModel renderModel);

    void onStart();

    void onPause();

    void onResume();

    void onClick(ClickInfo clickInfo, RenderModel model);

    void onStop();

    void onErrorCode(Integer errorCode);

    void onComplete();

    void onSkip();

    void onMuteChanged(boolean isMuted);

    /**
     * Position and duration arrive together, so a listener can compute completion without tracking
     * the duration separately.
     */
    void onProgress(long currentPosition, long duration);

    void onDurationChanged(Integer duration);

    void onClose();

    void onShow();

    void onHide();

    void onExpand();

    void onCollapse();

    void onFullscreen();

    void onDismiss();

    void onReplay();

    void onRewind();
}
