/*
 * Custom layout that shows either streak progress or an active bonus percentage, and hides itself
 * when the streak is zero. Its presenter is injected at construction and tied to the window
 * lifecycle: it is attached on attach, and detached with its disposables cleared on detach. Data
 * arrives only after setup asks the presenter to fetch.
 */
package com.valritix.android.featureroom.events.streak

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.valritix.android.databinding.EventStreakLayoutBinding
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featureroom.di.RoomFeatureComponent
import javax.inject.Inject

class EventStreakView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), EventStreakContract.View {

    @Inject
    lateinit var presenter: EventStreakContract.Presenter

    private val binding: EventStreakLayoutBinding by lazy { EventStreakLayoutBinding.bind(this) }

    init {
        if (!isInEditMode) {
            // Skipped in edit mode so the layout preview needs no dependency graph; presenter then
            // stays uninitialized, which is why both lifecycle methods return early.
            RoomFeatureComponent.get().roomScreenComponent().inject(this)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (isInEditMode) return
        @Suppress("UNCHECKED_CAST")
        (presenter as BasePresenter<MvpView>).apply {
            attachView(this@EventStreakView)
            subscribeToEvents()
            fetchInitialData()
        }
    }

    @SuppressLint("RestrictedApi")
    override fun onDetachedFromWindow() {
        if (isInEditMode) return
        @Suppress("UNCHECKED_CAST")
        (presenter as BasePresenter<MvpView>).apply {
            detachView()
            clearDisposables()
            super.onDetachedFromWindow()
        }
    }

    fun setup() {
        presenter.fetchStreakData()
    }

    override fun renderStreak(streakModel: EventStreakPresenter.StreakModel) {
        // Set again here because hideStreakView may have made the view GONE on an earlier fetch.
        visibility = View.VISIBLE
        if (streakModel.isBonusActive) {
            binding.streakGroup.visibility = View.GONE
            binding.bonusGroup.visibility = View.VISIBLE
            // The bonus is a fraction, so 0.25 shows "25%"; toInt truncates, so 0.129 shows "12%".
            binding.streakBonusPercentage.text = "${(streakModel.currentStreakBonus * 100).toInt()}%"
        } else {
            binding.streakGroup.visibility = View.VISIBLE
            binding.bonusGroup.visibility = View.GONE
            binding.streakComboRank.text = "${streakModel.currentStreak}"
            // The maximum is the streak length that activates the bonus, so a streak of 3 with
            // activation 5 fills three fifths of the bar.
            binding.streakComboProgress.max = streakModel.streakBonusActivation.toFloat()
            binding.streakComboProgress.progress = streakModel.currentStreak.toFloat()
        }

    }

    override fun hideStreakView() {
        visibility = View.GONE
    }
}
