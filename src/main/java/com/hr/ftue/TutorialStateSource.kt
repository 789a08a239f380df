/*
 * Exposes a Flow reporting whether the tutorial is showing or not.
 */
package com.hr.ftue

import kotlinx.coroutines.flow.Flow

interface TutorialStateSource {
    val tutorialState: Flow<TutorialState>
    enum class TutorialState {
        NotShowing, Showing
    }
}
