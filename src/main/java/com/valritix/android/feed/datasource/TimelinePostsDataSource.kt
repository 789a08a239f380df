/*
 * Pages through the timeline by calling FeedBridge, keeping the posts, page number and request
 * flags across calls. fetchInitial resets that state and loads page 0 with a null cursor. getMore
 * passes the last post's id as the cursor, and it skips the request while one is running or after
 * an empty page. Each successful page goes through onDataFetched.
 */
package com.valritix.android.feed.datasource

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.jmodel.feed.model.PostsData
import com.hr.models.announcements.AnnouncementBar
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class TimelinePostsDataSource(val feedBridge: FeedBridge) : PostsDataSource() {

    private var announcementBar: AnnouncementBar? = null

    internal var pageNumber = 0

    override fun fetchInitial(vararg arguments: Any?): Single<PostsData> {
        // Because of defer, the reset runs on each subscription rather than when the Single is
        // built.
        return Single.defer {
            posts.clear()
            apiIsRunning = true
            fetchedEnd = false
            pageNumber = 0
            rxSingle {
                feedBridge.fetchTimeline(null, pageNumber)
            }.subscribeOn(Schedulers.io()).doOnSuccess {
                onDataFetched(it)
            }
        }
    }

    internal fun onDataFetched(data: PostsData) {
        val timelinePosts = data.posts
        apiIsRunning = false
        // An empty page marks the end, so getMore stops requesting after it.
        fetchedEnd = timelinePosts.isEmpty()
        posts.addAll(timelinePosts)
        // The announcement bar is only taken from the first page
        if (pageNumber == 0) {
            announcementBar = data.announcementBar
        }
        if (timelinePosts.isNotEmpty()) {
            // The page only advances when posts arrived, so a page of 10 posts moves pageNumber
            // from 0 to 1.
            pageNumber++
        }
    }

    override fun getMore(): Single<PostsData> {
        return Single.defer {
            // With no posts yet there is no cursor, so an empty result comes back without a
            // request.
            posts.lastOrNull()?.postId?.let { cursor ->
                if (!fetchedEnd && !apiIsRunning) {
                    apiIsRunning = true
                    rxSingle {
                        feedBridge.fetchTimeline(cursor, pageNumber)
                    }.subscribeOn(Schedulers.io()).doOnSuccess {
                        onDataFetched(it)
                    }.doOnError {
                        // Clearing the flag on error lets a later getMore retry.
                        apiIsRunning = false
                    }
                } else Single.just(PostsData(posts = emptyList()))
            } ?: Single.just(PostsData(posts = emptyList()))
        }
    }

    override fun getData(): PostsData {
        return PostsData(posts = posts, announcementBar = announcementBar)
    }

    fun updateAnnouncementBarToRead() {
        // Clearing the unread count changes only the local copy.
        announcementBar = announcementBar?.copy(unreadCount = 0)
    }
}
