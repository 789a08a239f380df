/*
 * Loads a user's posts for a profile screen, fetches more pages, and re-renders them from a cached
 * set. fetchUserPosts must run first. It sets the lateinit data source and profile that
 * loadMoreItems and reloadItems read, and it fills allPosts, which later pages add to. The first
 * result is zipped with a check of whether the profile belongs to the local user, and that check
 * decides the flags passed to renderUserPosts.
 */
package com.valritix.android.profile.user

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.extensions.replaceWith
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.feed.FeedExploreItem
import com.valritix.android.featurecommon.feed.FeedExploreItemMapper
import com.valritix.android.feed.datasource.FeedDataSourceProvider
import com.valritix.android.feed.datasource.PostsDataSource
import com.valritix.android.jmodel.profile.model.ProfileModel
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.zipWith
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.rx2.rxSingle

class UserProfilePostListPresenter(private val feedDataSourceProvider: FeedDataSourceProvider) : BasePresenter<UserProfilePostListContract.View>(), UserProfilePostListContract.Presenter {

    /**
     * The first fetch replaces the contents of this set and later pages add to it. Each render
     * passes the view a new list built from it.
     */
    private var allPosts: MutableSet<FeedExploreItem> = mutableSetOf()
    private lateinit var feedDataSource: PostsDataSource
    private lateinit var profileModel: ProfileModel

    override fun fetchUserPosts(profileModel: ProfileModel) {
        this.profileModel = profileModel
        // A new data source is made on each call, keyed by the profile's user name, so paging
        // restarts from the first page.
        this.feedDataSource = feedDataSourceProvider.provide(NavigationKeys.Feed.postListModeFromUserProfile, profileModel.userStatus.user.name)

        // Pairs "is the local user's profile" with the mapped posts
        feedDataSource.fetchInitial()
            .zipWith(rxSingle { BridgeModule.localUserBridge().getLocalUsername() }.map { it == profileModel.userStatus.user.name }
                .subscribeOn(Schedulers.computation()))
            .map {
                // Holds the local-user flag and the mapped posts. The flag is also passed to
                // mapForUserProfile.
                Pair(
                    it.second,
                    FeedExploreItemMapper.mapForUserProfile(
                        it.second,
                        it.first.posts,
                        it.first.banReason
                    )
                )
            }
            .doOnSuccess { allPosts.replaceWith(it.second) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // The last argument is true only for a private profile viewed by someone else. For
                // example, an owner viewing their own private profile gets false.
                view?.renderUserPosts(
                    allPosts.toList(),
                    it.first,
                    profileModel.isPrivate() && !it.first
                )
            }
    }

    override fun loadMoreItems() {
        // Paging stops once the source reports its end. If this runs before fetchUserPosts,
        // reading the lateinit field throws.
        if (this.feedDataSource.fetchedEnd) {
            return
        }

        feedDataSource.getMore()
            .map { FeedExploreItemMapper.map(it.posts) }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                // Items added here are mapped with FeedExploreItemMapper.map, not the profile
                // mapping used for the first page.
                allPosts.addAll(it)
                view?.showMorePosts(allPosts.toList())
            }
    }

    override fun reloadItems() {
        // runBlocking holds the calling thread until the username returns.
        val isLocalUserProfile =
            profileModel.userStatus.user.name == runBlocking { BridgeModule.localUserBridge().getLocalUsername() }
        view?.renderUserPosts(allPosts.toList(), isLocalUserProfile,
            profileModel.isPrivate() && !isLocalUserProfile)
    }
}
