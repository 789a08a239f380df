/*
 * Supplies each room-screen presenter under its Contract.Presenter interface, so the classes
 * injected by RoomScreenComponent depend only on the contract. Dependencies arrive in two ways:
 * bridges, coordinators and BitmapUtils are method parameters that Dagger resolves from
 * RoomFeatureDependencies, while trackers, analytics, the router, mappers and similar services are
 * fetched inside the method bodies by calling AppModule, BridgeModule, CommonShankModule,
 * NavigationModule and others directly. No provider is scoped, so every injection builds a new
 * presenter. Arguments are positional, so each call must keep the order of its presenter's
 * constructor.
 */
package com.valritix.android.featureroom.di

import com.valritix.android.CommonModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.ChatBridge
import com.valritix.android.bridge.DesignModeBridge
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.bridge.event.PrankCoordinator
import com.valritix.android.bridge.event.StyleCoordinator
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.utils.BitmapUtils
import com.valritix.android.featurecommon.content_language.ContentLanguageModule
import com.valritix.android.featureroom.designmode.DesignModeContract
import com.valritix.android.featureroom.designmode.DesignModePresenter
import com.valritix.android.featureroom.events.EventContract
import com.valritix.android.featureroom.events.EventPresenter
import com.valritix.android.featureroom.events.boost.EventBoostContract
import com.valritix.android.featureroom.events.boost.EventBoostPresenter
import com.valritix.android.featureroom.events.donate.EventDonateContract
import com.valritix.android.featureroom.events.donate.EventDonatePresenter
import com.valritix.android.featureroom.events.energy.EventEnergyHudContract
import com.valritix.android.featureroom.events.energy.EventEnergyHudPresenter
import com.valritix.android.featureroom.events.energy.LowEnergyContract
import com.valritix.android.featureroom.events.energy.LowEnergyPresenter
import com.valritix.android.featureroom.events.info.EventInfoContract
import com.valritix.android.featureroom.events.info.EventInfoPresenter
import com.valritix.android.featureroom.events.info.items.EventInfoItemsContract
import com.valritix.android.featureroom.events.info.items.EventInfoItemsPresenter
import com.valritix.android.featureroom.events.partytime.PartyTimePresenter
import com.valritix.android.featureroom.events.partytime.PartyTimeWhistleContract
import com.valritix.android.featureroom.events.prank.EventPrankContract
import com.valritix.android.featureroom.events.prank.EventPrankPresenter
import com.valritix.android.featureroom.events.rank.EventRankContract
import com.valritix.android.featureroom.events.rank.EventRankPresenter
import com.valritix.android.featureroom.events.rewards.EventRewardsContract
import com.valritix.android.featureroom.events.rewards.EventRewardsPresenter
import com.valritix.android.featureroom.events.streak.EventStreakContract
import com.valritix.android.featureroom.events.streak.EventStreakPresenter
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitContract
import com.valritix.android.featureroom.events.submit.EventStyleChallengeSubmitPresenter
import com.valritix.android.featureroom.events.themes.EventThemesContract
import com.valritix.android.featureroom.events.themes.EventThemesPresenter
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingContract
import com.valritix.android.featureroom.events.voting.EventStyleChallengeVotingPresenter
import com.valritix.android.featureroom.layout.RoomLayoutContract
import com.valritix.android.featureroom.layout.RoomLayoutPresenter
import com.valritix.android.featureroom.options.RoomOptionsContract
import com.valritix.android.featureroom.options.RoomOptionsPresenter
import com.valritix.android.featureroom.profile.RoomProfileContract
import com.valritix.android.featureroom.profile.RoomProfilePresenter
import com.valritix.android.featureroom.room_overlay.RoomOverlayContract
import com.valritix.android.featureroom.room_overlay.RoomOverlayPresenter
import com.valritix.android.featureroom.teleport.TeleportRoomSelectContract
import com.valritix.android.featureroom.teleport.TeleportRoomSelectPresenter
import com.valritix.android.featureroom.teleport.TeleportSelectContract
import com.valritix.android.featureroom.teleport.TeleportSelectPresenter
import com.hr.AppModule
import com.hr.navigation.NavigationModule
import com.hr.ui.skypass.SkyPassModule
import dagger.Module
import dagger.Provides

@Module
class RoomScreenModule {

    /**
     * Five bridges come from Dagger. The other ten arguments are looked up from module objects at
     * call time, so they bypass the graph and cannot be swapped through RoomFeatureDependencies.
     */
    @Provides
    fun providesRoomOverlayPresenter(
        chatBridge: ChatBridge,
        roomBridge: RoomBridge,
        gameBridge: GameBridge,
        localUserBridge: LocalUserBridge,
        eventBridge: EventBridge
    ): RoomOverlayContract.Presenter {
        // roomBridge goes first and chatBridge second, the reverse of the parameter list, because
        // the constructor's positional order is what counts.
        return RoomOverlayPresenter(
            roomBridge,
            chatBridge,
            gameBridge,
            RoomShankModule.roomChatViewModelMapper(),
            localUserBridge,
            eventBridge,
            AppModule.sessionTracker(),
            AppModule.roomVisitTracker(),
            BridgeModule.imageBridge(),
            CommonShankModule.dataUtils(),
            NavigationModule.router(),
            AppModule.analytics(),
            AppModule.voiceController(),
            SkyPassModule.skyPassService(),
            CommonModule.eventBus()
        )
    }

    /**
     * The three bridges are injected; only analytics is fetched from AppModule.
     */
    @Provides
    fun provideDesignModePresenter(
        designModeBridge: DesignModeBridge,
        localUserBridge: LocalUserBridge,
        roomBridge: RoomBridge
    ): DesignModeContract.Presenter {
        return DesignModePresenter(
            designModeBridge, localUserBridge, roomBridge, AppModule.analytics()
        )
    }

    @Provides
    fun provideEventEnergyHudPresenter(eventBridge: EventBridge): EventEnergyHudContract.Presenter {
        // GameBridge comes from BridgeModule.gameBridge() rather than a parameter, so changing
        // gameBridge() in RoomFeatureDependencies does not reach this presenter.
        return EventEnergyHudPresenter(eventBridge, BridgeModule.gameBridge())
    }

    /**
     * Every input is injected, with no module-object lookups, so this presenter is driven entirely
     * by RoomFeatureDependencies.
     */
    @Provides
    fun provideEventStyleChallengeVotingPresenter(
        roomBridge: RoomBridge,
        eventBridge: EventBridge,
        styleCoordinator: StyleCoordinator
    ): EventStyleChallengeVotingContract.Presenter {
        return EventStyleChallengeVotingPresenter(roomBridge, eventBridge, styleCoordinator)
    }

    @Provides
    fun provideLowEnergyPresenter(eventBridge: EventBridge): LowEnergyContract.Presenter {
        // The event tracker is read from AppModule each time a presenter is built.
        return LowEnergyPresenter(eventBridge, AppModule.eventTracker())
    }

    @Provides
    fun provideEventStyleChallengeSubmitPresenter(
        roomBridge: RoomBridge,
        localUserBridge: LocalUserBridge,
        styleCoordinator: StyleCoordinator,
        eventBridge: EventBridge
    ): EventStyleChallengeSubmitContract.Presenter {
        // The four injected values come first, and AppModule's event tracker is the fifth and last
        // argument.
        return EventStyleChallengeSubmitPresenter(
            roomBridge, localUserBridge, styleCoordinator, eventBridge, AppModule.eventTracker()
        )
    }

    @Provides
    fun provideRoomProfilePresenter(
        localUserBridge: LocalUserBridge,
        roomBridge: RoomBridge
    ): RoomProfileContract.Presenter {
        // Gets only the two injected bridges.
        return RoomProfilePresenter(localUserBridge, roomBridge)
    }

    @Provides
    fun provideRoomOptionsPresenter(
        localUserBridge: LocalUserBridge,
        roomBridge: RoomBridge,
        bitmapUtils: BitmapUtils
    ): RoomOptionsContract.Presenter {
        // bitmapUtils is the one non-bridge parameter; the content-language repository and
        // analytics come from their modules.
        return RoomOptionsPresenter(
            localUserBridge, roomBridge, bitmapUtils, ContentLanguageModule.contentLanguageRepository(), AppModule.analytics()
        )
    }

    @Provides
    fun provideRoomLayoutPresenter(roomBridge: RoomBridge): RoomLayoutContract.Presenter {
        // Depends on RoomBridge alone.
        return RoomLayoutPresenter(roomBridge)
    }

    @Provides
    fun provideEventPresenter(eventBridge: EventBridge): EventContract.Presenter {
        // EventPresenter, like the info-items, themes, rewards and rank presenters below, takes
        // only EventBridge.
        return EventPresenter(eventBridge)
    }

    @Provides
    fun provideEventInfoPresenter(
        localUserBridge: LocalUserBridge,
        roomBridge: RoomBridge,
        eventBridge: EventBridge
    ): EventInfoContract.Presenter {
        // The order is localUserBridge, roomBridge, eventBridge, matching the parameter list.
        return EventInfoPresenter(
            localUserBridge, roomBridge, eventBridge
        )
    }

    @Provides
    fun provideEventInfoItemsPresenter(eventBridge: EventBridge): EventInfoItemsContract.Presenter {
        return EventInfoItemsPresenter(eventBridge)
    }

    @Provides
    fun provideEventThemesPresenter(eventBridge: EventBridge): EventThemesContract.Presenter {
        return EventThemesPresenter(eventBridge)
    }

    @Provides
    fun provideEventBoostPresenter(
        eventBridge: EventBridge,
        styleCoordinator: StyleCoordinator
    ): EventBoostContract.Presenter {
        // The event tracker and resource utilities from module objects follow the two injected
        // values.
        return EventBoostPresenter(
            eventBridge, styleCoordinator, AppModule.eventTracker(), CommonShankModule.resourceUtils()
        )
    }

    @Provides
    fun provideEventRewardPresenter(eventBridge: EventBridge): EventRewardsContract.Presenter {
        return EventRewardsPresenter(eventBridge)
    }

    @Provides
    fun provideEventRankPresenter(eventBridge: EventBridge): EventRankContract.Presenter {
        return EventRankPresenter(eventBridge)
    }

    /**
     * Shares PrankCoordinator with the streak presenter. Nothing here is scoped, so whether both
     * get the same coordinator depends on how RoomFeatureDependencies provides it.
     */
    @Provides
    fun provideEventPrankPresenter(
        eventBridge: EventBridge,
        prankCoordinator: PrankCoordinator
    ): EventPrankContract.Presenter {
        return EventPrankPresenter(eventBridge, prankCoordinator)
    }

    @Provides
    fun provideEventStreakPresenter(prankCoordinator: PrankCoordinator): EventStreakContract.Presenter {
        // The streak presenter receives no EventBridge, only the prank coordinator.
        return EventStreakPresenter(prankCoordinator)
    }

    @Provides
    fun providePartyTimePresenter(eventBridge: EventBridge): PartyTimeWhistleContract.Presenter {
        // Like the low-energy presenter, it pairs EventBridge with AppModule's event tracker.
        return PartyTimePresenter(eventBridge, AppModule.eventTracker())
    }

    @Provides
    fun provideEventDonatePresenter(
        donateCoordinator: DonateCoordinator,
        eventBridge: EventBridge
    ): EventDonateContract.Presenter {
        // The parameters are declared as donateCoordinator and then eventBridge, but eventBridge
        // is passed first.
        return EventDonatePresenter(
            eventBridge, donateCoordinator
        )
    }

    @Provides
    fun provideTeleportRoomSelectPresenter(
        directoryBridge: DirectoryBridge,
        localUserBridge: LocalUserBridge
    ): TeleportRoomSelectContract.Presenter {
        // DirectoryBridge is requested by no other provider in this module.
        return TeleportRoomSelectPresenter(directoryBridge, localUserBridge)
    }

    @Provides
    fun provideTeleportSelectPresenter(
        designModeBridge: DesignModeBridge,
        roomBridge: RoomBridge
    ): TeleportSelectContract.Presenter {
        // Takes DesignModeBridge, which the design-mode presenter also receives, together with
        // RoomBridge.
        return TeleportSelectPresenter(designModeBridge, roomBridge)
    }
}
