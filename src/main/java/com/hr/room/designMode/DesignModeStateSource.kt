/*
 * Exposes, as a flow, whether design mode is showing or not.
 */
package com.hr.room.designMode

import kotlinx.coroutines.flow.Flow

interface DesignModeStateSource {
    enum class DesignModeState {
        Showing, NotShowing
    }

    val designModeState: Flow<DesignModeState>
}
