/*
 * Fetches four streak values from the prank coordinator, merges them into one model and passes it
 * to the attached view on the main thread, either to render or to hide.
 */
package com.valritix.android.featureroom.events.streak

import com.valritix.android.bridge.event.PrankCoordinator
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class EventStreakPresenter(
    private val prankCoordinator: PrankCoordinator
) : BasePresenter<EventStreakContract.View>(), EventStreakContract.Presenter {

    override fun fetchStreakData() {
        // Single.zip emits once, only after all four sources succeed; if any source fails, the
        // zipped Single fails and no model is built.
        Single.zip(prankCoordinator.currentStreak(),
            prankCoordinator.currentStreakBonus(),
            prankCoordinator.streakBonusActive(),
            prankCoordinator.streakBonusActivation(),
            { streak, streakBonus, isBonusActive, bonusActivation ->
                StreakModel(streak, streakBonus, isBonusActive, bonusActivation)
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // No running streak: hide the view entirely
                if (it.currentStreak == 0) {
                    view?.hideStreakView()
                } else {
                    view?.renderStreak(it)
                }
            }.addTo(disposables)
    }

    /**
     * Field order matches the zip lambda's argument order; the view uses streakBonusActivation as
     * the progress bar's maximum.
     */
    data class StreakModel(val currentStreak: Int, val currentStreakBonus: Float, val isBonusActive: Boolean, val streakBonusActivation: Int)
}
