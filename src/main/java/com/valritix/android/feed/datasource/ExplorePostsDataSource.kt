/*
 * Pages through explore posts while dropping follow-recommendation posts. The inherited posts list
 * and the apiIsRunning and fetchedEnd flags carry state between calls: fetchInitial resets them,
 * getMore continues from the last stored post id, and each finished page clears the busy flag and
 * appends its posts.
 */
package com.valritix.android.feed.datasource

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostType
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

class ExplorePostsDataSource(private val feedBridge: FeedBridge) : PostsDataSource() {

    override fun fetchInitial(vararg arguments: Any): Single<List<PostModel>> {
        return Single.defer {
            posts.clear()
            apiIsRunning = true
            feedBridge.fetchExplorePosts(null)
                    .map { list -> list.filter { isPostSupported(it) } }
                    .subscribeOn(Schedulers.io())
                    .doOnSuccess {
                        // Cleared again when the page arrives, so the list holds only this first
                        // page.
                        posts.clear()
                        onDataFetched(it)
                    }
        }
    }

    private fun onDataFetched(list: List<PostModel>) {
        apiIsRunning = false
        // The check runs after filtering, so a page holding only recommendation posts also ends
        // paging.
        fetchedEnd = list.isEmpty()
        posts.addAll(list)
    }

    override fun getMore(): Single<List<PostModel>> {
        return Single.defer {
            val lastPostId = posts.lastOrNull()?.postId
            // Returns an empty list without a request when nothing is loaded yet, the end was
            // reached, or a fetch is still running.
            if (lastPostId == null || fetchedEnd || apiIsRunning) {
                Single.just(listOf())
            } else {
                apiIsRunning = true
                // Filtered like the first page, so unsupported post types never reach the list.
                feedBridge.fetchExplorePosts(lastPostId)
                        .map { list -> list.filter { isPostSupported(it) } }
                        .subscribeOn(Schedulers.io())
                        .doOnSuccess {
                            onDataFetched(it)
                        }
                        .doOnError {
                            apiIsRunning = false
                        }
            }
        }
    }

    fun isPostSupported(postModel: PostModel): Boolean {
        return postModel.type != PostType.PostTypeFollowRecommendation
    }
}
