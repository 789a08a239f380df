/*
 * Sends a create-room request through the native bridge when invoked, flattening the typed
 * settings into plain values. The new room id arrives later through CreateRoomCallback on the
 * SingleEmitter.
 */
package com.valritix.android.bridge

import com.valritix.android.commonui.extensions.getName
import com.valritix.android.commonui.extensions.getUrl
import com.valritix.android.jmodel.room.model.AccessPolicy
import com.valritix.android.jmodel.room.model.RoomType
import com.hr.models.BackgroundMusic
import io.reactivex.SingleEmitter

internal class CreateRoomAction(
    private val bridge: RoomBridge,
    private val roomType: RoomType,
    private val layout: String,
    private val name: String,
    private val image: ByteArray?,
    private val description: String,
    private val maxCount: Int,
    private val accessPolicy: AccessPolicy,
    private val contentLanguage: String,
    private val backgroundMusic: BackgroundMusic,
    private val crewId: String?,
    private val subcategory: String?,
    private val emitter: SingleEmitter<String>
) : () -> Unit {
    override fun invoke() {
        // RoomType and AccessPolicy are passed as their wrapped values, and background music is
        // split into a name and a URL. Image, crewId and subcategory may be null and are passed as
        // given.
        bridge.nativeCreateRoom(
            roomType.roomType,
            layout,
            name,
            image,
            description,
            maxCount,
            accessPolicy.accessPolicy,
            contentLanguage,
            backgroundMusic.getName(),
            backgroundMusic.getUrl(),
            crewId,
            subcategory,
            CreateRoomCallback(emitter)
        )
    }
}
