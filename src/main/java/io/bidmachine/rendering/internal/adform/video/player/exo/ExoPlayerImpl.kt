/*
 * Adapts an ExoPlayer to the MetricTimer player contract. The player is built with fixed audio
 * attributes and shown in a PlayerView with no controller. Its listener forwards errors, play and
 * pause changes, position jumps, ready and ended states, and volume changes to the inherited
 * hooks. Control calls and property reads go straight to the player. destroy runs the parent
 * cleanup first, then releases the player and detaches it from the view, so the instance cannot be
 * used after that.
 */
package io.bidmachine.rendering.internal.adform.video.player.exo

import android.content.Context
import android.net.Uri
import android.view.View
import io.bidmachine.media3.common.AudioAttributes
import io.bidmachine.media3.common.MediaItem
import io.bidmachine.media3.common.PlaybackException
import io.bidmachine.media3.common.Player
import io.bidmachine.media3.exoplayer.ExoPlayer
import io.bidmachine.media3.ui.PlayerView
import io.bidmachine.rendering.internal.adform.video.player.MetricTimer

class ExoPlayerImpl(context: Context) : MetricTimer(context) {

    // Audio focus is not handled by the player
    private val player: ExoPlayer = ExoPlayer.Builder(context)
        .setAudioAttributes(
            AudioAttributes.Builder()
                .c(1)
                .b(3)
                .build(), false
        )
        .build()
        .also {
            it.e(PlayerListener())
        }

    /**
     * The view is created together with the player and exposed through view. With the controller
     * off, it shows only video frames.
     */
    private val playerView: PlayerView = PlayerView(context)
        .also {
            it.setPlayer(player)
            it.setUseController(false)
        }

    inner class PlayerListener : Player.Listener {

        override fun onPlayerError(error: PlaybackException) {
            this@ExoPlayerImpl.onPlayerError(error)
        }

        /**
         * isPlaying also turns false on buffering stalls and at the end of media, so
         * onPlaybackPaused can fire without an explicit pause call.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                onPlaybackStarted()
            } else {
                onPlaybackPaused()
            }
        }

        /**
         * Only a value from the new position info is passed on. The old position and the reason
         * are ignored, so seeks and automatic jumps are reported the same way.
         */
        override fun onPositionDiscontinuity(oldPosition: Player.PositionInfo, newPosition: Player.PositionInfo, reason: Int) {
            onPositionChanged(newPosition.g)
        }

        /**
         * Any other state, such as idle or buffering, is ignored.
         */
        override fun onPlaybackStateChanged(playbackState: Int) {
            when (playbackState) {
                3 -> onPlaybackReady() // ready
                4 -> onPlaybackEnded() // ended
            }
        }

        override fun onVolumeChanged(volume: Float) {
            this@ExoPlayerImpl.onVolumeChanged(volume)
        }
    }

    /**
     * Read from the player on each access. Until the media length is known, ExoPlayer returns
     * C.TIME_UNSET instead of a real duration.
     */
    override val duration: Long
        get() = player.getDuration()

    override val isPlaying: Boolean get() = player.isPlaying()

    override val view: View get() = playerView

    override val currentPosition: Long get() = player.getCurrentPosition()

    /**
     * Always false, whatever media is loaded.
     */
    override val isLive: Boolean get() = false

    override fun prepare() {
        player.prepare()
    }

    override fun play() {
        player.play()
    }

    override fun pause() {
        player.pause()
    }

    override fun stop() {
        player.stop()
    }

    override fun setVideoUri(videoUri: Uri) {
        // The media item carries only the URI, with no MIME type or other settings.
        val mediaItem = MediaItem.Builder()
            .setUri(videoUri)
            .build()
        player.d(mediaItem)
    }

    override fun seekTo(ms: Long) {
        player.seekTo(ms)
    }

    override fun getVolume(): Float {
        return player.getVolume()
    }

    override fun setVolume(volume: Float) {
        player.setVolume(volume)
    }

    override fun destroy() {
        // The parent cleanup runs before release, so it still sees a live player.
        super.destroy()
        player.release()
        playerView.setPlayer(null)
    }

}
