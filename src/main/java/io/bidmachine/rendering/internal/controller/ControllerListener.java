/*
 * Receives events from the whole controller stack. AdController readiness and errors arrive here,
 * along with the RenderController lifecycle: creation, readiness, load failure, errors and
 * destruction. The listener also receives render start and end, model loading, clicks, animations
 * and RenderLayout changes. Error callbacks carry either a RenderError or a RetryDispatch,
 * depending on which layer failed.
 */
package io.bidmachine.rendering.internal.controller;

import functions.NoArgAction;

import io.bidmachine.rendering.internal.view.RenderLayout;
import io.bidmachine.rendering.model.RenderData;
import io.bidmachine.rendering.model.RenderError;
import io.bidmachine.rendering.model.RenderModel;
import io.bidmachine.rendering.model.animation.AnimationSpec;
import io.bidmachine.util.ClickInfo;
import io.bidmachine.util.RetryDispatch;

public interface ControllerListener {

    void onControllerReady(AdController controller);

    void onResume();

    void onRenderControllerReady(RenderController controller);

    void onRenderControllerCreated(RenderController controller);

    void onReady();

    void onError(RenderError error);

    void onControllerError(AdController controller, RetryDispatch error);

    void onModelLoaded(RenderData renderData);

    void onRenderStart();

    void onRenderControllerError(RenderController controller);

    void onRenderControllerFailed(RenderController controller, RetryDispatch error);

    void onStart();

    void onClick(ClickInfo clickInfo, RenderModel renderModel);

    /**
     * The animation callbacks take the same AnimationSpec and NoArgAction pair as
     * AnimationControllerListener, so events can be relayed without reshaping.
     */
    void onAnimationStart(AnimationSpec animationSpec, NoArgAction noArgAction);

    void onRenderControllerLoadFailed(RenderController controller, RetryDispatch error);

    void onRenderControllerDestroyed(RenderController controller);

    void onStop();

    /**
     * The layout callbacks for add, change and remove each receive the RenderLayout affected.
     */
    void onLayoutRemoved(RenderLayout layout);

    void onDestroy();

    void onRenderEnd();

    void onAnimationEnd(AnimationSpec animationSpec, NoArgAction noArgAction);

    void onLayoutAdded(RenderLayout layout);

    void onLayoutChanged(RenderLayout layout);
}
