/*
 * Maps each kind of background music to a display name and a stream URL, returning null where a
 * kind has neither.
 */
package com.valritix.android.commonui.extensions

import com.valritix.android.commonui.R
import com.hr.models.BackgroundMusic
import com.hr.models.HighriseBackgroundMusic
import com.hr.models.NoBackgroundMusic
import com.hr.models.RadioBackgroundMusic
import life.shank.android.AppContextModule

fun BackgroundMusic.getName(): String? =
    when (this) {
        // The name comes from the application context held by AppContextModule, so that module
        // must be set up before this is called.
        NoBackgroundMusic -> AppContextModule.appContext().getHrString(R.string.no_music)
        // This kind has no display name, so callers must handle null.
        HighriseBackgroundMusic -> null
        is RadioBackgroundMusic -> name.value
    }

fun BackgroundMusic.getUrl(): String? =
    when (this) {
        NoBackgroundMusic -> null
        HighriseBackgroundMusic -> null
        is RadioBackgroundMusic -> shoutcastMediaSource.url.value
    }
