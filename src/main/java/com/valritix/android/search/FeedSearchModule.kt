package com.valritix.android.search

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.di.CommonFeatureShankModule
import com.valritix.android.featurecommon.search.SearchTextChangePublisher
import com.valritix.android.search.tag.TagSearchPresenter
import com.valritix.android.search.user.UserSearchPresenter
import com.hr.AppModule
import life.shank.ScopedProvider0
import life.shank.scoped

/**
 * The search screen's parts, one of each per search screen scope: the user and tag tabs read the
 * text that the screen's input publishes.
 */
object FeedSearchModule {

    val searchTextChangePublisher: ScopedProvider0<SearchTextChangePublisher> = scoped { SearchTextChangePublisher() }

    val userSearchPresenter: ScopedProvider0<UserSearchPresenter> = scoped {
        UserSearchPresenter(
            searchBridge = BridgeModule.searchBridge(),
            searchResultViewModelMapper = CommonFeatureShankModule.searchViewModelMapper(),
            analytics = AppModule.analytics()
        )
    }

    val tagSearchPresenter: ScopedProvider0<TagSearchPresenter> = scoped { TagSearchPresenter(BridgeModule.searchBridge()) }
}
