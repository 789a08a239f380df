/*
 * Fetches user design contests and their submissions by calling native methods, each of which
 * answers through a WebSocketCallback with a FlatBuffers ServerContent buffer. Each public method
 * decodes that root, reads its content union as the expected response table, and maps the result
 * into app models.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toUserDesignContestModel
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.hr.models.FeedItem
import com.hr.models.udc.UserDesignContest
import com.hr.udc.UserDesignContestService
import fbs.feed.Post
import fbs.networking.socket.feed.GetContestSubmissionsResponse
import fbs.networking.socket.feed.GetDesignContestResponse
import fbs.networking.socket.user.ServerContent

class UserDesignContestBridge(
	private val cocosTaskRunner: CocosTaskRunner,
	private val modelMapper: ModelMapper
) : UserDesignContestService {

	override suspend fun getContest(contestId: String): UserDesignContest {
		val response = cocosTaskRunner.callback { nativeGetContest(contestId, it) }
		val serverContent = ServerContent.getRootAsServerContent(response)
		// The union is read into a fresh response table and cast, so a reply carrying a different
		// content type makes the cast throw ClassCastException.
		val contest = serverContent.content(GetDesignContestResponse()) as GetDesignContestResponse
		return contest.contest().toUserDesignContestModel()
	}

	override suspend fun getContestSubmissions(contestId: String, page: Int, type: Int): List<FeedItem> {
		val response = cocosTaskRunner.callback { nativeGetContestSubmissions(contestId, page, type, it) }
		val serverContent = ServerContent.getRootAsServerContent(response)
		val contestSubmissions = serverContent.content(GetContestSubmissionsResponse()) as GetContestSubmissionsResponse
		val result = mutableListOf<FeedItem>()

		for (i in 0 until contestSubmissions.submissionsLength()) {
			val post: Post = contestSubmissions.submissions(i)

			// Posts keep their buffer order; a post whose mapping gives a null FeedItem makes the
			// whole call throw instead of being skipped.
			result.add(modelMapper.mapPost(post).toFeedItem()!!)
		}

		return result
	}

	private external fun nativeGetContest(contestId: String, callback: WebSocketCallback)
	private external fun nativeGetContestSubmissions(contestId: String, page: Int, type: Int, callback: WebSocketCallback)
}
