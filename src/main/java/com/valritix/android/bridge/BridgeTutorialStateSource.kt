/*
 * Exposes tutorial visibility as a state flow whose initial value comes from whether the game
 * bridge reports the tutorial active.
 */
package com.valritix.android.bridge

import com.hr.ftue.TutorialStateSource
import kotlinx.coroutines.flow.MutableStateFlow

class BridgeTutorialStateSource(private val gameBridge: GameBridge): TutorialStateSource {

    /**
     * The bridge is read only once, at construction; nothing here updates the value afterwards.
     */
    override val tutorialState = MutableStateFlow<TutorialStateSource.TutorialState>(
        if (gameBridge.isTutorialActive()) TutorialStateSource.TutorialState.Showing else TutorialStateSource.TutorialState.NotShowing
    )

}
