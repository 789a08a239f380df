/*
 * Dialog that sets up a membership card from the progress count, labels a status ribbon, and calls
 * the given callback half a second after the view is set up. At progress 3 or more it also sends
 * tutorial-complete events to Adjust and the app analytics. The sign button writes the local
 * username onto the card. Taps on the dialog root then reveal the sign button, finish the
 * signature animation, or dismiss, depending on progress and whether signing happened.
 */
package com.valritix.android.main.quest

import android.view.View
import android.widget.TextView
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent
import com.google.android.material.button.MaterialButton
import com.valritix.android.R
import com.valritix.android.analytics.AdjustEvent as AdjustAnalyticsEvent
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.view.TypewriterTextView
import com.valritix.android.featurecommon.base.BaseDialog
import com.hr.AppModule
import com.hr.analytics.UATracking
import kotlinx.coroutines.runBlocking

class MembershipFinishedChallengePopup : BaseDialog {

    private val challengeProgress: Int
    private val onAnimationFinished: () -> Any

    /**
     * Set only by sign(). handleTapped reads it to choose between dismissing and re-showing the
     * sign button.
     */
    private var isSigned = false

    constructor(challengeProgress: Int, onAnimationFinished: () -> Any) {
        this.challengeProgress = challengeProgress
        this.onAnimationFinished = onAnimationFinished
    }

    override fun getLayoutResource(): Int {
        return R.layout.membership_finished_challenge_popup
    }

    override fun initView() {
        requireView().findViewById<View>(R.id.dialogRoot).setOnThrottledClickListener {
            handleTapped()
        }
        // Posted on the current view, so the callback is scheduled only if a view exists when
        // initView runs.
        view?.postDelayed({
            onAnimationFinished()
        }, 500L)
        requireView().findViewById<View>(R.id.signButton)
            .setOnThrottledClickListener {
                sign()
            }
        // For example, progress 2 shows challenge_complete and any root tap dismisses. Progress 3
        // shows membership_unlocked and tracks completion each time initView runs.
        if (challengeProgress >= 3) {
            requireView().findViewById<TextView>(R.id.statusRibbon)
                .setText(R.string.membership_unlocked)
            Adjust.trackEvent(AdjustEvent(AdjustAnalyticsEvent.COMPLETE_TUTORIAL.eventId))
            AppModule.analytics().send(UATracking.FinishedFTUE)
        } else {
            requireView().findViewById<TextView>(R.id.statusRibbon)
                .setText(R.string.challenge_complete)
        }
        requireView().findViewById<MembershipCardBackView>(R.id.membershipCard)
            .setup(challengeProgress)

    }

    private fun sign() {
        requireView().findViewById<MembershipCardBackView>(R.id.membershipCard)
            .showSignature(runBlocking {
                val localUserBridge = BridgeModule.localUserBridge()
                localUserBridge.getLocalUsername()
            })
        requireView().findViewById<MaterialButton>(R.id.signButton).visibility = View.GONE
        isSigned = true
    }

    private fun handleTapped() {
        if (challengeProgress < 3) {
            dismissDialog()
        } else {
            if (isSigned) {
                // A tap while the signature is still typing only skips to its end, and a later tap
                // dismisses.
                if (requireView().findViewById<MembershipCardBackView>(R.id.membershipCard).findViewById<TypewriterTextView>(
                        R.id.userSignatureInput
                    ).isAnimating
                ) {
                    requireView().findViewById<MembershipCardBackView>(R.id.membershipCard).findViewById<TypewriterTextView>(
                        R.id.userSignatureInput
                    )
                        .finishAnimation()
                } else {
                    dismissDialog()
                }
            } else {
                // An unsigned card with progress 3 or more is not dismissed by a root tap.
                requireView().findViewById<MaterialButton>(R.id.signButton).visibility =
                    View.VISIBLE
            }
        }
    }

    companion object

}
