/*
 * Bridges the host must supply to the report component; ReportScreenModule passes all three into
 * the presenter.
 */
package com.valritix.android.featurereport.di

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge

interface ReportFeatureDependencies {
    fun userBridge(): UserBridge
    fun localUserBridge(): LocalUserBridge
    fun feedBridge(): FeedBridge
}
