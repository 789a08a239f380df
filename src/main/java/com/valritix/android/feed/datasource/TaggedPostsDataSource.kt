/*
 * Adapts a TaggedPostsSource to PostsDataSource by mapping its top and recent posts to PostModel.
 * Every fetch asks the source for its next page, rebuilds the full list from everything the source
 * has fetched so far, and hands that list to posts.replaceWith.
 */
package com.valritix.android.feed.datasource

import com.valritix.android.extensions.replaceWith
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostsData
import com.valritix.android.jmodel.feed.model.toBridge
import com.hr.feed.explore.TaggedPostsSource
import io.reactivex.Single
import kotlinx.coroutines.rx2.rxSingle

class TaggedPostsDataSource(private val source: TaggedPostsSource) : PostsDataSource() {

    override fun init(vararg params: Any?) {
        posts.replaceWith(getFetchedPosts())
    }

    override fun fetchInitial(vararg arguments: Any?): Single<PostsData> {
        return fetchNextPage()
    }

    /** Only the posts that the page adds: the list appends what getMore returns. */
    override fun getMore(): Single<PostsData> {
        // The shown ids are captured before the fetch, because the fetch hands posts a new list.
        // For example, with 1 and 2 shown and a refetched list of 1, 2 and 3, only 3 is returned.
        val shown = posts.map { it.postId }.toSet()
        return fetchNextPage().map { it.copy(posts = it.posts.filter { post -> post.postId !in shown }) }
    }

    private fun fetchNextPage(): Single<PostsData> = rxSingle {
        source.fetchNextPage()
    }.map {
        getFetchedPosts()
    }.doOnSuccess {
        posts.replaceWith(it)
    }.map {
        PostsData(posts = it, banReason = source.banReason)
    }

    override fun getData(): PostsData {
        return PostsData(posts = posts.toList())
    }

    private fun getFetchedPosts(): List<PostModel> {
        // Top posts come before recent ones, and a post in both lists appears twice.
        return (source.fetchedTopPosts + source.fetchedRecentPosts).map { it.toBridge() }
    }
}
