/*
 * Wraps native room-directory requests as suspend functions. fetchDirectory posts its native call
 * through cocosTaskRunner and suspends until the DirectoryCallback resumes it with sections or an
 * error. fetchRoomWithSectionPage awaits a flatbuffer ByteBuffer and maps each room entry through
 * modelMapper. fetchRoomWithSectionPageNew then converts those models to Room.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toRoomCategory
import com.valritix.android.bridge.mapper.toRoomFeature
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.DirectoryCallback
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.room.model.RoomSectionModel
import com.hr.models.Room
import com.hr.models.RoomDirectoryFilter
import fbs.networking.socket.room.iso.GetRoomListResponse
import fbs.networking.socket.room.iso.ServerContent
import java.nio.ByteBuffer
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

class DirectoryBridge(
    private val cocosTaskRunner: CocosTaskRunner,
    private val modelMapper: ModelMapper
) : Bridge() {

    suspend fun fetchDirectory(
        force: Boolean,
        filter: RoomDirectoryFilter,
        page: Int = 0
    ): List<RoomSectionModel> = suspendCancellableCoroutine { continuation ->
        cocosTaskRunner.postTask {
            // -1 is passed when the filter has no category or feature
            nativeFetchDirectory(force, page, filter.toRoomCategory()?.ordinal ?: -1, filter.toRoomFeature()?.ordinal ?: -1, object : DirectoryCallback {
                // Only one of onSuccess or onFailure may run per request, because resuming the
                // continuation a second time throws.
                override fun onSuccess(directorySections: Array<RoomSectionModel>) {
                    continuation.resume(directorySections.toList())
                }

                // The message resurfaces as a RuntimeException thrown to the caller of
                // fetchDirectory.
                override fun onFailure(message: String) {
                    continuation.resumeWithException(RuntimeException(message))
                }
            })
        }
    }


    suspend fun fetchRoomWithSectionPage(
        sectionPage: String? = null,
        userId: String? = null,
        crewId: String? = null,
        page: Int
    ): List<RoomInfoModel> {
        // The lambda's argument is the WebSocketCallback handed to the native call.
        val buffer: ByteBuffer = cocosTaskRunner.callback {
            nativeFetchRoomWithSectionPage(sectionPage, userId, crewId, page, it)
        }
        // The content union is read into a fresh GetRoomListResponse table.
        val roomListResponse = ServerContent.getRootAsServerContent(buffer)
            .content(GetRoomListResponse()) as GetRoomListResponse
        // Results keep the server's order: a resultLength of 2 maps result(0), then result(1), and
        // a resultLength of 0 gives an empty list.
        return (0 until roomListResponse.resultLength())
            .map { modelMapper.mapRoomInfoModel(roomListResponse.result(it)) }
    }

    /**
     * Same request and order as fetchRoomWithSectionPage, with each model converted by toRoom.
     */
    suspend fun fetchRoomWithSectionPageNew(
        sectionPage: String? = null,
        userId: String? = null,
        crewId: String? = null,
        page: Int
    ): List<Room> {
        return fetchRoomWithSectionPage(sectionPage, userId, crewId, page)
            .map { it.toRoom() }
    }

    private external fun nativeFetchDirectory(force: Boolean, page: Int, category: Int, feature: Int, callback: DirectoryCallback)

    private external fun nativeFetchRoomWithSectionPage(
        sectionPage: String?,
        userId: String?,
        crewId: String?,
        page: Int,
        listener: WebSocketCallback
    )

}
