/*
 * Supplies the tipping dependencies: a process-wide channel for locally sent tips, a tipping
 * service built over the bridge objects, and a TipSelectionViewModel provided per Scope. Each view
 * model receives the same singleton service and channel, so tips sent from one are seen by
 * anything collecting that channel.
 */
package com.hr.ui.tipping

import android.content.Context
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.TippingServiceImpl
import com.valritix.android.featurecommon.notification.NotificationsModule
import com.valritix.android.gluecodium.tipping.SendTipService
import com.hr.AppModule
import com.hr.models.Tip
import com.hr.tipping.TipSelectionViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import life.shank.ScopedProvider1
import life.shank.Shank
import life.shank.SingleProvider0

object TippingModule {

    /**
     * With no replay, late collectors miss earlier tips; the one-slot extra buffer lets tryEmit
     * succeed without suspending while a collector is still busy.
     */
    val localTipSentChannel: SingleProvider0<MutableSharedFlow<Tip>> =
        Shank.singleton {
            MutableSharedFlow<Tip>(
                replay = 0,
                extraBufferCapacity = 1
            )
        }

    val tippingService: SingleProvider0<TippingServiceImpl> = Shank.singleton {
        TippingServiceImpl(
            localUserBridge = BridgeModule.localUserBridge(),
            roomBridge = BridgeModule.roomBridge(),
            descriptorBridge = BridgeModule.descriptorBridge(),
            sendTipService = SendTipService()
        )
    }

    /**
     * The Context is used only for the strings loader; every other dependency comes from
     * singletons.
     */
    val viewModel: ScopedProvider1<Context, TipSelectionViewModel> = Shank.scopedWith { context: Context ->
        TipSelectionViewModel(
            tippingService = tippingService(),
            localUserService = BridgeModule.localUserBridge(),
            inAppNotificationsViewModel = NotificationsModule.inAppNotificationsViewModel(),
            stringsLoader = AppModule.stringsLoader(context),
            tipSentChannel = localTipSentChannel()
        )
    }
}
