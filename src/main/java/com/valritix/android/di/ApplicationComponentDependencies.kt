/*
 * Lists the objects ApplicationComponent takes from outside its own module; Dagger makes each of
 * these six types injectable there by calling the matching method on the object given to
 * initAndGet.
 */
package com.valritix.android.di

import com.valritix.android.bridge.CoreBridge
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.featurecommon.notification.NotificationCenter
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.platformutils.PlatformUtils
import com.hr.iap.BillingManager

interface ApplicationComponentDependencies {
    fun backResultManager(): BackResultManager
    fun platformUtils(): PlatformUtils
    fun billingManager(): BillingManager
    fun foregroundMonitor(): ForegroundMonitor
    fun notificationCenter(): NotificationCenter
    fun coreBridge(): CoreBridge
}
