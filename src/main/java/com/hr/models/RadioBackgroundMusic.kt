/*
 * Background music from a named radio stream; the internal constructor allows creation only inside
 * this module.
 */
package com.hr.models

import com.hr.models.player.ShoutcastMediaSource

data class RadioBackgroundMusic internal constructor(
    val name: MusicName,
    val shoutcastMediaSource: ShoutcastMediaSource,
): BackgroundMusic()
