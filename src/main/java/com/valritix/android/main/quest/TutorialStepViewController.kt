/*
 * Relays tutorial events from GameBridge publishers to a TutorialUiController. The constructor
 * subscribes to six publishers and adds each subscription to one CompositeDisposable, so reset()
 * cancels them together. Step updates and reward popups run on the thread the publisher emits on.
 * Dismiss, finish-step, membership card and finished-challenge events are moved to the Android
 * main thread first.
 */
package com.valritix.android.main.quest

import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.tutorial.TutorialUiController
import com.valritix.android.jmodel.tutorial.model.TutorialStepModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo

class TutorialStepViewController(
    private val tutorialUiController: TutorialUiController
) {
    private val disposables = CompositeDisposable()

    init {
        GameBridge.getTutorialStepUpdatePublisher()
            .subscribeWithErrorLog(::onNewTutorialStep)
            .addTo(disposables)

        // Rewards are copied into a mutable list before they reach the controller.
        GameBridge.getshowIntroRewardPopupPublisher()
            .subscribeWithErrorLog { rewards -> tutorialUiController.showIntroRewardPopup(rewards.toMutableList()) }
            .addTo(disposables)

        GameBridge.getDismissTutorialPublisher()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { tutorialUiController.dismissTutorial() }
            .addTo(disposables)

        GameBridge.getRemoveTutorialStepViewPublisher()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { tutorialUiController.finishStep() }
            .addTo(disposables)

        GameBridge.getShowIntroMembershipCardPublisher()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { tutorialUiController.showIntroMembershipCard() }
            .addTo(disposables)

        GameBridge.getShowFinishedChallenge()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { level -> tutorialUiController.showFinishedChallenge(level) }
            .addTo(disposables)
    }

    /**
     * Applies a step by setting touch pass-through first, then showing the spotlight, dialogue and
     * cutscene in that order, each only when it is non-null.
     */
    private fun onNewTutorialStep(tutorialStep: TutorialStepModel) {
        // A step with blockTouchThrough set to true turns pass-through off.
        tutorialUiController.allowPasstrough(!tutorialStep.blockTouchThrough)
        tutorialStep.spotlight?.let { spotlight ->
            tutorialUiController.showSpotlight(spotlight)
        }
        tutorialStep.dialogue?.let { dialogue ->
            tutorialUiController.showDialogue(dialogue)
        }
        tutorialStep.cutscene?.let { cutscene ->
            tutorialUiController.showCutscene(cutscene)
        }
    }

    /**
     * Cancels every subscription, and none is made again because this class subscribes only in
     * init.
     */
    fun reset() {
        disposables.clear()
    }
}
