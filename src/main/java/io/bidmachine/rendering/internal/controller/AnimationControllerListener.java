/*
 * Receives an ad controller's render and animation events: data changes, start, pause, resume,
 * end, clicks and RenderError failures.
 */
package io.bidmachine.rendering.internal.controller;

import functions.NoArgAction;

import io.bidmachine.rendering.model.RenderData;
import io.bidmachine.rendering.model.RenderError;
import io.bidmachine.rendering.model.RenderModel;
import io.bidmachine.rendering.model.animation.AnimationSpec;
import io.bidmachine.util.ClickInfo;

public interface AnimationControllerListener {

    void onDataChanged(RenderData renderData);

    /**
     * The animation and effect callbacks pair an AnimationSpec with a NoArgAction. The start
     * callbacks name that action showCallback, and the end callbacks name it callback.
     */
    void onAnimationStart(AnimationSpec animation, NoArgAction showCallback);

    void onEffectStart(AnimationSpec animation, NoArgAction showCallback);

    void onClick(ClickInfo clickInfo, RenderModel model);

    void onStart();

    void onError(RenderError error);

    void onEffectEnd(AnimationSpec animation, NoArgAction callback);

    void onResume();

    void onEnd();

    void onPause();

    void onAnimationEnd(AnimationSpec animation, NoArgAction callback);
}
