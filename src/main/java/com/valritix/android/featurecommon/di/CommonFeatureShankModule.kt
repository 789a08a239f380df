package com.valritix.android.featurecommon.di

import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.featurecommon.notification.NotificationCenter
import com.valritix.android.featurecommon.usersearch.SearchResultViewModelMapper
import life.shank.SingleProvider0
import life.shank.single

object CommonFeatureShankModule {
    val searchViewModelMapper: SingleProvider0<SearchResultViewModelMapper> =
        single { SearchResultViewModelMapper(CommonShankModule.resourceUtils()) }
    /**
     * Lazily reads the Dagger component, so the first access needs
     * CommonFeatureComponent.initAndGet to have run. Otherwise get() throws.
     */
    val notificationCenter: SingleProvider0<NotificationCenter> =
        single { CommonFeatureComponent.get().notificationCenter() }
}
