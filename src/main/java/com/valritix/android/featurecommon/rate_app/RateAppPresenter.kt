/*
 * Turns the dialog's three choices into stored answers; only rateNow also asks the attached view
 * to open the store.
 */
package com.valritix.android.featurecommon.rate_app

import com.valritix.android.featurecommon.base.BasePresenter

class RateAppPresenter(private val rateAppRepository: RateAppRepository) : BasePresenter<RateAppPresenter.View>() {

    interface View {
        fun openPlayStore()
    }

    fun rateNow() {
        rateAppRepository.setRated()
        // With no view attached, the answer is still saved but nothing opens.
        view?.openPlayStore()
    }

    fun askLater() = rateAppRepository.setAskLater()

    fun neverAskAgain() = rateAppRepository.setNeverAskAgain()


}
