/*
 * Loads one user's posts for a profile feed, turning the username given to init into a user id
 * before calling the feed API. fetchInitial clears the list and loads the first page, and getMore
 * pages on from the last loaded post id. Both resolve the id through fetchUserId, which asks the
 * profile once and reuses the result until init resets it. Both end in onDataFetched, which
 * appends the page and updates the paging flags. init must run before either fetch, since username
 * is lateinit.
 */
package com.valritix.android.feed.datasource

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostsData
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ProfilePostsDataSource(
    private val feedBridge: FeedBridge,
    private val userBridge: UserBridge
) : PostsDataSource() {
    private lateinit var username: String
    private lateinit var userId: String

    override fun init(vararg params: Any?) {
        super.init(*params)
        this.username = params[0] as String
        // An empty id marks it as unresolved, so the next fetch looks it up again.
        this.userId = ""
    }

    /**
     * Deferred so the list is cleared and the running flag set at subscription time, not when the
     * Single is built.
     */
    override fun fetchInitial(vararg arguments: Any?): Single<PostsData> = Single.defer {
        posts.clear()
        apiIsRunning = true
        fetchUserId(username)
            .flatMap { feedBridge.fetchUserPosts(userId, null) }
            .map(::onDataFetched)
    }

    // Reuses the user id once it has been resolved from the profile
    private fun fetchUserId(username: String): Single<String> {
        return Single.defer {
            if (userId.isNotEmpty()) {
                Single.just(userId)
            } else {
                userBridge.fetchUserProfileWithUsername(username).map {
                    userId = it.userStatus.user.userId
                    userId
                }
            }
        }
    }

    override fun getMore(): Single<PostsData> = Single.defer {
        val postId = posts.lastOrNull()?.postId

        // With no posts loaded there is no cursor, so an empty page comes back without an API
        // call.
        if (postId == null) {
            Single.just(PostsData(listOf()))
        } else {
            apiIsRunning = true
            fetchUserId(username)
                .flatMap { feedBridge.fetchUserPosts(userId, postId) }
                .subscribeOn(Schedulers.io())
                .map(::onDataFetched)
        }
    }

    override fun getData(): PostsData = PostsData(posts)

    private fun onDataFetched(data: List<PostModel>) = run {
        apiIsRunning = false
        // An empty page marks the end; a getMore that returns zero posts sets fetchedEnd so
        // callers can stop paging.
        fetchedEnd = data.isEmpty()
        posts.addAll(data)
        // Returns only the new page, while posts keeps the accumulated list.
        PostsData(data)
    }
}
