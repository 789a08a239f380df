/*
 * Renders one theme card: a banner image and a status line whose text and background depend on the
 * theme's timing. setup chooses ended, active or upcoming from endsAt, isActive and the current
 * time in milliseconds. For active and upcoming themes it shows the remaining seconds in the
 * concise time format. setupWithDuration instead shows a month-and-day range built from two second
 * offsets. Both methods bind the theme layout to this view, so the view must be inflated from that
 * layout.
 */
package com.valritix.android.featureroom.events.themes

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.ThemeLayoutBinding
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.jmodel.event.model.ThemeModel
import com.hr.models.UrlImage
import com.hr.models.extensions.secondsDeltaToTimestamp
import org.cocos2dx.lib.R

class ThemeView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    fun setup(themeModel: ThemeModel) {
        val binding = ThemeLayoutBinding.bind(this)

        binding.themeViewBanner.load(UrlImage(themeModel.imageUrl))

        // An end time already in the past is checked before isActive, so an ended theme always
        // shows the ended label.
        if (themeModel.endsAt < System.currentTimeMillis()) {
            binding.themeViewText.text = context.getString(R.string.ended)
            binding.themeViewText.background =
                ContextCompat.getDrawable(context, R.drawable.bottom_rounded_corners_gray_3)
        } else if (themeModel.isActive()) {
            // Converts milliseconds to whole seconds, truncating: an endsAt 90,500 ms ahead gives
            // 90.
            val timeLeft =
                ((themeModel.endsAt - System.currentTimeMillis()) / 1000).toInt()
            val timeLeftText =
                DateUtils.timeLeftString(timeLeft, DateUtils.TimeDisplayFormat.CONCISE)

            binding.themeViewText.text =
                context.getString(R.string.current_theme) + " - " + getHrString(
                    R.string.amount_left,
                    timeLeftText
                )
            binding.themeViewText.background =
                ContextCompat.getDrawable(context, R.drawable.bottom_rounded_corners_primary)
        } else {
            // Counts down to startsAt for a theme that is neither ended nor active.
            val timeLeft =
                ((themeModel.startsAt - System.currentTimeMillis()) / 1000).toInt()
            val timeLeftText =
                DateUtils.timeLeftString(timeLeft, DateUtils.TimeDisplayFormat.CONCISE)

            binding.themeViewText.text =
                getHrString(
                    R.string.starts_in,
                    timeLeftText
                )
            binding.themeViewText.background =
                ContextCompat.getDrawable(context, R.drawable.bottom_rounded_corners_gray_3)
        }
    }

    fun setupWithDuration(
        imageUrl: String,
        startSecondsDelta: Int,
        endsSecondsDelta: Int
    ) {
        val binding = ThemeLayoutBinding.bind(this)

        // Both offsets go through secondsDeltaToTimestamp, and the millis of each result are
        // formatted as month and day.
        val start = secondsDeltaToTimestamp(startSecondsDelta)
        val end = secondsDeltaToTimestamp(endsSecondsDelta)

        binding.themeViewText.text = getHrString(
            R.string.date_to_date,
            DateUtils.formatMonthAndDay(start.millis),
            DateUtils.formatMonthAndDay(end.millis)
        )

        binding.themeViewBanner.load(UrlImage(imageUrl))
    }
}
