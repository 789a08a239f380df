/*
 * Pairs a view that renders or hides streak data with a presenter that fetches it.
 */
package com.valritix.android.featureroom.events.streak

interface EventStreakContract {
    interface View {
        fun renderStreak(streakModel: EventStreakPresenter.StreakModel)
        fun hideStreakView()
    }

    interface Presenter {
        fun fetchStreakData()
    }
}
