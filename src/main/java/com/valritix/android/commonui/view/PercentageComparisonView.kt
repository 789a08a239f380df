package com.valritix.android.commonui.view

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.animation.doOnCancel
import androidx.core.animation.doOnEnd
import com.valritix.android.commonui.databinding.PercentageComparisonLayoutBinding

/**
 * Two contestants' shares of a vote as two bars that split the width at the guideline: each bar
 * and its percentage run from the start shares to the end shares, then onEnd runs.
 */
class PercentageComparisonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = PercentageComparisonLayoutBinding.inflate(LayoutInflater.from(context), this)
    private var animator: ValueAnimator? = null

    fun setupAnimation(
        user1Name: String, user2Name: String,
        user1StartPct: Int, user1EndPct: Int,
        user2StartPct: Int, user2EndPct: Int,
        onEnd: () -> Unit
    ) {
        animator?.cancel()
        binding.percentageComparisonVote1User.text = user1Name
        binding.percentageComparisonVote2User.text = user2Name
        animator = ValueAnimator.ofFloat(0f, 1f).apply {
            duration = ANIMATION_MS
            addUpdateListener {
                val f = it.animatedValue as Float
                show(
                    (user1StartPct + (user1EndPct - user1StartPct) * f).toInt(),
                    (user2StartPct + (user2EndPct - user2StartPct) * f).toInt()
                )
            }
            var cancelled = false
            doOnCancel { cancelled = true }
            doOnEnd { if (!cancelled) onEnd() }
            start()
        }
    }

    fun reset() {
        animator?.cancel()
        animator = null
        binding.percentageComparisonVote1User.text = ""
        binding.percentageComparisonVote2User.text = ""
        show(50, 50)
    }

    private fun show(user1Pct: Int, user2Pct: Int) {
        binding.percentageComparisonVote1Percentage.text = "$user1Pct%"
        binding.percentageComparisonVote2Percentage.text = "$user2Pct%"
        val total = (user1Pct + user2Pct).takeIf { it > 0 } ?: 1
        binding.percentageComparisonGuideline.setGuidelinePercent(user1Pct.toFloat() / total)
    }

    private companion object {
        const val ANIMATION_MS = 1000L
    }
}
