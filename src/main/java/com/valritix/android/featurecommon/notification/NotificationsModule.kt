/*
 * Registers notification dependencies with Shank: a provider of a wallet-change banner callback,
 * and one shared in-app notification view model.
 */
package com.valritix.android.featurecommon.notification

import com.valritix.android.CommonModule
import com.hr.models.Currency
import com.hr.models.WalletUpdateInAppNotification
import com.hr.notifications.InAppNotificationsViewModel
import com.hr.ui.room.RoomModule
import life.shank.ShankModule
import life.shank.new
import life.shank.single

object NotificationsModule : ShankModule {

    val walletNotifier = new {
        // Each call hands the whole currency-to-amount map to a single banner.
        fun(changes: Map<Currency, Int>) {
            InAppNotifications.show(WalletUpdateInAppNotification(changes))
        }
    }

    val inAppNotificationsViewModel = single {
        InAppNotificationsViewModel(
            CommonModule.eventBus(),
            RoomModule.designModeStateSource()
        )
    }
}
