/*
 * Header view that inflates the starter goal campaign layout into itself and paints its background
 * one fixed color.
 */
package com.hr.ui.startergoals

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.pz.life.android.R

class StarterGoalsCampaignHeader : ConstraintLayout {

    /**
     * With no single-argument constructor, creating it needs an AttributeSet, which XML inflation
     * supplies.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        inflate(context, R.layout.starter_goal_campaign_header, this)

        setBackgroundColor(ResourcesCompat.getColor(resources, org.cocos2dx.lib.R.color.spiro_disco_ball, null))
    }
}
