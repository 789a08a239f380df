/*
 * Binds the main screen's presenter contracts to their implementations. The scheduler and bridges
 * named as parameters come from the Dagger graph. The other arguments are pulled straight from the
 * static TempUseCaseModule, AppModule, MainModule, BridgeModule and QuestModule, so they are
 * resolved outside Dagger. None of the providers is scoped, so each injection builds a new
 * presenter.
 */
package com.valritix.android.main.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.main.MainContract
import com.valritix.android.main.MainPresenter
import com.valritix.android.main.drawer.RoomInfoDrawerContract
import com.valritix.android.main.drawer.RoomInfoDrawerPresenter
import com.valritix.android.main.navigation.MainNavigationContract
import com.valritix.android.main.navigation.MainNavigationPresenter
import com.valritix.android.main.quest.QuestInfoDrawerContract
import com.valritix.android.main.quest.QuestInfoDrawerPresenter
import com.valritix.android.main.quest.QuestModule
import com.valritix.android.usecase.TempUseCaseModule
import com.hr.AppModule
import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler

@Module
class MainScreenModule {
    @Provides
    fun providesMainPresenter(
        mainScheduler: Scheduler,
        localUserBridge: LocalUserBridge
    ): MainContract.Presenter =
        MainPresenter(
            mainScheduler,
            localUserBridge,
            TempUseCaseModule.initialConnectSocketUseCase(),
            AppModule.analytics(),
            MainModule.loadingScreens(),
            BridgeModule.coreBridge()
        )

    @Provides
    fun provideMainNavigationPresenter(roomBridge: RoomBridge): MainNavigationContract.Presenter =
        MainNavigationPresenter(roomBridge, AppModule.analytics())

    @Provides
    fun provideQuestInfoDrawerPresenter(gameBridge: GameBridge): QuestInfoDrawerContract.Presenter =
        QuestInfoDrawerPresenter(gameBridge, QuestModule.outfitOfTheDayService())

    /**
     * Unlike the other providers, this one takes both bridges from BridgeModule, even though the
     * graph also supplies LocalUserBridge and RoomBridge.
     */
    @Provides
    fun provideRoomInfoDrawerPresenter(): RoomInfoDrawerContract.Presenter =
        RoomInfoDrawerPresenter(BridgeModule.localUserBridge(), BridgeModule.roomBridge())
}
