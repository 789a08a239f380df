/*
 * Bridges search between Kotlin callers and native code. Each search method hands a query string,
 * a page number and a callback to a native function, then decodes the returned FlatBuffers bytes
 * into result, recent and suggested lists. Room and tag searches wrap the native call in an RxJava
 * Single whose work is posted through cocosTaskRunner. User searches suspend on
 * cocosTaskRunner.callback instead. Opening and closing of a search screen are reported by enum
 * ordinal, and suggested users come from a user search with no query.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toUserStatus
import com.valritix.android.bridge.mapper.toUserStatusModel
import com.valritix.android.bridge.mapper.toUserSuggestion
import com.valritix.android.bridge.mapper.toUserSuggestionModel
import com.valritix.android.bridge.result.SearchRoomsResult
import com.valritix.android.bridge.result.SearchUsersResult
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.feed.model.toSuggestedUser
import com.valritix.android.jmodel.tag.model.SearchTagResultModel
import com.hr.models.search.SearchType
import com.hr.models.search.UserSearchResult
import com.hr.suggestedUsers.SuggestedUsersSource
import fbs.networking.socket.feed.SearchTagsResponse
import fbs.networking.socket.feed.SearchUsersResponse
import fbs.networking.socket.feed.ServerContent
import fbs.networking.socket.room.iso.SearchRoomsResponseV2
import io.reactivex.Single
import java.nio.ByteBuffer
import fbs.networking.socket.room.iso.ServerContent as RoomServerContent

class SearchBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    private val modelMapper: ModelMapper
) : Bridge(), SuggestedUsersSource {

    /**
     * Only the ordinal crosses to native code, so reordering the SearchType constants changes
     * which index native code receives.
     */
    fun searchPresented(searchType: SearchType) =
        nativeSearchPresented(searchType.ordinal)

    fun searchDismissed(searchType: SearchType) =
        nativeSearchDismissed(searchType.ordinal)

    /**
     * Single.create runs its block once per subscription, so each subscribe starts a new native
     * search on the task runner. The Single emits only when the callback fires.
     */
    fun searchRooms(searchString: String?, page: Int): Single<SearchRoomsResult> =
        Single.create { emitter ->
            cocosTaskRunner.postTask {
                nativeSearchRooms(searchString, page, object : WebSocketCallback {
                    override fun onSuccess(data: ByteArray) {
                        // content() fills the supplied SearchRoomsResponseV2 with the union
                        // payload of the root ServerContent, and the cast gives it its concrete
                        // type.
                        val content =
                            RoomServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
                                .content(SearchRoomsResponseV2()) as SearchRoomsResponseV2

                        // Entries are read by index and then mapped. For example, a resultLength
                        // of 3 reads indices 0, 1 and 2 and yields three room models in server
                        // order.
                        val result = List(content.resultLength()) {
                            content.result(it)
                        }.map {
                            modelMapper.mapRoomInfoModel(it)
                        }

                        val recent = List(content.recentLength()) {
                            content.recent(it)
                        }.map {
                            modelMapper.mapRoomInfoModel(it)
                        }

                        val suggested = List(content.suggestedLength()) {
                            content.suggested(it)
                        }.map {
                            modelMapper.mapRoomInfoModel(it)
                        }

                        // SearchRoomsResult is built positionally, so the order result, recent,
                        // suggested must match its constructor.
                        emitter.onSuccess(
                            SearchRoomsResult(
                                result,
                                recent,
                                suggested
                            )
                        )
                    }

                    override fun onFailure(message: String) {
                        // tryOnError hands the error to the subscriber only if it is still
                        // subscribed. After disposal it returns false instead of raising an
                        // undeliverable-error report.
                        emitter.tryOnError(RuntimeException(message))
                    }
                })
            }
        }

    /**
     * The field order here (recent, suggested, result) differs from the room result, which is why
     * the constructor call below uses named arguments.
     */
    data class SearchTagsResult(
        val recent: List<SearchTagResultModel>,
        val suggested: List<SearchTagResultModel>,
        val result: List<SearchTagResultModel>
    )

    fun searchTags(searchString: String?, page: Int): Single<SearchTagsResult> =
        Single.create { emitter ->
            cocosTaskRunner.postTask {
                nativeSearchTags(searchString, page, object : WebSocketCallback {
                    override fun onSuccess(data: ByteArray) {
                        // The tag and user responses use the feed ServerContent root, while rooms
                        // use the room variant imported as RoomServerContent.
                        val content =
                            ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
                                .content(SearchTagsResponse()) as SearchTagsResponse

                        val recent = List(content.recentLength()) {
                            content.recent(it)
                        }.map {
                            modelMapper.mapTagSearchResult(it)
                        }

                        val suggested = List(content.suggestedLength()) {
                            content.suggested(it)
                        }.map {
                            modelMapper.mapTagSearchResult(it)
                        }

                        val searchResult = List(content.resultLength()) {
                            content.result(it)
                        }.map {
                            modelMapper.mapTagSearchResult(it)
                        }

                        emitter.onSuccess(
                            SearchTagsResult(
                                recent = recent,
                                suggested = suggested,
                                result = searchResult
                            )
                        )
                    }

                    override fun onFailure(message: String) {
                        emitter.tryOnError(RuntimeException(message))
                    }
                })
            }
        }

    /**
     * Suspends until the native callback delivers; cocosTaskRunner.callback returns the response
     * as a ByteBuffer.
     */
    suspend fun searchUsers(searchString: String?, page: Int): SearchUsersResult {
        // The response is parsed in the calling coroutine after it resumes, not inside the native
        // callback as the room and tag searches do.
        val result = cocosTaskRunner.callback { callback ->
            nativeSearchUsers(searchString, page, callback)
        }

        val content =
            ServerContent.getRootAsServerContent(result)
                .content(SearchUsersResponse()) as SearchUsersResponse

        // Results and recents become status models, while suggested entries use a separate
        // suggestion model.
        val resultValues =
            List(content.resultLength()) { content.result(it) }.map { it.toUserStatusModel() }
        val recentValues =
            List(content.recentLength()) { content.recent(it) }.map { it.toUserStatusModel() }
        val suggested =
            List(content.suggestedLength()) { content.suggested(it) }.map { it.toUserSuggestionModel() }

        return SearchUsersResult(
            searchResults = resultValues,
            recents = recentValues,
            suggested = suggested
        )
    }

    // Suggestions come from a user search without a query string
    override suspend fun getSuggestedUsers(request: SuggestedUsersSource.SuggestedUsersRequest): SuggestedUsersSource.SuggestedUsersResponse {
        // Only the suggested list is kept, and results and recents are discarded. Every page
        // requested runs a full native user search with a null query.
        return SuggestedUsersSource.SuggestedUsersResponse(
            suggestions = searchUsers(
                searchString = null,
                page = request.page
            ).suggested.map { suggestion -> suggestion.toSuggestedUser() }
        )
    }

    /**
     * Uses the same native call as searchUsers but converts with toUserStatus and
     * toUserSuggestion. mapNotNull drops entries whose conversion returns null, so four results
     * with one null conversion yield three.
     */
    suspend fun searchForUsers(query: String?, page: Int): UserSearchResult {
        val result = cocosTaskRunner.callback {
            nativeSearchUsers(
                searchString = query,
                page = page,
                callback = it
            )
        }

        val searchUsersResponse = ServerContent.getRootAsServerContent(result)
            .content(SearchUsersResponse()) as SearchUsersResponse

        return UserSearchResult(
            searchResult = (0 until searchUsersResponse.resultLength()).mapNotNull {
                searchUsersResponse.result(it).toUserStatus()
            },
            recent = (0 until searchUsersResponse.recentLength()).mapNotNull {
                searchUsersResponse.recent(it).toUserStatus()
            },
            suggested = (0 until searchUsersResponse.suggestedLength()).mapNotNull {
                searchUsersResponse.suggested(it).toUserSuggestion()
            }
        )
    }

    /**
     * These are JNI methods, so the native library that implements them must be loaded before any
     * call.
     */
    private external fun nativeSearchPresented(searchTypeIndex: Int)
    private external fun nativeSearchDismissed(searchTypeIndex: Int)

    private external fun nativeSearchRooms(
        searchString: String?,
        page: Int,
        callback: WebSocketCallback
    )

    private external fun nativeSearchTags(
        searchString: String?,
        page: Int,
        callback: WebSocketCallback
    )

    /**
     * Both user-search methods share this single entry point, and the page and query are passed
     * through unchanged.
     */
    private external fun nativeSearchUsers(
        searchString: String?,
        page: Int,
        callback: WebSocketCallback
    )
}
