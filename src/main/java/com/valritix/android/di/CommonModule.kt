/*
 * Provides the services behind CommonComponent, each marked @Singleton so the component creates it
 * only once. SharedPreferences and Gson feed SharedPreferencesManager, which in turn feeds both
 * PlatformUtils and the Google billing manager. The context passed to the constructor serves as
 * the Context binding and also opens the preference file.
 */
package com.valritix.android.di

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.valritix.android.billing.GoogleBillingManager
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.foregroundmonitor.ForegroundMonitorImpl
import com.valritix.android.platformutils.PlatformUtils
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.hr.iap.BillingManager

import dagger.Module
import dagger.Provides
import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Singleton

@Module
class CommonModule(private val applicationContext: Context) {
    /**
     * The Context argument comes from provideContext below, so this receives the application
     * context given to the module.
     */
    @Provides
    @Singleton
    fun providePlatformUtils(context: Context, sharedPreferencesManager: SharedPreferencesManager): PlatformUtils =  PlatformUtils(context, sharedPreferencesManager)

    @Provides
    @Singleton
    fun provideContext(): Context = applicationContext

    @Provides
    @Singleton
    fun provideBackgroundScheduler(): Scheduler = Schedulers.io()

    @Provides
    @Singleton
    fun provideMainScheduler(): Scheduler = AndroidSchedulers.mainThread()

    @Provides
    @Singleton
    fun provideSharedPreferencesManager(sharedPreferences: SharedPreferences, gson: Gson): SharedPreferencesManager = SharedPreferencesManager(sharedPreferences, gson)

    @Provides
    @Singleton
    fun provideForegroundMonitor(): ForegroundMonitor = ForegroundMonitorImpl()

    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * Opens one private preference file under a fixed name; changing that name would leave values
     * saved under the old name unread.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(): SharedPreferences = applicationContext.getSharedPreferences("HihgrisePrefs", Activity.MODE_PRIVATE)

    /**
     * Uses the constructor's context field directly instead of the Context binding; both refer to
     * the same object.
     */
    @Provides
    @Singleton
    fun provideBillingManager(sharedPreferencesManager: SharedPreferencesManager): BillingManager = GoogleBillingManager(applicationContext, sharedPreferencesManager)
}
