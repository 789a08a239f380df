/*
 * Registers one shared ActivityBadgeRepository, built from the notification and shop bridges plus
 * two lambdas that turn the inbox message-retrieval and gift-received observables into Flows only
 * when invoked.
 */
package com.valritix.android.featurecommon.activity_badges

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.InboxBridge
import kotlinx.coroutines.reactive.asFlow
import life.shank.SingleProvider0
import life.shank.single

object ActivityBadgeModule {
    val activityBadgeRepository: SingleProvider0<ActivityBadgeRepository> = single { ->
        ActivityBadgeRepository(
            BridgeModule.notificationBridge(),
            BridgeModule.shopBridge(),
            { InboxBridge.messageRetrievalObservable.asFlow() },
            { InboxBridge.giftReceivedObservable.asFlow() }
        )
    }
}
