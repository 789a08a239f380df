/*
 * Exposes Shank providers backed by the common Dagger component, plus an event bus built directly.
 * Each invoke of a NewProvider0 asks CommonComponent.get() again, while each SingleProvider0
 * memoizes its result in Shank's shared singleton cache.
 */
package com.valritix.android

import com.valritix.android.di.CommonComponent
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.platformutils.PlatformUtils
import com.hr.EventBus
import com.hr.iap.BillingManager

import life.shank.NewProvider0
import life.shank.Shank
import life.shank.SingleProvider0

object CommonModule {
    val platformUtils: NewProvider0<PlatformUtils> = object : NewProvider0<PlatformUtils> {
        override fun invoke(): PlatformUtils = CommonComponent.get().platformUtils()
    }

    val foregroundMonitor: SingleProvider0<ForegroundMonitor> = object : SingleProvider0<ForegroundMonitor> {
        // @Synchronized locks on this provider object, so two threads that miss the cache at once
        // cannot both create and store a monitor.
        @Synchronized
        override fun invoke(): ForegroundMonitor {
            // One instance per provider, kept in Shank's singleton cache under the provider's hash code
            val hashCode = hashCode()
            var instance = Shank.internalSingletonInstanceCache.get(hashCode) as ForegroundMonitor?
            if (instance == null) {
                instance = CommonComponent.get().foregroundMonitor()
                Shank.internalSingletonInstanceCache.put(hashCode, instance)
            }
            return instance
        }
    }

    val eventBus: SingleProvider0<EventBus> = object : SingleProvider0<EventBus> {
        @Synchronized
        override fun invoke(): EventBus {
            val hashCode = hashCode()
            var instance = Shank.internalSingletonInstanceCache.get(hashCode) as EventBus?
            if (instance == null) {
                // Built here rather than taken from CommonComponent, so this provider does not
                // need the common component to be initialized.
                instance = EventBus()
                Shank.internalSingletonInstanceCache.put(hashCode, instance)
            }
            return instance
        }
    }

    val billingManager: NewProvider0<BillingManager> = object : NewProvider0<BillingManager> {
        override fun invoke(): BillingManager = CommonComponent.get().billingManager()
    }

}
