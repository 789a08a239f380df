/*
 * Loads tier rewards for several reward types at once and passes them to the view as one map.
 * fetchTierRewards resets the count and the map, then every reply counts down, whether it succeeds
 * or fails. The reply that brings the count to zero delivers the map.
 */
package com.valritix.android.featureroom.events.rewards

import com.valritix.android.bridge.EventBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featureroom.events.BaseEventPresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class EventRewardsPresenter(private val eventBridge: EventBridge) :
    BaseEventPresenter<EventRewardsContract.View>(eventBridge), EventRewardsContract.Presenter {

    private var numOfTypes: Int = 0
    private lateinit var dataMap: MutableMap<RewardType, EventBridge.TierRewardsData>

    /**
     * As in the rank presenter, a failed fetch still counts down, leaving its type out of the map,
     * so the view gets the rewards once every fetch has returned.
     */
    override fun fetchTierRewards(themeIx: Int, types: List<RewardType>) {
        // With an empty list nothing is fetched and onRewardsFetched never fires.
        numOfTypes = types.size
        dataMap = LinkedHashMap()
        for (type in types) {
            // Types that share a tier type, such as JUDGE and ENTRY, still send separate requests.
            eventBridge.fetchTierRewardsWithThemeIx(themeIx, type.toTierType()).observeOn(AndroidSchedulers.mainThread())
                .doOnError {
                    numOfTypes--
                    if (numOfTypes == 0) {
                        view?.onRewardsFetched(dataMap)
                    }
                }
                .subscribeWithErrorLog {
                    gatherData(type, it)
                }.addTo(disposables)
        }
    }

    private fun gatherData(type: RewardType, data: EventBridge.TierRewardsData) {
        dataMap[type] = data
        numOfTypes--
        if (numOfTypes == 0) {
            view?.onRewardsFetched(dataMap)
        }
    }
}
