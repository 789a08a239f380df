/*
 * Wraps a BackgroundMusic value so it can be handled as a playable Sound.
 */
package com.hr.models.player

import com.hr.models.BackgroundMusic

data class BackgroundMusicSound(
    val backgroundMusic: BackgroundMusic
) : Sound
