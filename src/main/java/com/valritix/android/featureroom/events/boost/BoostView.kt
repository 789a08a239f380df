/*
 * Shows a boost multiplier as text beside an icon, with a colored region sized by a guideline
 * percentage. setup applies the value, the type's icon and color, and the percentage at once.
 * animate tweens the text and the guideline from the stored value and percentage to new ones over
 * 500 ms. Both methods record the new pair, so each animate starts where the last call left off,
 * and one made before setup starts from zero.
 */
package com.valritix.android.featureroom.events.boost

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.animation.AccelerateInterpolator
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.databinding.BoostViewBinding
import org.cocos2dx.lib.R
import com.applovin.sdk.R as appLovinR

class BoostView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class BoostType {
        JUDGE_BOOST, MODEL_BOOST, TOTAL_BOOST
    }

    private val binding: BoostViewBinding = BoostViewBinding.inflate(layoutInflater, this)

    private var currentValue: Float = 0f
    private var currentPercentage: Float = 0f

    private fun getIcon(type: BoostType): Drawable {
        return when (type) {
            BoostType.JUDGE_BOOST -> context!!.getDrawable(R.drawable.icon_boost_judge)!!
            BoostType.MODEL_BOOST -> context!!.getDrawable(R.drawable.ic_icon_boost_model)!!
            BoostType.TOTAL_BOOST -> context!!.getDrawable(R.drawable.ic_icon_boost)!!
        }
    }

    /**
     * TOTAL_BOOST uses the theme's primary color, and the other types use their event colors.
     */
    @ColorInt
    private fun getColor(type: BoostType): Int {
        return when (type) {
            BoostType.JUDGE_BOOST -> getThemeColor(R.attr.colorEventJudge)
            BoostType.MODEL_BOOST -> getThemeColor(R.attr.colorEventModel)
            BoostType.TOTAL_BOOST -> getThemeColor(appLovinR.attr.colorPrimary)
        }
    }

    fun setup(boost: Float, type: BoostType, percentage: Float) {
        this.currentValue = boost
        this.currentPercentage = percentage

        // One decimal place, so 1.5 shows as "1.5x" and 3 as "3.0x".
        binding.boostText.text = String.format("%.1fx", boost)
        binding.boostIcon.setImageDrawable(getIcon(type))
        // Takes a fraction of the layout, so 0.4 puts the guideline at 40%.
        binding.boostPercentageGuideline.setGuidelinePercent(percentage)
        binding.boostCoveredView.setBackgroundColor(getColor(type))
    }

    fun animate(boost: Float, percentage: Float) {
        ValueAnimator.ofFloat(this.currentValue, boost).apply {
            addUpdateListener {
                val floatValue = it.animatedValue as Float
                binding.boostText.text = String.format("%.1fx", floatValue)

            }
            duration = 500L
            interpolator = AccelerateInterpolator()
            start()
        }

        ValueAnimator.ofFloat(this.currentPercentage, percentage).apply {
            addUpdateListener {
                val floatValue = it.animatedValue as Float
                binding.boostPercentageGuideline.setGuidelinePercent(floatValue)
            }
            duration = 500L
            interpolator = AccelerateInterpolator()
            start()
        }

        // Stored at once rather than when the tweens end, so a call made during a running
        // animation starts from this target, not from the value on screen.
        this.currentValue = boost
        this.currentPercentage = percentage
    }
}
