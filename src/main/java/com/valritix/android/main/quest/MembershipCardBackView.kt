/*
 * Shows the back of the membership card: three challenge labels colored by how many challenges are
 * done, and a signature typed out as an animation.
 */
package com.valritix.android.main.quest

import android.content.Context
import android.util.AttributeSet

import androidx.constraintlayout.widget.ConstraintLayout

import com.pz.life.android.R

import kotlinx.android.synthetic.main.membership_card_back_view.view.*

class MembershipCardBackView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    private val finishedColor = resources.getColor(org.cocos2dx.lib.R.color.membership_card_message_completed)

    private val unfinishedColor = resources.getColor(org.cocos2dx.lib.R.color.membership_card_message_not_completed)

    init {
        inflate(context, R.layout.membership_card_back_view, this)
    }

    // All three labels are reset to the unfinished color first, so a smaller count on a later call
    // clears earlier highlights. Then the first N labels turn finished: 2 colors the first and
    // second, 3 or more colors all three, and zero or negative leaves all unfinished.
    fun setup(completedChallenges: Int) {
        firstChallenge.setTextColor(unfinishedColor)
        secondChallenge.setTextColor(unfinishedColor)
        thirdChallenge.setTextColor(unfinishedColor)
        if (completedChallenges >= 3) {
            firstChallenge.setTextColor(finishedColor)
            secondChallenge.setTextColor(finishedColor)
            thirdChallenge.setTextColor(finishedColor)
        } else if (completedChallenges == 2) {
            firstChallenge.setTextColor(finishedColor)
            secondChallenge.setTextColor(finishedColor)
        } else if (completedChallenges == 1) {
            firstChallenge.setTextColor(finishedColor)
        }
    }

    fun showSignature(signature : String) {
        userSignatureInput.setDelay(300L)
        userSignatureInput.animateText(signature)
    }
}
