/*
 * Receives a RenderError when a creative is reported as broken.
 */
package io.bidmachine.rendering.internal.detector.brokencreative;

import io.bidmachine.rendering.model.RenderError;

public interface BrokenCreativeListener {

    void onBrokenCreative(RenderError renderError);
}
