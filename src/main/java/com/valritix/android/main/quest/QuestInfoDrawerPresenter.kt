/*
 * Keeps a quest info drawer view up to date. Campaign and quest notifications, and sky pass
 * progress updates, each call fetchQuests. fetchQuests loads campaigns on an IO thread and renders
 * them, then reloads the sky pass configuration and progress together. Clicking a quest with the
 * outfit-of-the-day action fetches that outfit and pushes a closet route. Every subscription is
 * added to the base presenter's disposables, and results reach the view on the main thread.
 */
package com.valritix.android.main.quest

import com.google.firebase.perf.util.Optional
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.bridge.SkyPassServiceImpl
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.extensions.getNullable
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.utils.getOptional
import com.valritix.android.utils.value
import com.hr.models.ClosetOutfitOfTheDayRoute
import com.hr.models.QuestAction
import com.hr.navigation.NavigationModule.router
import com.hr.quest.OutfitOfTheDayService
import com.hr.ui.skypass.SkyPassModule.skyPassService
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxSingle

class QuestInfoDrawerPresenter(
    private val gameBridge: GameBridge,
    private val outfitOfTheDayService: OutfitOfTheDayService
) :
    BasePresenter<QuestInfoDrawerContract.View>(), QuestInfoDrawerContract.Presenter {

    /**
     * These subscriptions start when the presenter is constructed. Because renders go through
     * view?, any that arrive while no view is attached are dropped.
     */
    init {
        NotificationBridge.campaignUpdatedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                handleCampaignUpdated()
            }.addTo(disposables)
        NotificationBridge.questUpdatedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                handleCampaignUpdated()
            }.addTo(disposables)
        (skyPassService() as SkyPassServiceImpl)
            .observeProgressUpdate()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // A progress update reloads the campaigns as well as the sky pass, because
                // fetchQuests does both.
                fetchQuests()
            }.addTo(disposables)
    }

    private fun handleCampaignUpdated() {
        fetchQuests()
    }

    override fun fetchQuests() {
        gameBridge.getCampaigns()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { campaigns ->
                view?.renderCampaigns(campaigns)
            }.addTo(disposables)

        // This is started right after the campaign request is subscribed, not after it finishes,
        // so the two results may render in either order.
        updateSkyPass()
    }

    private fun updateSkyPass() {
        // zip emits only once both calls finish. Each value is wrapped in Optional because a
        // Single cannot emit null, so a missing configuration or progress reaches renderSkyPass as
        // null.
        Singles.zip(
            rxSingle {
                Optional.fromNullable((skyPassService() as SkyPassServiceImpl).getCurrentSkyPassConfiguration())
            },
            rxSingle {
                Optional.fromNullable((skyPassService() as SkyPassServiceImpl).getCurrentProgress())
            }
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                view?.renderSkyPass(it.first.getNullable(), it.second.getNullable())
            }, {
                it.printStackTrace()
            })
            .addTo(disposables)
    }

    override fun questActionClicked(questItem: QuestItem) {
        // Only the OutfitOfTheDay action is handled; clicks on any other action do nothing.
        if (questItem.quest.action.toQuestAction() == QuestAction.OutfitOfTheDay) {
            routeToOutfitOfTheDayPicker(questItem.isStarterGoal)
        }
    }

    private fun routeToOutfitOfTheDayPicker(isStarterGoal: Boolean) {
        rxSingle {
            outfitOfTheDayService.fetchOutfitOfTheDay(isStarterGoal).getOptional()
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // When the service yields no outfit, no route is pushed.
                it.value?.let { outfitOfTheDay ->
                    router().push(ClosetOutfitOfTheDayRoute(outfitOfTheDay))
                }
            }.addTo(disposables)
    }
}
