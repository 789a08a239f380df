/*
 * Runs a CrewBridge search for each text change and observes the results on the Android main
 * thread. It renders a result only if its query still matches the latest input.
 */
package com.valritix.android.featurecrew.search

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class CrewSearchPresenter(private val crewBridge: CrewBridge) : BasePresenter<CrewSearchContract.View>(), CrewSearchContract.Presenter {

    /**
     * Compared by string equality. If "an" results arrive after "ann" was typed, they are dropped.
     * If the same text arrives twice, both responses render.
     */
    private var latestSearchInput: String? = null

    /**
     * Each call starts its own search; only results for the most recent query are rendered.
     */
    override fun searchTextChanged(searchInput: String) {
        latestSearchInput = searchInput
        crewBridge.searchCrews(searchInput)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    if (searchInput == latestSearchInput) view?.renderSearchResults(it)
                }.addTo(disposables)
    }
}
