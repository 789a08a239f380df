/*
 * Shows a ticket reward breakdown: the base count, an optional boost multiplier, the boosted
 * total, and streak and party-time badges. All of it comes from setup, which sets every count and
 * visibility on each call, so calling it again fully refreshes the view.
 */
package com.valritix.android.featureroom.events.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.TicketsLayoutBinding
import com.hr.extensions.getAsGroupedToThousands
import kotlin.math.round

class TicketsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TicketsLayoutBinding.inflate(layoutInflater, this)

    fun setup(
        baseTickets: Int,
        partyMultiplier: Float,
        boostMultiplier: Float?,
        @DrawableRes boostIconRes: Int,
        streakCount: Int,
        partyTime: Boolean,
        scale: Float = 1.0f
    ) {
        binding.boostIcon.setImageDrawable(ContextCompat.getDrawable(context, boostIconRes))
        // A null boost counts as 1, so the total then equals the base count.
        val bonus = boostMultiplier ?: 1f
        val partyBonus = if (partyTime) partyMultiplier else 1f

        // Party time multiplies both counts. For example, 100 tickets with party 1.5 and scale 1
        // give 150, and a 2.0 boost makes the total 300. kotlin.math.round rounds halves to even,
        // so 2.5 becomes 2.
        val baseResult = round((baseTickets.toDouble() * partyBonus) * scale).toInt()
        val boostResult = round((baseTickets.toDouble() * partyBonus * bonus) * scale).toInt()


        // Without a boost multiplier, hide the boost views
        if (boostMultiplier == null) {
            binding.boostView.visibility = GONE
            binding.boostIcon.visibility = GONE
            binding.multiplier.visibility = GONE
        } else {
            binding.boostView.visibility = VISIBLE
            binding.boostIcon.visibility = VISIBLE
            binding.multiplier.visibility = VISIBLE
        }

        binding.baseTicketsView.text = baseResult.toString()
        // String.format uses the default locale, so the separator may be a comma.
        binding.boostView.text = String.format("%.1f", bonus)
        binding.resultTicketsView.text = boostResult.getAsGroupedToThousands()

        if (streakCount > 0) {
            binding.bonusStreakContainer.visibility = VISIBLE
            binding.bonusStreakCount.text = streakCount.toString()
        } else {
            binding.bonusStreakContainer.visibility = GONE
        }
        if (partyTime) {
            binding.bonusPartyTimeContainer.visibility = VISIBLE
            // With a streak badge also showing, the party badge loses its triangle and gets an 8dp
            // top margin. Both branches set the margin, so no value is left over from an earlier
            // call.
            if (streakCount > 0) {
                binding.bonusPartyTimeTriangle.visibility = GONE
                val lp = binding.bonusPartyTime.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = DesignUtils.dp2px(8f)
                binding.bonusPartyTime.layoutParams = lp
            } else {
                binding.bonusPartyTimeTriangle.visibility = VISIBLE
                val lp = binding.bonusPartyTime.layoutParams as ViewGroup.MarginLayoutParams
                lp.topMargin = 0
                binding.bonusPartyTime.layoutParams = lp
            }
        } else {
            binding.bonusPartyTimeContainer.visibility = GONE
        }
    }
}
