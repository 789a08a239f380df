/*
 * Combines the MediaControl, Lifecycle and Notifiable contracts into a video player. The player
 * exposes its View, loads a Uri, prepares and plays, and reports events to the single
 * VideoPlayerListener installed through setListener.
 */
package io.bidmachine.rendering.internal.adform.video.player;

import android.net.Uri;
import android.view.View;

import io.bidmachine.rendering.internal.Lifecycle;
import io.bidmachine.rendering.internal.MediaControl;
import io.bidmachine.rendering.internal.Notifiable;

public interface VideoPlayer extends MediaControl, Lifecycle, Notifiable {

    void setListener(VideoPlayerListener listener);

    View getView();

    void prepare();

    void loadUri(Uri uri);

    void play();

    void pause();

    void destroy();

    float getVolume();

    long getDuration();
}
