/*
 * Provides presenters for the search screens. The user and tag presenters are SearchScope-scoped,
 * so fragments injected by one SearchScreenComponent share them. The search presenter is unscoped.
 */
package com.valritix.android.search.di

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.featurecommon.di.CommonFeatureShankModule
import com.valritix.android.search.SearchContract
import com.valritix.android.search.SearchPresenter
import com.valritix.android.search.tag.TagSearchContact
import com.valritix.android.search.tag.TagSearchPresenter
import com.valritix.android.search.user.UserSearchContract
import com.valritix.android.search.user.UserSearchPresenter
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class SearchScreenModule {

    /**
     * Unscoped, so each injection receives a new SearchPresenter.
     */
    @Provides
    fun provideSearchPresenter(): SearchContract.Presenter {
        return SearchPresenter()
    }

    @Provides
    @SearchScope
    fun provideUserSearchPresenter(
        feedBridge: FeedBridge
    ): UserSearchPresenter {
        // Builds the presenter from the search bridge, the search result view-model mapper and
        // analytics. All three come from static module accessors rather than from Dagger bindings.
        return UserSearchPresenter(
            searchBridge = BridgeModule.searchBridge(),
            searchResultViewModelMapper = CommonFeatureShankModule.searchViewModelMapper(),
            analytics = AppModule.analytics()
        )
    }

    @Provides
    @SearchScope
    fun provideTagSearchPresenter(feedBridge: FeedBridge): TagSearchPresenter {
        // The tag presenter needs only the search bridge, which also comes from BridgeModule.
        return TagSearchPresenter(BridgeModule.searchBridge())
    }

}
