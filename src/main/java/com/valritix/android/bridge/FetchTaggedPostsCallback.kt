/*
 * Builds a FetchTaggedPostsResult from a GetTaggedPostsResponse. Recent and top posts are mapped
 * separately with the bridge's modelMapper, the ban reason is copied, and failures become a
 * RuntimeException.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import fbs.networking.socket.feed.GetTaggedPostsResponse
import fbs.networking.socket.feed.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchTaggedPostsCallback(
    private val emitter: SingleEmitter<FeedBridge.FetchTaggedPostsResult>,
    private val bridge: FeedBridge
): WebSocketCallback {
    override fun onSuccess(data: ByteArray) {
        val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
            .content(GetTaggedPostsResponse()) as GetTaggedPostsResponse
        // The two vectors are read independently. Either one can be empty, and a post present in
        // both is mapped twice.
        val recent = (0 until response.recentPostsLength()).map { i ->
            bridge.modelMapper.mapPost(response.recentPosts(i))
        }
        val top = (0 until response.topPostsLength()).map { i ->
            bridge.modelMapper.mapPost(response.topPosts(i))
        }
        // A null tagBannedReason passes through as a null tagBanReason.
        emitter.onSuccess(FeedBridge.FetchTaggedPostsResult(recent, top, response.tagBannedReason()))
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
