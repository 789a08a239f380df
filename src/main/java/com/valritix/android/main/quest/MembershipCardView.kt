/*
 * Shows the front of the membership card, with a percentage label and a progress bar whose width
 * follows the completion fraction.
 */
package com.valritix.android.main.quest

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.pz.life.android.R

import kotlinx.android.synthetic.main.membership_card.view.*

class MembershipCardView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null) : this(context, attrs, 0)

    init {
        inflate(context, R.layout.membership_card, this)
        // CHANGING transitions animate the progress bar's width when setup changes it.
        this.layoutTransition = LayoutTransition().apply {
            enableTransitionType(LayoutTransition.CHANGING)
        }
    }

    fun setup(completionPercentage : Float) {
        // Expects a fraction: 0.456 becomes 45.6 and is truncated to show "45 %".
        cardPercentage.text = "${(completionPercentage * 100).toInt()} %"
        val set = ConstraintSet()
        set.clone(this)
        // Sets the bar width as a percentage of the parent by cloning, editing and reapplying the
        // constraints.
        set.constrainPercentWidth(R.id.progressBar, completionPercentage)
        set.applyTo(this)
    }

    fun setupForMembershipCardDialog() {
        // INVISIBLE rather than GONE keeps their space, so the layout does not shift.
        cardMessage.visibility = View.INVISIBLE
        infoButton.visibility = View.INVISIBLE
    }
}
