/*
 * Loads event leaderboards and keeps paging flags per leaderboard type. fetchLeaderboardByType
 * fetches page 0 of every rank type and counts replies down to zero before handing the whole map
 * to the view. It also seeds the end and loading flags that fetchLeaderboardWithPage checks before
 * it requests more pages. Both flag maps are keyed by the integer leaderboard type, so rank types
 * that map to the same type share flags.
 */
package com.valritix.android.featureroom.events.rank

import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featureroom.events.BaseEventPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class EventRankPresenter(private val eventBridge: EventBridge) :
    BaseEventPresenter<EventRankContract.View>(eventBridge), EventRankContract.Presenter {
    /**
     * True for a type once a page came back with fewer than 50 ranks; after that no further pages
     * are requested.
     */
    private val fetchedEndMap = LinkedHashMap<Int, Boolean>()
    private val isLoadingMap = LinkedHashMap<Int, Boolean>()

    private var numOfTypes: Int = 0
    private lateinit var dataMap: MutableMap<RankType, EventBridge.LeaderboardModel>

    /**
     * An empty list sets the count to 0 and starts no fetch, so the view is never called.
     */
    override fun fetchLeaderboardByType(themeIx: Int, types: List<RankType>) {
        // Counts down in gatherData, or on error, so onLeaderboardsFetched is called once every
        // fetch has returned.
        numOfTypes = types.size
        val batch = LinkedHashMap<RankType, EventBridge.LeaderboardModel>()
        // This map's identity marks the current batch: callbacks from an earlier call see a
        // different map and do nothing.
        dataMap = batch
        for (type in types) {
            eventBridge.fetchLeaderboardWithThemeIx(themeIx, type.toLeaderboardType(), 0)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    if (dataMap === batch) {
                        // The failed type is left out of the map; its page requests start over.
                        fetchedEndMap[type.toLeaderboardType()] = false
                        isLoadingMap[type.toLeaderboardType()] = false
                        numOfTypes--
                        if (numOfTypes == 0) {
                            view?.onLeaderboardsFetched(dataMap)
                        }
                    }
                }
                .subscribeWithErrorLog {
                    if (dataMap === batch) {
                        gatherData(type, it)
                    }
                }.addTo(disposables)
        }
    }

    private fun gatherData(type: RankType, model: EventBridge.LeaderboardModel) {
        dataMap[type] = model
        // A page with fewer than 50 ranks is the last one
        fetchedEndMap[type.toLeaderboardType()] = model.ranks.size < 50
        isLoadingMap[type.toLeaderboardType()] = false
        numOfTypes--
        if (numOfTypes == 0) {
            view?.onLeaderboardsFetched(dataMap)
        }
    }

    override fun fetchLeaderboardWithPage(themeIx: Int, leaderboardType: Int, page: Int) {
        // The !! needs fetchLeaderboardByType to have set both flags for this type first;
        // otherwise it throws.
        if (fetchedEndMap[leaderboardType]!! || isLoadingMap[leaderboardType]!!) {
            view?.hideLoading()
            return
        }
        isLoadingMap[leaderboardType] = true
        view?.showLoading()

        eventBridge.fetchLeaderboardWithThemeIx(themeIx, leaderboardType, page)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                    // A page of 30 ranks marks the end. A full page of 50 leaves it open, so the
                    // next page is still requested.
                    if (it.ranks.size < 50) {
                        fetchedEndMap[leaderboardType] = true
                    }
                    isLoadingMap[leaderboardType] = false
                    view?.hideLoading()
                    view?.onLeaderboardFetched(leaderboardType, it, page == 0)
            }, {
                // Clears the loading flag so a later page request for this type can retry.
                isLoadingMap[leaderboardType] = false
                view?.hideLoading()
            }).addTo(disposables)
    }

    companion object
}
