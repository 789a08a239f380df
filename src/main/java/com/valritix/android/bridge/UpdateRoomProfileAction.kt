/*
 * Runs one room profile update as an invokable action. Invoking it passes every profile field and
 * a callback to the native update. On success it decodes the flatbuffer response, maps it to a
 * profile model, refreshes the bridge's current room if that is the same room, and emits the
 * profile. On failure it turns the message into an error.
 */
package com.valritix.android.bridge

import com.valritix.android.commonui.extensions.getName
import com.valritix.android.commonui.extensions.getUrl
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.RoomProfileModel
import com.hr.models.BackgroundMusic
import com.hr.models.Identifier
import com.hr.models.Room
import fbs.networking.socket.room.UpdateRoomProfileResponse
import fbs.networking.socket.room.iso.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

internal class UpdateRoomProfileAction(
    private val bridge: RoomBridge,
    private val roomId: String,
    private val name: String,
    private val description: String,
    private val maxCount: Int,
    private val accessPolicy: AccessPolicy,
    private val image: ByteArray?,
    private val contentLanguage: String,
    private val backgroundMusic: BackgroundMusic,
    private val subcategory: String?,
    private val isHome: Boolean,
    private val allowSpectating: Boolean,
    private val thumbnailFileKey: String?,
    private val emitter: SingleEmitter<RoomProfileModel>
) : () -> Unit {

    override fun invoke() {
        bridge.nativeUpdateRoomProfile(
            roomId,
            name,
            description,
            maxCount,
            accessPolicy.accessPolicy,
            image,
            contentLanguage,
            backgroundMusic.getName(),
            backgroundMusic.getUrl(),
            subcategory,
            isHome,
            allowSpectating,
            thumbnailFileKey,
            object : WebSocketCallback {
                override fun onSuccess(response: ByteArray) {
                    // Reads the root ServerContent table and casts its union content to
                    // UpdateRoomProfileResponse. A response of any other type makes this cast
                    // throw.
                    val updateProfileResponse =
                        ServerContent.getRootAsServerContent(ByteBuffer.wrap(response)).content(
                            UpdateRoomProfileResponse()
                        ) as UpdateRoomProfileResponse
                    val profile = bridge.modelMapper.mapRoomProfile(updateProfileResponse.profile())
                    val room = profile.roomInfoModel.toRoom()
                    // Only refresh the current room state if the updated room is the one we're in
                    if (bridge.currentRoomState.value?.address?.identifier == room.address.identifier) {
                        bridge.currentRoomState.value = room
                    }
                    // currentRoomState is updated before the emitter fires, so subscribers who
                    // read it on success already see the updated room.
                    emitter.onSuccess(profile)
                }

                override fun onFailure(message: String) {
                    // tryOnError returns false instead of going to the global Rx error handler
                    // when the subscriber has already been disposed.
                    emitter.tryOnError(RuntimeException(message))
                }
            }
        )
    }
}
