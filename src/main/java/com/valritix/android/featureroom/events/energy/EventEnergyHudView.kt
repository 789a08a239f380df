/*
 * Shows an event's energy HUD inside a ConstraintLayout, with its presenter injected at
 * construction, attached and asked for initial data when the view joins a window, and detached and
 * cleared when it leaves. renderHud decides visibility and party-time styling, then requests the
 * wallet; the energy that comes back in renderEnergy drives a refill countdown whose finish
 * fetches the wallet again, looping until energy is full. A second countdown replaces the date
 * text with the party time left and reloads initial data when it ends. The setVisibility override
 * ties the energy countdown to the view being shown or hidden.
 */
package com.valritix.android.featureroom.events.energy

import android.annotation.SuppressLint
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.EventEnergyHudLayoutBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.event.model.EnergyModel
import com.hr.extensions.asSecondsTimeIntervalSinceNowInMilliseconds
import com.hr.models.UrlImage
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.math.roundToInt
import org.cocos2dx.lib.R

class EventEnergyHudView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), EventEnergyHudContract.View {
    /**
     * Inflated into this view at construction, so every binding exists before any render call.
     */
    private val binding: EventEnergyHudLayoutBinding = EventEnergyHudLayoutBinding.inflate(layoutInflater, this)
    @Inject lateinit var presenter: EventEnergyHudContract.Presenter
    private var countDownTimer: CountDownTimer? = null
    /**
     * Set when a refill countdown starts because energy is below max, and cleared when it
     * finishes; startTimer reads it to decide whether showing the view again should refetch the
     * wallet.
     */
    private var shouldStartTimer: Boolean = false
    private var partyTimeTimer: CountDownTimer? = null
    /**
     * Last HUD data rendered; startPartyTimeTimer reads the party-time expiry from it.
     */
    private var hudData: EventEnergyHudPresenter.EventHudData? = null

    init {
        clipChildren = false
        clipToPadding = false
        // In the layout editor no injection happens, so the presenter stays uninitialised there
        // and every presenter call below is guarded the same way.
        if (!isInEditMode) {
            RoomFeatureComponent.get().roomScreenComponent().inject(this)
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!isInEditMode) {
            // The contract exposes no lifecycle methods, so the presenter is cast to BasePresenter
            // to attach, fetch and subscribe.
            val basePresenter = presenter as BasePresenter<MvpView>
            basePresenter.attachView(this)
            basePresenter.fetchInitialData()
            basePresenter.subscribeToEvents()
        }
    }

    @Suppress("UNCHECKED_CAST")
    @SuppressLint("RestrictedApi")
    override fun onDetachedFromWindow() {
        if (!isInEditMode) {
            val basePresenter = presenter as BasePresenter<MvpView>
            basePresenter.detachView()
            basePresenter.clearDisposables()
        }
        // Both countdowns are cancelled on detach so no tick writes to the bindings or calls the
        // detached presenter.
        stopTimer()
        partyTimeTimer?.cancel()
        partyTimeTimer = null
        super.onDetachedFromWindow()
    }

    override fun renderHud(eventHudData: EventEnergyHudPresenter.EventHudData) {
        // Locked events hide the HUD even when shouldShowHud is true.
        if (!eventHudData.shouldShowHud || eventHudData.areEventsLocked) {
            hideHud()
            return
        }

        visibility = View.VISIBLE
        // Stored before startPartyTimeTimer runs, since that timer computes its length from this
        // value.
        hudData = eventHudData

        val startsAt = eventHudData.startsAt
        val endsAt = eventHudData.endsAt
        val imageUrl = eventHudData.imageUrl

        val eventStartDate = DateUtils.formatMonthAndDay(startsAt)
        val eventEndDate = DateUtils.formatMonthAndDay(endsAt)

        if (eventHudData.isPartyTimeActive) {
            binding.energyHudImage.setImageResource(R.drawable.party_time_background)
            binding.partyTimeLabel.visibility = View.VISIBLE
            binding.partyTimeBonus.visibility = View.VISIBLE
            // A bonus of 0.25 becomes 25 after multiplying and rounding, shown as "+25%".
            binding.partyTimeBonus.text = "+${(eventHudData.partyTimeBonus * 100).roundToInt()}%"

            // Its ticks overwrite energyHudEventDate, replacing the date range set just below with
            // the party time left.
            startPartyTimeTimer()
        } else {
            binding.energyHudImage.load(UrlImage(imageUrl), ImageLoader.Transformation.CenterCrop)
            binding.partyTimeLabel.visibility = View.GONE
            binding.partyTimeBonus.visibility = View.GONE
            // Leaving party time cancels that countdown so it can no longer overwrite the date
            // text.
            partyTimeTimer?.cancel()
            partyTimeTimer = null
        }

        binding.energyHudEventDate.text = "$eventStartDate - $eventEndDate"

        // The wallet result is rendered through renderEnergy, which updates the count and the
        // refill countdown.
        presenter.fetchEventWallet()
    }

    @SuppressLint("SetTextI18n")
    override fun renderEnergy(energyModel: EnergyModel) {
        // An amount of 3 with a max of 5 shows "3/5".
        binding.energyHudEnergy.text = "${energyModel.amount}/${energyModel.max}"

        // Only exact equality counts as full; an amount above max takes the countdown branch.
        if (energyModel.amount == energyModel.max) {
            stopTimer()
            binding.energyHudTimer.text = context.getString(R.string.energy_full)
        } else {
            val timeIntervalInMillis = energyModel.nextIncrementAt.asSecondsTimeIntervalSinceNowInMilliseconds
            shouldStartTimer = true
            // The previous countdown is cancelled first so two never write the timer text at once.
            stopTimer()

            // Ticks every 500 ms so the shown seconds change at least once per second.
            countDownTimer = object : CountDownTimer(timeIntervalInMillis, 500) {
                override fun onFinish() {
                    binding.energyHudTimer.text = ""
                    // The refetch leads to a new renderEnergy call, which starts the countdown for
                    // the next increment or shows the full text.
                    presenter.fetchEventWallet()
                    shouldStartTimer = false
                }

                override fun onTick(millisUntilFinished: Long) {
                    val timeLeftString = DateUtils.timeLeftString(
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt(),
                        DateUtils.TimeDisplayFormat.CLOCK
                    )
                    // 65,000 ms left is passed to timeLeftString as 65 seconds in clock format.
                    binding.energyHudTimer.text = resources.getHrString(R.string.more_in_time_amount, timeLeftString)
                }
            }.start()
        }
    }

    private fun startPartyTimeTimer() {
        // The expiry is in seconds, so an expiry of 1,000 gives 1,000,000 ms minus the current
        // time; with no hudData the expiry is 0 and the interval is negative, so the countdown
        // finishes at once.
        val timeIntervalInMillis = TimeUnit.SECONDS.toMillis(hudData?.partyTimeExpiresAt ?: 0L) - System.currentTimeMillis()

        partyTimeTimer?.cancel()

        partyTimeTimer = object : CountDownTimer(timeIntervalInMillis, 500) {
            override fun onFinish() {
                (presenter as BasePresenter<*>).fetchInitialData()
                partyTimeTimer?.cancel()
            }

            override fun onTick(millisUntilFinished: Long) {
                val timeLeftString = DateUtils.timeLeftString(
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt(),
                    DateUtils.TimeDisplayFormat.CLOCK
                )
                binding.energyHudEventDate.text = timeLeftString
            }
        }.start()
    }

    /**
     * VISIBLE restarts the energy countdown through a wallet fetch, GONE stops it, and INVISIBLE
     * leaves it running.
     */
    override fun setVisibility(visibility: Int) {
        when (visibility) {
            View.VISIBLE -> startTimer()
            View.GONE -> stopTimer()
        }
        super.setVisibility(visibility)
    }

    fun stopTimer() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    /**
     * Starts no countdown itself: it refetches the wallet only when a countdown had been running,
     * and renderEnergy builds the new one.
     */
    fun startTimer() {
        stopTimer()
        if (shouldStartTimer) {
            presenter.fetchEventWallet()
        }
    }

    /**
     * Setting GONE also stops the energy countdown through the setVisibility override.
     */
    override fun hideHud() {
        partyTimeTimer?.cancel()
        partyTimeTimer = null
        visibility = View.GONE
    }
}
