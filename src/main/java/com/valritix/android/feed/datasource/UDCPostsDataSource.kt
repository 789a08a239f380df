/*
 * Loads one contest's submissions page by page, converting each FeedItem to a PostModel and
 * appending it to the inherited posts list. fetchInitial stores contestId and type, resets paging
 * and loads page zero. getMore loads the next page. Both feed onDataFetched, which updates the
 * shared flags and page counter.
 */
package com.valritix.android.feed.datasource

import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostsData
import com.valritix.android.jmodel.feed.model.toBridge
import com.hr.models.FeedItem
import com.hr.udc.UserDesignContestService
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.rx2.rxSingle

class UDCPostsDataSource(private val userDesignContestService: UserDesignContestService) : PostsDataSource() {
    private lateinit var contestId: String
    private var pageNumber = 0
    private var type = 0

    override fun fetchInitial(vararg arguments: Any?): Single<PostsData> {
        // The first call needs contestId and type. Later calls with fewer arguments reuse the
        // stored values.
        if (!::contestId.isInitialized && arguments.size < 2) throw RuntimeException("UDCPostsDataSource must define contestId when initialized for the first time")

        if (arguments.size == 2) {
            contestId = arguments[0] as String
            type = arguments[1] as Int
        }

        // Deferring makes the reset happen at subscription, not when fetchInitial is called.
        return Single.defer {
            posts.clear()
            apiIsRunning = true
            fetchedEnd = false
            pageNumber = 0

            rxSingle { userDesignContestService.getContestSubmissions(contestId, pageNumber, type) }
                .subscribeOn(Schedulers.io())
                .map { it.map(FeedItem::toBridge) }
                .doOnSuccess(::onDataFetched)
                .map { PostsData(it) }
        }
    }

    private fun onDataFetched(list: List<PostModel>) {
        apiIsRunning = false
        // An empty page marks the end, so later getMore calls skip the service.
        fetchedEnd = list.isEmpty()
        posts.addAll(list)
        if (list.isNotEmpty()) {
            // For example, after pages 0 and 1 return items, pageNumber is 2, so getMore requests
            // page 2.
            pageNumber += 1
        }
    }

    override fun getMore(): Single<PostsData> {
        return Single.defer {
            // A request still running or a reached end yields an empty PostsData without a service
            // call.
            if (fetchedEnd || apiIsRunning) {
                Single.just(PostsData(emptyList()))
            } else {
                apiIsRunning = true
                rxSingle { userDesignContestService.getContestSubmissions(contestId, pageNumber, type) }
                    .subscribeOn(Schedulers.io())
                    .map { it.map(FeedItem::toBridge) }
                    .doOnSuccess(::onDataFetched)
                    .doOnError { apiIsRunning = false }
                    .map { PostsData(it) }
            }
        }
    }

    override fun getData(): PostsData = PostsData(posts)
}
