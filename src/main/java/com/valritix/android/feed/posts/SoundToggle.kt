/*
 * Process-wide sound flag that starts on; AtomicBoolean lets threads read and flip it without
 * locking.
 */
package com.valritix.android.feed.posts

import java.util.concurrent.atomic.AtomicBoolean

object SoundToggle {
    val SOUND_ON = AtomicBoolean(true)
}
