/*
 * Supplies the report screen's presenter binding. The three bridges come from
 * ReportFeatureDependencies, while analytics is fetched straight from AppModule instead of being
 * injected.
 */
package com.valritix.android.featurereport.di

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.featurereport.ReportContract
import com.valritix.android.featurereport.ReportPresenter
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class ReportScreenModule {
    /**
     * Unscoped, so Dagger builds a new ReportPresenter each time the presenter is requested.
     */
    @Provides
    fun provideReportPresenter(
        feedBridge: FeedBridge,
        userBridge: UserBridge,
        localUserBridge: LocalUserBridge
    ): ReportContract.Presenter =
        ReportPresenter(feedBridge, userBridge, localUserBridge, AppModule.analytics())
}
