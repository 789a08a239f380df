/*
 * Reports load and show outcomes for an AdController; each error outcome also carries a
 * RetryDispatch.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.util.RetryDispatch;

public interface ControllerCallback {

    void onLoaded(AdController controller);

    void onShown(AdController controller);

    void onLoadError(AdController controller, RetryDispatch error);

    void onShowError(AdController controller, RetryDispatch error);
}
