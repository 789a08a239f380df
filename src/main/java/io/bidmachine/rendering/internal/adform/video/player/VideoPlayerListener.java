/*
 * Receives playback events from a VideoPlayer: prepare, play, pause, resume, buffering, progress,
 * volume, mute, skip, stop, complete and errors. Each callback passes the player that raised it,
 * so one listener can serve several players. Failures are split into onPrepareError and onError,
 * and both carry a RetryDispatch reason.
 */
package io.bidmachine.rendering.internal.adform.video.player;

import io.bidmachine.util.RetryDispatch;

public interface VideoPlayerListener {

    void onPrepared(VideoPlayer player);

    void onPlay(VideoPlayer player);

    void onBufferingChanged(VideoPlayer player, boolean buffering);

    void onComplete(VideoPlayer player);

    void onPrepareError(VideoPlayer player, RetryDispatch reason);

    void onError(VideoPlayer player, RetryDispatch reason);

    void onProgress(VideoPlayer player, long position);

    void onVolumeChanged(VideoPlayer player, float volume);

    void onPause(VideoPlayer player);

    void onResume(VideoPlayer player);

    void onSkip(VideoPlayer player);

    void onMute(VideoPlayer player);

    void onUnmute(VideoPlayer player);

    void onStop(VideoPlayer player);
}
