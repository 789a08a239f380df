/*
 * Asks RateAppRepository, on every attach, whether a prompt should appear for the given rewards,
 * and turns the answer into calls on the view.
 */
package com.valritix.android.featurecommon.rate_app

import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.rate_app.RateAppRepository.RateAppPrompt
import com.valritix.android.jmodel.inbox.model.GameItemModel

class RateAppDeciderPresenter(
        private val rewards: List<GameItemModel>,
        private val rateAppRepository: RateAppRepository
) : BasePresenter<RateAppDeciderPresenter.View>() {

    override fun attachView(view: View) {
        super.attachView(view)
        // A failed lookup counts as DO_NOT_SHOW, so the view is still dismissed.
        rateAppRepository.getRateAppPrompt(rewards)
                .onErrorReturn { RateAppPrompt.DO_NOT_SHOW }
                .subscribe { rateAppPrompt ->
                    when(rateAppPrompt) {
                        RateAppPrompt.SHOW -> {
                            // The dialog is opened before dismissing, and both calls go through
                            // the fragment's activity.
                            view.showRateApp()
                            view.dismiss()
                        }
                        // DO_NOT_SHOW only dismisses the view. Any other prompt value leaves it in
                        // place.
                        RateAppPrompt.DO_NOT_SHOW -> view.dismiss()
                        else -> {}
                    }
                }
                .untilDetached()
    }

    interface View {
        fun showRateApp()
        fun dismiss()
    }
}
