/*
 * Supplies search bindings that live as long as the feature component.
 */
package com.valritix.android.search.di

import com.valritix.android.featurecommon.search.SearchTextChangePublisher
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class SearchFeatureModule {

    /**
     * Singleton scope gives every injection within one SearchFeatureComponent the same publisher.
     */
    @Provides
    @Singleton
    fun provideSearchTextChangePublisher(): SearchTextChangePublisher {
        return SearchTextChangePublisher()
    }

}
