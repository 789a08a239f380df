/*
 * Supplies the notification center, built from the host context, as a single instance per
 * component.
 */
package com.valritix.android.featurecommon.di

import android.content.Context
import com.valritix.android.featurecommon.notification.NotificationCenter
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CommonFeatureModule {
    @Singleton
    @Provides
    fun provideNotificationCenter(context: Context): NotificationCenter {
        return NotificationCenter(context)
    }
}
