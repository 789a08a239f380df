/*
 * Picks the video player implementation from a type string. Only the exact value "exo" gives the
 * ExoPlayer-based player; any other value, null included, gives the MediaPlayer-based one, and the
 * choice is logged.
 */
package io.bidmachine.rendering.internal.adform.video.player

import android.content.Context
import io.bidmachine.rendering.internal.Logger

internal object PlayerFactory {

    @JvmStatic
    fun createPlayer(context: Context, playerType: String?): VideoPlayer {
        return if ("exo" == playerType) {
            Logger.log(TAG, "Create player (ExoPlayerImpl)")
            io.bidmachine.rendering.internal.adform.video.player.exo.ExoPlayerImpl(context)
        } else {
            Logger.log(TAG, "Create player (MediaPlayerImpl)")
            io.bidmachine.rendering.internal.adform.video.player.media.MediaPlayerImpl(context)
        }
    }

    private const val TAG = "PlayerFactory"
}
