/*
 * Shows a tutorial speaker's dialogue as a series of text pages that a typewriter animation
 * reveals, advanced by throttled taps. configure must run before any tap. It sets the lateinit
 * model that hasNext reads, resets the page index, loads the speaker avatar, places the dialogue
 * container above the bottom window inset and shows the first page. Each tap does one of three
 * things: it finishes the running animation, shows the next page, or, after the last page, hides
 * the view and reports two trigger conditions to the game bridge. reset clears the text and index
 * and hides the view.
 */
package com.valritix.android.main.quest

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout

import com.valritix.android.R
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.GameBridge
import com.valritix.android.commonui.extensions.loadFromUrlCenterCrop
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.TypewriterTextView
import com.valritix.android.featurecommon.imageview.ThreadedImageView
import com.valritix.android.jmodel.tutorial.model.TriggerCondition
import com.valritix.android.jmodel.tutorial.model.TutorialDialogueModel
import com.valritix.android.main.di.MainFeatureComponent
import com.hr.extensions.doOnApplyWindowInsets

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

class TutorialDialogueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {

    @Inject
    lateinit var gameBridge: GameBridge

    /**
     * Only configure sets this, so a tap that arrives before configure fails on the uninitialised
     * lateinit.
     */
    private lateinit var dialogueModel: TutorialDialogueModel
    /**
     * Index of the next page to show, not the page on screen: after page 0 is shown it holds 1.
     */
    private var currentTextIndex = 0

    init {
        setOnThrottledClickListener {
            onClicked()
        }
        // Injecting in init means gameBridge is set before any click can reach onClicked.
        MainFeatureComponent.get().mainScreenComponent().inject(this)
    }

    fun configure(tutorialDialogueModel: TutorialDialogueModel) {
        dialogueModel = tutorialDialogueModel
        currentTextIndex = 0
        visibility = View.VISIBLE

        if (tutorialDialogueModel.outfit.isNotEmpty()) {
            findViewById<ThreadedImageView>(R.id.dialogSpeakerAvatar).loadAvatarImage("TUTORIAL", true, tutorialDialogueModel.outfit)
        }

        // When both outfit and headImageUrl are present, both loads run and the URL load starts
        // last.
        if (!tutorialDialogueModel.headImageUrl.isNullOrEmpty()) {
            findViewById<ThreadedImageView>(R.id.dialogSpeakerAvatar).imageView.loadFromUrlCenterCrop(tutorialDialogueModel.headImageUrl!!)
        }

        // The margin is recomputed each time insets are applied, using this view's height at that
        // moment. For example, yPosition 3 and height 1000 give a bottom margin of 300 plus the
        // bottom system inset.
        findViewById<ConstraintLayout>(R.id.dialogueContainer).doOnApplyWindowInsets { view, windowInsets, initialPadding ->
            // yPosition is given in tenths of this view's height
            val bottomMargin = (tutorialDialogueModel.yPosition * (height / 10.0)).toInt()
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                params.leftMargin,
                params.topMargin,
                params.rightMargin,
                bottomMargin + windowInsets.systemWindowInsetBottom
            )
            view.layoutParams = params
        }

        showNextText()
    }

    private fun onClicked() {
        // A tap during the animation only completes the current page, so a page cannot be skipped
        // before it has fully appeared.
        if (findViewById<TypewriterTextView>(R.id.dialogueText).isAnimating) {
            findViewById<TypewriterTextView>(R.id.dialogueText).finishAnimation()
            return
        }

        if (hasNext()) {
            showNextText()
        } else {
            // DialogueFinished is reported while the view is still visible, and NewViewDidAppear
            // only after it is gone.
            gameBridge.checkTriggerCondition(TriggerCondition.TriggerCondition_DialogueFinished)
            visibility = View.GONE
            gameBridge.checkTriggerCondition(TriggerCondition.TriggerCondition_NewViewDidAppear)
        }
    }

    private fun hasNext(): Boolean {
        // If the text list is empty this is false at once: configure shows nothing and the first
        // tap closes the dialogue.
        return currentTextIndex < dialogueModel.text.size
    }

    private fun showNextText() {
        if (hasNext()) {
            // runBlocking fetches the username for every page, even pages without {name}, and the
            // caller waits for it before the text animates.
            val text = dialogueModel.text[currentTextIndex].replace("{name}", runBlocking { BridgeModule.localUserBridge().getLocalUsername() })
            findViewById<TypewriterTextView>(R.id.dialogueText).animateText(text)
            currentTextIndex++
            findViewById<ImageView>(R.id.moreTextButton).visibility = if (currentTextIndex >= dialogueModel.text.size) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    }

    /**
     * dialogueModel is kept as it is; the next configure replaces it and resets the index again.
     */
    fun reset() {
        currentTextIndex = 0
        findViewById<TypewriterTextView>(R.id.dialogueText).text = ""
        visibility = View.GONE
    }
}
