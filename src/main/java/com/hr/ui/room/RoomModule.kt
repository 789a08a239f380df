package com.hr.ui.room

import com.hr.AppModule
import com.hr.navigation.NavigationModule
import com.hr.player.PlayerModule
import com.hr.room.BannedUsersListViewModel
import com.hr.room.BannedUsersViewModel
import com.hr.room.RadioStationsListViewModel
import com.hr.room.RadioStationsService
import com.hr.room.RadioStationsViewModel
import com.hr.room.RoomDrawerViewModel
import com.hr.room.RoomVoiceMvi
import com.hr.room.quickchat.QuickChatViewModel
import com.hr.search.SearchViewModel
import com.hr.ui.room.designMode.FragmentDesignModeStateSource
import com.hr.ui.startergoals.UserFeatureModule
import com.hr.voice.VoiceTimeDialogViewModel
import com.hr.voice.VoiceTimeOptionsDialogViewModel
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.QuickChatServiceImpl
import com.valritix.android.bridge.RoomSpectatorsSourceImpl
import com.valritix.android.bridge.SpectatingServiceImpl
import com.valritix.android.gluecodium.quickchat.QuickChatLoadingTracker
import com.valritix.android.gluecodium.quickchat.QuickChatNotifier
import com.valritix.android.gluecodium.quickchat.QuickChatRepository
import com.valritix.android.gluecodium.roomspectating.RoomSpectatorListService
import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.SingleProvider0
import life.shank.new
import life.shank.scoped
import life.shank.single
import com.valritix.android.gluecodium.quickchat.QuickChatService as NativeQuickChatService

object RoomModule {

    /** The room screens' shared design mode state; DesignModeFragment sets it. */
    internal val designModeStateSource: SingleProvider0<FragmentDesignModeStateSource> =
        single { FragmentDesignModeStateSource() }

    /** Follows the room lifecycle for voice from the app's start. */
    val roomLifecycleMvi: SingleProvider0<RoomVoiceMvi> = single {
        RoomVoiceMvi(
            BridgeModule.roomBridge(),
            BridgeModule.localUserBridge(),
            AppModule.voiceController(),
            AppModule.logger()
        )
    }

    val radioStationsService: NewProvider0<RadioStationsService> = new { OkHttpRadioStationsService() }

    val radioStationsListViewModel: ScopedProvider0<RadioStationsListViewModel> =
        scoped { RadioStationsListViewModel(radioStationsService()) }

    val radioStationsViewModel: ScopedProvider0<RadioStationsViewModel> = scoped {
        RadioStationsViewModel(
            radioStationsListViewModel(),
            SearchViewModel(),
            BridgeModule.roomBridge(),
            radioStationsService(),
            PlayerModule.soundsPlayer()
        )
    }

    val bannedUsersListViewModel: ScopedProvider0<BannedUsersListViewModel> =
        scoped { BannedUsersListViewModel(BridgeModule.roomBridge()) }

    val bannedUsersViewModel: ScopedProvider0<BannedUsersViewModel> =
        scoped { BannedUsersViewModel(BridgeModule.roomBridge(), bannedUsersListViewModel()) }

    val quickChatViewModel: ScopedProvider0<QuickChatViewModel> = scoped {
        QuickChatViewModel(
            QuickChatServiceImpl(
                QuickChatRepository(),
                QuickChatNotifier.getCurrent(),
                QuickChatLoadingTracker(),
                NativeQuickChatService()
            ),
            NavigationModule.router()
        )
    }

    val roomDrawerViewModel: ScopedProvider0<RoomDrawerViewModel> = scoped {
        RoomDrawerViewModel(
            BridgeModule.roomBridge(),
            SpectatingServiceImpl(RoomSpectatorListService()),
            BridgeModule.localUserBridge(),
            RoomSpectatorsSourceImpl(),
            UserFeatureModule.userFeatureServiceProvider(),
            PlayerModule.soundsPlayer()
        )
    }

    val voiceTimeDialogViewModel: ScopedProvider0<VoiceTimeDialogViewModel> = scoped {
        VoiceTimeDialogViewModel(
            BridgeModule.roomBridge(),
            BridgeModule.currentRoomSource(),
            BridgeModule.localUserBridge(),
            BridgeModule.shopBridge(),
            AppModule.analytics()
        )
    }

    val voiceTimeOptionsDialogViewModel: ScopedProvider0<VoiceTimeOptionsDialogViewModel> = scoped {
        VoiceTimeOptionsDialogViewModel(
            AppModule.voiceController(),
            BridgeModule.roomBridge(),
            BridgeModule.localUserBridge(),
            AppModule.logger()
        )
    }
}
