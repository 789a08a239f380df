package com.valritix.android.featureshop.gacha

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.LimitedKompuRewardViewBinding
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.extensions.load
import com.hr.models.ImageMode
import com.hr.models.shop.gacha.GachaLimitedTimeKompu
import java.util.concurrent.TimeUnit

/**
 * The gacha's limited-time kompu reward (layout limited_kompu_reward_view): its first reward and
 * a countdown to its end, after which the view hides itself.
 */
class LimitedKompuRewardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = LimitedKompuRewardViewBinding.inflate(LayoutInflater.from(context), this)
    private var countDownTimer: CountDownTimer? = null

    fun setup(kompu: GachaLimitedTimeKompu) {
        kompu.rewards.firstOrNull()?.let { binding.itemImage.load(GameItemImage(it, imageMode = ImageMode.Dual)) }
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(kompu.endsAt.millis - System.currentTimeMillis(), 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                binding.timer.text = DateUtils.timeLeftString(
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt(),
                    DateUtils.TimeDisplayFormat.CLOCK
                )
            }

            override fun onFinish() {
                isVisible = false
            }
        }.start()
    }

    override fun onDetachedFromWindow() {
        countDownTimer?.cancel()
        super.onDetachedFromWindow()
    }
}
