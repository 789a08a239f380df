package com.hr.ui.color

import com.hr.models.BackgroundColor
import kotlinx.coroutines.flow.MutableSharedFlow
import life.shank.scoped

object ColorModule {
    /** The colors picked in a scope's custom color dialog, for the color picker of the same scope. */
    val colorPickedListener = scoped { -> MutableSharedFlow<BackgroundColor>(extraBufferCapacity = 1) }
}
