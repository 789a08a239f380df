/*
 * Declares the UI operations that a tutorial flow calls on its host: showing spotlights,
 * dialogues, cutscenes, a finished challenge and intro rewards, switching touch passthrough, and
 * finishing a step or the whole tutorial.
 */
package com.valritix.android.featurecommon.tutorial

import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.tutorial.model.CutsceneModel
import com.valritix.android.jmodel.tutorial.model.TutorialDialogueModel
import com.valritix.android.jmodel.tutorial.model.TutorialSpotlightModel

interface TutorialUiController {

    fun allowPasstrough(allowPasstrough: Boolean)

    fun finishStep()

    fun dismissTutorial()

    fun showSpotlight(spotlight: TutorialSpotlightModel)

    fun showDialogue(dialogue: TutorialDialogueModel)

    fun showCutscene(cutscene: CutsceneModel)

    fun showFinishedChallenge(goalId: Int)

    /**
     * items is typed as a MutableList, so an implementation is able to change the caller's list.
     */
    fun showIntroRewardPopup(items: MutableList<GameItemModel>)

    fun showIntroMembershipCard()
}
