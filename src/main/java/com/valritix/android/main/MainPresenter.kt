/*
 * Drives the main screen by subscribing to bridge, module and service event streams and turning
 * each event into a view call, such as a popup, loading screen, dialog or in-app notification.
 * fetchInitialData adds every subscription to the shared disposables and moves each one to the
 * main thread before it touches the view. View calls are skipped while the view is null. A
 * CompletableDeferred, completed when a room loads, holds back the sale stream until then.
 * routeForCurrentSession checks the login state and, when the user is logged out, leaves the room,
 * turns off socket auto-connect and routes to login. appLink passes every non-null, non-Singular
 * link to the deep link service.
 */
package com.valritix.android.main

import android.net.Uri
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.SettingsBridge
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.notification.InAppNotifications
import com.valritix.android.jmodel.quest.model.QuestModel
import com.valritix.android.jmodel.quest.model.QuestState
import com.valritix.android.main.di.MainModule
import com.valritix.android.main.quest.QuestModule
import com.valritix.android.usecase.InitialConnectSocketUseCase
import com.hr.AppModule
import com.hr.analytics.Analytics
import com.hr.analytics.UATracking
import com.hr.loading.LoadingScreensViewModel
import com.hr.models.QuestInfoInAppNotification
import com.hr.models.analytics.SingularEvent
import com.hr.ui.deeplink.DeepLinkModule
import com.hr.ui.shop.cash.CashShopModule
import com.hr.ui.skypass.SkyPassModule
import com.hr.ui.skypass.dialog.SkyPassSeasonUpdateDialog
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.rx2.asFlowable
import kotlinx.coroutines.rx2.rxCompletable
import kotlinx.coroutines.rx2.rxSingle

/**
 * The injected mainScheduler is used only by routeForCurrentSession. Every subscription in
 * fetchInitialData uses AndroidSchedulers.mainThread() directly.
 */
class MainPresenter(
    private val mainScheduler: Scheduler,
    private val localUserBridge: LocalUserBridge,
    private val initialConnectSocketUseCase: InitialConnectSocketUseCase,
    private val analytics: Analytics,
    private val loadingScreensViewModel: LoadingScreensViewModel,
    private val coreBridge: CoreBridge,
) : BasePresenter<MainContract.View>(), MainContract.Presenter {

    override fun fetchInitialData() {
        // This deferred is local to this call. The roomLoaded handler completes it, and the sale
        // flow below suspends on it.
        val initRoomCompleted = CompletableDeferred<Unit>()

        EventBridge.partyTimeObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showPartyTimePopup(
                    it.pct, it.duration, it.forCountdown, it.nextAvailableIn
                )
            }
            .addTo(disposables)

        EventBridge.showEventRewardObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showRewardPopup(it.title, it.tickets, it.rewards)
            }
            .addTo(disposables)

        // Loading-screen state is rendered straight into the view. When showRoomLoading is false,
        // shouldCloseDrawer is passed on to hideRoomLoading.
        MainModule.loadingScreens().states.asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { state ->
                if (state.showRoomLoading) {
                    view?.showRoomLoading()
                } else {
                    view?.hideRoomLoading(state.shouldCloseDrawer)
                }
            }
            .addTo(disposables)

        RoomBridge.handleRoomChangeObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // Room loading is shown before the room change is reported. The room-loaded and
                // join-failed handlers below hide it again.
                MainModule.loadingScreens().showRoomLoading()
                reportRoomChange()
            }
            .addTo(disposables)

        RoomBridge.roomLoadedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showRoomUi()
                // hideRoomLoading receives true after a successful load and false after a failed
                // join (see the join-failed handler). Both paths also hide the app loading screen
                // that routeForCurrentSession shows.
                loadingScreensViewModel.hideRoomLoading(true)
                loadingScreensViewModel.hideAppLoading()

                // Later room loads call complete again. It returns false and has no effect, so the
                // sale flow is released only once.
                initRoomCompleted.complete(Unit)
            }
            .addTo(disposables)

        RoomBridge.roomJoinFailedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                loadingScreensViewModel.hideRoomLoading(false)
                loadingScreensViewModel.hideAppLoading()
            }
            .addTo(disposables)

        SettingsBridge.pinAuthenticationChannelTrigger
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showSafetyLock()
            }
            .addTo(disposables)

        SkyPassModule.skyPassService().observeSkyPassSeasonEnded()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { skyPass ->
                view?.showSkyPassUpdateDialog(skyPass, SkyPassSeasonUpdateDialog.Mode.Finished)
            }
            .addTo(disposables)

        SkyPassModule.skyPassService().observeSkyPassSeasonStarted()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { skyPass ->
                view?.showSkyPassUpdateDialog(skyPass, SkyPassSeasonUpdateDialog.Mode.Started)
            }
            .addTo(disposables)

        NotificationBridge.questUpdatedObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog(this::onGameUpdateNotification)
            .addTo(disposables)

        GameBridge.getshowIntroRewardPopupPublisher()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { items ->
                view?.run {
                    // Intro rewards reuse the generic reward popup with an empty title and zero
                    // tickets.
                    showRewardPopup("", 0, items.toTypedArray())
                }
            }
            .addTo(disposables)

        QuestModule.campaignService().campaignFinishedFlow()
            .asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { items ->
                view?.run {
                    showRewardPopup("", 0, items.map { it.toGameItemModel() }.toTypedArray())
                }
                // The report is sent even when the view is null and no popup appears.
                reportCampaignFinished()
            }
            .addTo(disposables)

        // Sales are only observed once the first room has loaded
        flow {
            // If no room ever loads, the sale stream is never collected. Disposing the
            // subscription cancels the coroutine while it waits.
            initRoomCompleted.await()
            emitAll(CashShopModule.iapSaleService().observeIapSales())
        }.asFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                view?.showSalePopup(it)
            }
            .addTo(disposables)
    }

    private fun reportCampaignFinished() {
        AppModule.singularAnalytics().trackSingularEvent(SingularEvent.FinishedFTUE)
        analytics.send(UATracking.FinishedFTUE)
    }

    /**
     * The payload must contain "id" and a "state" that is a numeric index into
     * QuestState.values(). For example, a "state" of "abc" throws on toInt, and "99" throws on the
     * array index. runCatching turns both into null, so the method returns, just as it does for a
     * missing key.
     */
    private fun onGameUpdateNotification(quest: Map<String, String>) {
        val questId = quest["id"] ?: return
        val state = runCatching { quest["state"]?.toInt()?.let { QuestState.values()[it] } }
            .getOrNull() ?: return

        BridgeModule.gameBridge().getQuest(questId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { questModel ->
                showGameUpdateNotification(questModel, state)
            }
            .addTo(disposables)
    }

    /**
     * Only a Collected quest while the starter campaign is active opens the reward quest dialog.
     * Every other combination, including Collected with the campaign inactive, shows a
     * QuestInfoInAppNotification.
     */
    private fun showGameUpdateNotification(quest: QuestModel, state: QuestState) {
        if (state == QuestState.QuestState_Collected && BridgeModule.gameBridge().isStarterCampaignActive()) {
            view?.showRewardQuestDialog(quest)
        } else if (state == QuestState.QuestState_Collect) {
            if (!BridgeModule.gameBridge().isStarterCampaignActive()) {
                InAppNotifications.show(QuestInfoInAppNotification(quest.toQuest()))
            } else {
                InAppNotifications.show(QuestInfoInAppNotification(quest.toQuest()))
            }
        } else {
            InAppNotifications.show(QuestInfoInAppNotification(quest.toQuest()))
        }
    }

    private fun reportRoomChange() {
        AppModule.singularAnalytics().trackSingularEvent(SingularEvent.SwitchedRoom)
        analytics.send(UATracking.SwitchedRoom)
    }

    /**
     * App loading is shown first. For a logged-out user, onIsLoggedIn hides it. For a logged-in
     * user, nothing here hides it, so it stays until the room-loaded or join-failed handler hides
     * it.
     */
    override fun routeForCurrentSession() {
        loadingScreensViewModel.showAppLoading()

        //Leave the current room and route to login if there is no logged-in user
        rxSingle {
            localUserBridge.getIsLoggedIn()
        }
            .flatMap { isLoggedIn ->
                rxCompletable {
                    if (!isLoggedIn) {
                        BridgeModule.roomBridge().leaveCurrentRoom(true)
                    }
                }.toSingleDefault(isLoggedIn)
            }
            .observeOn(mainScheduler)
            .subscribeWithErrorLog(this::onIsLoggedIn)
    }

    private fun onIsLoggedIn(isLoggedIn: Boolean) {
        if (!isLoggedIn) {
            // Auto-connect is turned off before the loading screen is hidden and the user is
            // routed to login.
            CoreBridge.setShouldAutoConnectSocket(false)
            loadingScreensViewModel.hideAppLoading()
            view?.routeToLoginScreen()
        }
    }

    override fun connectSocket() {
        // The empty handler discards the completion. The subscription is kept in disposables, so
        // it ends together with the others.
        initialConnectSocketUseCase.execute()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {}
            .addTo(disposables)
    }

    override fun appLink(uri: Uri?) {
        // A null URI, such as when there is no link to open, is ignored.
        uri ?: return
        if (isSingularLink(uri)) {
            return
        }
        DeepLinkModule.deepLinkService().openDeepLink(uri.toString())
    }

    private fun isSingularLink(uri: Uri): Boolean {
        val host = uri.host
        return host != null && host.endsWith("sng.link")
    }

}
