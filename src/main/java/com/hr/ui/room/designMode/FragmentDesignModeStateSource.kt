/*
 * Holds the design-mode state as a mutable flow starting at NotShowing, so holders of this source
 * can read and set it.
 */
package com.hr.ui.room.designMode

import com.hr.room.designMode.DesignModeStateSource
import com.hr.room.designMode.DesignModeStateSource.DesignModeState

import kotlinx.coroutines.flow.MutableStateFlow

internal class FragmentDesignModeStateSource : DesignModeStateSource {
    override val designModeState: MutableStateFlow<DesignModeState> = MutableStateFlow(DesignModeState.NotShowing)
}
