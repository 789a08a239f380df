/*
 * Bindings the host must supply to build the gifts feature component: a main-thread scheduler and
 * an InboxBridge.
 */
package com.valritix.android.featuregifts.di

import com.valritix.android.bridge.InboxBridge
import io.reactivex.Scheduler

interface GiftsFeatureDependencies {

    fun mainThreadScheduler(): Scheduler

    fun inboxBridge(): InboxBridge
}
