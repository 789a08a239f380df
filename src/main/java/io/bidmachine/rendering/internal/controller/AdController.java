/*
 * Controls one ad's lifecycle: views are attached into a content group and a host group, then
 * driven through start, pause, resume, stop, close and destroy. An AnimationControllerListener
 * receives its animation events.
 */
package io.bidmachine.rendering.internal.controller;

import android.view.ViewGroup;

import io.bidmachine.rendering.internal.RenderSurface;

public interface AdController {

    void attachViews(ViewGroup content, ViewGroup host);

    void reload();

    boolean isActive();

    void setActive(boolean active);

    void setAnimationListener(AnimationControllerListener listener);

    void resume();

    void pause();

    void start();

    void setMuted(boolean muted);

    void stop();

    void close();

    void destroy();

    RenderSurface getView();
}
