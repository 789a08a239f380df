/*
 * Broadcast receiver that reports the toast-dismissed trigger condition to the game bridge
 * whenever any broadcast reaches it. The intent's action and extras are never read.
 */
package com.valritix.android.featurecommon.notification

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.valritix.android.bridge.GameBridge
import com.valritix.android.featurecommon.di.CommonFeatureComponent
import com.valritix.android.jmodel.tutorial.model.TriggerCondition
import javax.inject.Inject

class NotificationDismissReceiver : BroadcastReceiver() {

    @Inject
    lateinit var gameBridge: GameBridge

    /**
     * Injection runs in the initializer, so gameBridge is set before the system can call
     * onReceive. CommonFeatureComponent.get() must therefore already be usable when the receiver
     * is constructed.
     */
    init {
        CommonFeatureComponent.get().inject(this)
    }

    override fun onReceive(context: Context, intent: Intent) {
        gameBridge.checkTriggerCondition(TriggerCondition.TriggerCondition_ToastDismissed)
    }
}
