/*
 * Renders a sky pass header with a background color, banner, title, a pulsing badge, either tier
 * progress or a completion label, and a live countdown to expiry. Callers pass the pass and its
 * optional progress to setup, which fills the views and then restarts the countdown. A
 * CountDownTimer ticking every 500 ms rewrites the description text until it finishes. The timer
 * is the only state kept between calls, and detaching the view cancels it.
 */
package com.hr.ui.skypass

import android.animation.AnimatorSet
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.valritix.android.bridge.mapper.toAndroidColor
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.databinding.SkyPassDrawerHeaderBinding
import com.valritix.android.featurecommon.extensions.loadFitHeightAndRightAlign
import com.hr.extensions.asMillisecondsTimeIntervalSinceNowInMilliSeconds
import com.hr.models.UrlImage
import com.hr.models.skypass.SkyPass
import com.hr.models.skypass.SkyPassProgress
import com.hr.ui.animation.AnimationUtils
import org.cocos2dx.lib.R
import java.util.Date
import java.util.concurrent.TimeUnit

class SkyPassDrawerHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    /**
     * Inflating with this as parent attaches the layout's views directly to this ConstraintLayout.
     */
    private val binding = SkyPassDrawerHeaderBinding.inflate(layoutInflater, this)
    /**
     * Holds at most one running timer, since startTimer cancels the old one before replacing it.
     */
    private var countdownTimer: CountDownTimer? = null
    init {
        // With clipping off, the badge can draw outside its parent's bounds while the scale
        // animation enlarges it.
        clipToPadding = false
        clipChildren = false
    }
    /**
     * Built on first use in setup, so later setup calls start or cancel the same animator instead
     * of stacking new ones.
     */
    private val animatorSet: AnimatorSet by lazy {
        AnimationUtils.createScaleAnimation(binding.badge, 0.95f, 1.05f, 500L, 300L)

    }

    /**
     * Can be called again with new data; each call refreshes the views and replaces the countdown.
     */
    fun setup(skyPass: SkyPass, progress: SkyPassProgress?) {
        binding.backgroundView.setBackgroundColor(skyPass.backgroundColor.toAndroidColor())
        binding.bannerImage.loadFitHeightAndRightAlign(UrlImage(skyPass.bannerUrl))
        binding.title.text = skyPass.title
        // With null progress, the badge and progress views keep whatever visibility they had
        // before, and only the countdown is refreshed.
        progress?.let {
            binding.badge.isVisible = !it.allRewardsCollected
            if (it.allRewardsCollected) {
                binding.badge.isVisible = false
                animatorSet.cancel()
            }
            else {
                animatorSet.start()
                binding.badge.isVisible = true
            }
            // A completed pass hides the progress group and shows the completion label, whether or
            // not all rewards were collected.
            if (it.isCompleted) {
                binding.progressGroup.isVisible = false
                binding.skyPassCompletedLabel.isVisible = true
            } else {
                binding.progressGroup.isVisible = true
                binding.skyPassCompletedLabel.isVisible = false
                // Tier ids are shown one higher, so a tier with id 0 is labeled as tier 1.
                it.currentTier?.let { tier ->
                    val tierLeft = LocalizationParser(getHrString(R.string.tier_number, tier.id + 1)).composite().typeface(R.font.museo_sans_black_italic, context).textSize(DesignUtils.sp2px(15f)).create().parse()
                    binding.currentTierLabel.text = tierLeft
                }
                // For example, 3 of 10 stars shows "3 / 10", with a bar maximum of 10 and progress
                // of 3.
                it.currentTier?.relativeStars?.let { stars ->
                    binding.progressText.text = "${stars.current} / ${stars.maximum}"
                    binding.skyPassProgress.max = stars.maximum.toFloat()
                    binding.skyPassProgress.progress = stars.current.toFloat()
                }
            }
        }

        // Runs whether or not progress is null, so the countdown always restarts.
        setupTimeLeft(skyPass.expiresAt)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops ticks from rewriting text on a view that is no longer shown.
        countdownTimer?.cancel()
    }

    private fun setupTimeLeft(date: Date) {
        // The remaining time is taken from the expiry date through the extension. It is drawn at
        // once, so the text is correct before the first tick.
        val diff = date.time.asMillisecondsTimeIntervalSinceNowInMilliSeconds
        updateTimeText(diff)
        startTimer(diff)
    }

    private fun startTimer(diff: Long) {
        // Prevents a second setup call from leaving an older timer writing stale times.
        countdownTimer?.cancel()
        // If diff is zero or negative, CountDownTimer goes straight to onFinish, which shows zero
        // time left.
        countdownTimer = object : CountDownTimer(diff, 500L) {
            override fun onFinish() {
                updateTimeText(0L)
            }

            override fun onTick(millisUntilFinished: Long) {
                updateTimeText(millisUntilFinished)
            }
        }.apply { start() }
    }

    private fun updateTimeText(diff: Long) {
        // Milliseconds are truncated to whole seconds, so 1,999 ms left shows as 1 second.
        val timeLeft = DateUtils.timeLeftString(TimeUnit.MILLISECONDS.toSeconds(diff).toInt(), DateUtils.TimeDisplayFormat.CONCISE)
        val description = LocalizationParser(getHrString(R.string.get_sky_pass_stars_by_completing, timeLeft)).composite().textColor(getThemeColor(R.attr.colorSkyPassStars)).typeface(R.font.museo_sans_black_italic, context).create().bold(context).parse()
        binding.description.text = description
    }
}
