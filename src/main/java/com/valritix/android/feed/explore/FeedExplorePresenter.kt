/*
 * Loads explore-feed posts from a data source chosen by type and param, maps them to view models
 * and passes them to the view on the main thread. init must run before either load. Both loads set
 * the view's loading flag first and clear it after rendering. Their subscriptions are added to the
 * inherited disposables.
 */
package com.valritix.android.feed.explore

import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.feed.FeedExploreViewModelMapper
import com.valritix.android.feed.datasource.FeedDataSourceProvider
import com.valritix.android.feed.datasource.PostsDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

class FeedExplorePresenter(private val feedDataSourceProvider: FeedDataSourceProvider
) : BasePresenter<FeedExploreContract.View>(), FeedExploreContract.Presenter {

    /**
     * Set only by init; reading it before init runs throws UninitializedPropertyAccessException.
     */
    private lateinit var activeDataSource: PostsDataSource

    override fun init(type: Int, param: String) {
        activeDataSource = feedDataSourceProvider.provide(type, param)
    }

    override fun fetchInitialData() {
        view?.fetchingData(true)
        // Mapping runs on whatever thread the source emits on; only the view calls are moved to
        // the main thread.
        activeDataSource.fetchInitial()
                .map { FeedExploreViewModelMapper.mapInitial(false, it.posts) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    this.view?.renderInitialPosts(it)
                    this.view?.fetchingData(false)
                }
                .addTo(disposables)
    }

    override fun loadMoreItems() {
        view?.fetchingData(true)
        // Same pipeline as the initial load, but results go through mapMore and are appended
        // through renderMorePosts.
        activeDataSource.getMore()
                .map { FeedExploreViewModelMapper.mapMore(it.posts) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog {
                    this.view?.renderMorePosts(it)
                    this.view?.fetchingData(false)
                }
                .addTo(disposables)
    }
}
