/*
 * Declares the shared services CommonComponent exposes to other code: platform helpers, the
 * application context, two RxJava schedulers, preference storage, foreground tracking and billing.
 */
package com.valritix.android.di

import android.content.Context

import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.platformutils.PlatformUtils
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.hr.iap.BillingManager

import io.reactivex.Scheduler

interface CommonApi {
    fun platformUtils(): PlatformUtils
    fun context(): Context
    fun backgroundScheduler(): Scheduler
    fun mainScheduler(): Scheduler
    fun sharedPreferencesManager(): SharedPreferencesManager
    fun foregroundMonitor(): ForegroundMonitor
    fun billingManager(): BillingManager
}
