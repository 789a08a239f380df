/*
 * Public contract of the common feature, exposing only its notification center.
 */
package com.valritix.android.featurecommon.di

import com.valritix.android.featurecommon.notification.NotificationCenter

interface CommonFeatureApi {
    fun notificationCenter(): NotificationCenter
}
