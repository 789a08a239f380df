package com.valritix.android.featurecrew.search

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers

class CrewSearchPresenter(private val crewBridge: CrewBridge) : BasePresenter<CrewSearchContract.View>(), CrewSearchContract.Presenter {

    /**
     * Each call starts its own search and none are cancelled, so results from an older query can
     * arrive after and overwrite newer ones.
     */
    override fun searchTextChanged(searchInput: String) {
        crewBridge.searchCrews(searchInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    // view is null when detached, and then the results are dropped.
                    view?.renderSearchResults(it)
                }
    }
}
