/*
 * Shows a borderless dialog whose description counts down the party time. `setup` stores the
 * percentage and mode, then starts a `CountDownTimer` that rewrites the text about every half
 * second. `dismiss` cancels that timer. Because the timer is `lateinit`, `setup` must run before
 * `dismiss`, or `dismiss` throws.
 */
package com.valritix.android.featureroom.events.partytime

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.CountDownTimer
import android.view.Window
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.PartyTimeDialogBinding
import org.cocos2dx.lib.R

class PartyTimeDialog(context: Context) : Dialog(context) {

    private val binding: PartyTimeDialogBinding
    private var pct = 0f
    private var forCountdown = false
    private lateinit var countDownTimer: CountDownTimer

    init {
        binding = PartyTimeDialogBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // A transparent window background lets only the layout's own shapes show around the
        // content.
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    fun setup(
        pct: Float,
        duration: Int,
        forCountdown: Boolean,
        initLeftS: Int
    ) {
        this.pct = pct
        this.forCountdown = forCountdown
        // `duration` is in seconds and becomes milliseconds here, with a 500 ms tick; for example,
        // 90 gives 90000 ms and about two ticks per second.
        countDownTimer = object : CountDownTimer(duration * 1000L, 500) {
            // Integer division truncates toward zero, so 1999 ms left shows as 1 second.
            override fun onTick(leftMs: Long) = updateMessage((leftMs / 1000).toInt())

            // `onFinish` forces a final 0 so the clock ends at zero even if the last tick showed
            // 1.
            override fun onFinish() = updateMessage(0)
        }.start()
        binding.partyTimeAwesome.setOnThrottledClickListener {
            dismiss()
        }
    }

    private fun updateMessage(secondsLeft: Int) {
        when {
            // The text is set only when `forCountdown` is false; in countdown mode ticks leave the
            // description unchanged.
            forCountdown.not() -> {
                // `pct` is a fraction turned into a whole percent, so 0.25 becomes "25" and 0.259
                // also becomes "25".
                binding.partyTimeDescription.text = context.getHrString(
                    R.string.party_time_earn_more_tickets,
                    (pct * 100).toInt().toString(),
                    DateUtils.timeLeftString(secondsLeft, DateUtils.TimeDisplayFormat.CLOCK)
                )
            }
        }
    }

    override fun dismiss() {
        // Cancelling stops ticks from updating the view after the dialog closes.
        countDownTimer.cancel()
        super.dismiss()
    }
}
