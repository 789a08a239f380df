/*
 * Resolves fetchUserPosts' Single with every post of a GetPostsResponse mapped through the
 * bridge's modelMapper, in response order. Failures become a RuntimeException through tryOnError.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.feed.model.PostModel
import fbs.networking.socket.feed.GetPostsResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchUserPostsCallback(
    private val emitter: SingleEmitter<List<PostModel>>,
    private val bridge: FeedBridge
): WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data)).content(GetPostsResponse()) as GetPostsResponse
        // Builds the list by index. Zero posts yield an empty list, which is still delivered as
        // success.
        val postList = mutableListOf<PostModel>()
        for (i in 0 until response.postsLength()) {
            val postResponse = response.posts(i)
            postList.add(bridge.modelMapper.mapPost(postResponse))
        }
        emitter.onSuccess(postList)
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
