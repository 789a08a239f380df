/*
 * Receives lifecycle events for an AdFormElement: load start, load success or error, show or show
 * error, click, close and render error. Every callback passes the element it concerns, and each of
 * the three error callbacks also carries a RetryDispatch describing the failure.
 */
package io.bidmachine.rendering.internal.adform;

import io.bidmachine.util.RetryDispatch;

public interface AdformListener {

    void onLoadStart(AdFormElement adFormElement);

    void onLoadError(AdFormElement adFormElement, RetryDispatch error);

    void onLoadSuccess(AdFormElement adFormElement);

    void onShow(AdFormElement adFormElement);

    void onShowError(AdFormElement adFormElement, RetryDispatch error);

    void onClose(AdFormElement adFormElement);

    void onClick(AdFormElement adFormElement);

    void onRenderError(AdFormElement adFormElement, RetryDispatch error);
}
