/*
 * Drives one render unit through render, pause, resume, reset and destroy, and reports readiness;
 * getModel returns an Orientation.
 */
package io.bidmachine.rendering.internal.controller;

import io.bidmachine.rendering.model.Orientation;

public interface RenderController {

    Orientation getModel();

    void render();

    void resume();

    void reset();

    void pause();

    void destroy();

    boolean isReady();

    void setVisible(boolean visible);
}
