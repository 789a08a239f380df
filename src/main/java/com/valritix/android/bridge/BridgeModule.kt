/*
 * Wires the Android bridge layer as a Shank dependency graph. Each property is a provider whose
 * lambda builds its object only when invoked. `new` builds on every call, while `singleton` caches
 * the first result. Most bridges come from BridgeComponent.get(), and the rest are built here from
 * the shared cocosTaskRunner and socketConnectionState singletons plus fresh ModelMapper
 * instances. Because lambdas run lazily, a provider may name one declared further down, as long as
 * no provider is invoked while this object is still initializing.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.di.BridgeComponent
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.Cocos2dxShankModule
import com.valritix.android.gluecodium.inventory.CustomCurrencyRepository
import com.valritix.android.gluecodium.inventory.LocalUserOutfitNotifier
import com.valritix.android.gluecodium.inventory.OutfitService
import com.valritix.android.gluecodium.inventory.WalletService
import com.valritix.android.gluecodium.roominvite.SendRoomInviteService
import com.valritix.android.gluecodium.session.SessionContext
import com.hr.room.CurrentRoomSource
import com.hr.settings.safetylock.SafetyLockService
import com.hr.suggestedUsers.SuggestedUsersSource
import com.hr.udc.UserDesignContestService
import life.shank.NewProvider0
import life.shank.new
import life.shank.singleton

object BridgeModule {

    val userBridge = new {
        BridgeComponent.get().userBridge()
    }

    /**
     * A new provider, so each call builds a separate LocalUserBridge with its own ModelMapper and
     * WalletService, sharing only the task runner and socket state singletons. Callers such as
     * storefrontService and walletService therefore each hold a different LocalUserBridge.
     */
    val localUserBridge = new {
        LocalUserBridge(
            cocosTaskRunner(),
            ModelMapper(),
            socketConnectionState(),
            WalletService()
        )
    }

    val gameBridge = new {
        BridgeComponent.get().gameBridge()
    }

    val roomBridge = new {
        BridgeComponent.get().roomBridge()
    }

    val notificationBridge = singleton {
        NotificationBridge()
    }

    val shopBridge = new {
        BridgeComponent.get().shopBridge()
    }

    val imageBridge = new {
        BridgeComponent.get().imageBridge()
    }

    val directoryBridge = new {
        BridgeComponent.get().directoryBridge()
    }

    val dataBridge = new {
        BridgeComponent.get().dataBridge()
    }

    val graphicsBridge = new {
        BridgeComponent.get().graphicsBridge()
    }

    val feedBridge = new {
        BridgeComponent.get().feedBridge()
    }

    /**
     * Exposes searchBridge under the SuggestedUsersSource type; since searchBridge is a singleton,
     * every call of this new provider still returns the same SearchBridge object.
     */
    val suggestedUsersSource: NewProvider0<SuggestedUsersSource> = new {
        searchBridge()
    }

    val avatarEditorBridge = singleton {
        BridgeComponent.get().avatarEditorBridge()
    }

    val animationBridge = singleton {
        AnimationBridge(cocosTaskRunner())
    }

    val onboardingBridge = new {
        BridgeComponent.get().onboardingBridge()
    }

    val coreBridge = new {
        BridgeComponent.get().coreBridge()
    }

    val eventBridge = new {
        BridgeComponent.get().eventBridge()
    }

    val inboxBridge = new {
        BridgeComponent.get().inboxBridge()
    }

    val crewBridge = new {
        BridgeComponent.get().crewBridge()
    }

    val descriptorBridge = new {
        BridgeComponent.get().descriptorBridge()
    }

    val userGrabsBridge = singleton {
        UserGrabsBridge(cocosTaskRunner())
    }

    val designModeBridge = singleton {
        BridgeComponent.get().designModeBridge()
    }

    val analyticsBridge = singleton {
        BridgeComponent.get().analyticsBridge()
    }

    /**
     * One instance is passed to every LocalUserBridge built above, so all of them read and update
     * the same connection state.
     */
    val socketConnectionState = singleton {
        SocketConnectionState()
    }

    val cocosTaskRunner = singleton {
        Cocos2dxShankModule.cocosTaskRunner()
    }

    val storefrontService = new {
        BridgeStorefrontService(
            userBridge(),
            localUserBridge()
        )
    }

    val walletService = new {
        BridgeWalletService(
            localUserBridge()
        )
    }

    /**
     * Cached on first use together with the coreBridge value obtained at that moment; later
     * coreBridge() calls do not change what this player holds.
     */
    val defaultRoomMusicPlayer = singleton {
        BridgeHighriseBackgroundMusicPlayer(
            coreBridge()
        )
    }

    val currentRoomSource: NewProvider0<CurrentRoomSource> = new {
        roomBridge()
    }

    val soundSettingsService = singleton {
        BridgeSoundSettingsService(
            localUserBridge()
        )
    }

    /**
     * Keeps its own singleton cache separate from avatarEditorBridge, so each provider holds
     * whatever its own first BridgeComponent call returned.
     */
    val avatarEditorService = singleton {
        BridgeComponent.get().avatarEditorBridge()
    }

    val safetyLockService: NewProvider0<SafetyLockService> = new {
        settingsBridge()
    }

    val settingsBridge = singleton {
        SettingsBridge(
            cocosTaskRunner()
        )
    }

    val chatBridge = singleton {
        BridgeComponent.get().chatBridge()
    }

    val userDesignContestService: NewProvider0<UserDesignContestService> = new {
        userDesignContestBridge()
    }

    val userDesignContestBridge = singleton {
        UserDesignContestBridge(
            cocosTaskRunner(),
            ModelMapper()
        )
    }

    val previewBridge = singleton {
        PreviewBridge(
            cocosTaskRunner()
        )
    }

    val bridgeRouter = singleton {
        BridgeRouter()
    }

    val searchBridge = singleton {
        SearchBridge(
            cocosTaskRunner(),
            ModelMapper()
        )
    }

    val outfitService = singleton {
        // Read inside the lambda, so the repository is taken from the session current at the first
        // outfitService call and kept for the singleton's lifetime, along with the localUserBridge
        // and descriptorBridge received then.
        val inventoryRepository = SessionContext.getCurrent().inventoryRepository
        OutfitServiceImpl(
            inventoryRepository,
            descriptorBridge(),
            OutfitService(),
            LocalUserOutfitNotifier.getCurrent(),
            localUserBridge()
        )
    }

    val petService = new {
        // As a new provider, this looks up the current session's repository again on each call,
        // unlike nftOutfitService, which keeps the first one it saw.
        val inventoryRepository = SessionContext.getCurrent().inventoryRepository
        PetServiceImpl(
            inventoryRepository.pet(),
            cocosTaskRunner()
        )
    }

    val nftOutfitService = singleton {
        val inventoryRepository = SessionContext.getCurrent().inventoryRepository
        NftOutfitServiceImpl(
            inventoryRepository.nft(),
            cocosTaskRunner()
        )
    }

    val sendRoomInviteService = singleton {
        SendRoomInviteServiceImpl(
            SendRoomInviteService()
        )
    }

    val securityBridge = singleton {
        SecurityBridge()
    }

    /**
     * Each call wraps a newly constructed CustomCurrencyRepository rather than a shared instance.
     */
    val customCurrencyService = new {
        CustomCurrencyServiceImpl(
            CustomCurrencyRepository()
        )
    }
}
