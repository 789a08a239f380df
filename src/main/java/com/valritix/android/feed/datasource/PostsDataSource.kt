/*
 * Holds the in-memory post list that each feed data source fills through fetchInitial and getMore,
 * and applies local edits to it. Subclasses report paging state through apiIsRunning and
 * fetchedEnd. Edits that change the list emit a PostsData snapshot on an internal subject.
 */
package com.valritix.android.feed.datasource

import com.valritix.android.jmodel.feed.model.CommentModel
import com.valritix.android.jmodel.feed.model.PostModel
import com.valritix.android.jmodel.feed.model.PostsData
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

abstract class PostsDataSource {
    /**
     * A PublishSubject delivers only to observers already subscribed when an edit happens; nothing
     * is replayed.
     */
    private val dataChangeSubject = PublishSubject.create<PostsData>()

    var apiIsRunning = false
    var fetchedEnd: Boolean = false
    val posts = mutableListOf<PostModel>()

    open fun init(vararg params: Any?) {
        // Nop
    }

    abstract fun fetchInitial(vararg params: Any?): Single<PostsData>
    abstract fun getMore(): Single<PostsData>
    abstract fun getData(): PostsData

    fun deletePost(postModel: PostModel) {
        // Matches by postId, not identity, so an edited copy replaces the stored post; only the
        // first match is touched and unknown ids change nothing.
        val index = posts.indexOfFirst { it.postId == postModel.postId }
        if (index != -1) {
            posts.removeAt(index)
            dataUpdated()
        }
    }

    fun updatePost(postModel: PostModel) {
        val index = posts.indexOfFirst { it.postId == postModel.postId }
        if (index != -1) {
            posts[index] = postModel
            dataUpdated()
        }
    }

    fun updateComment(postId: String, commentModel: CommentModel) {
        // Goes through updatePost, so the replacement and the change event happen once; an unknown
        // postId is ignored.
        posts.firstOrNull { it.postId == postId }?.let { postModel ->
            updatePost(postModel.updatePostComment(commentModel))
        }
    }

    fun removePostsFromUser(userId: String): List<PostModel> {
        posts.removeAll { it.author.userId == userId }
        // Emits even when no post matched the user.
        dataUpdated()
        return posts
    }

    private fun dataUpdated() {
        dataChangeSubject.onNext(PostsData(posts))
    }
}
