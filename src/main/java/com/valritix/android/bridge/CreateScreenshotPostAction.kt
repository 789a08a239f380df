/*
 * Holds the arguments for a screenshot post and passes them to nativeCreatePostV2 once a
 * WebSocketCallback is supplied. The call forwards the text, file paths, outfit, contest and room
 * details, with backgroundColor fixed at 0.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.toBridge
import com.hr.models.Clothing
import com.hr.models.RoomAddress
import com.hr.models.analytics.CreatedPostSource

internal class CreateScreenshotPostAction(
    private val outfit: List<Clothing>?,
    private val source: CreatedPostSource,
    private val roomAddress: RoomAddress?,
    private val bridge: FeedBridge,
    private val text: String?,
    private val paths: Array<String>?,
    private val contestId: String?
) : (WebSocketCallback) -> Unit {

    override fun invoke(callback: WebSocketCallback) {
        // A null outfit is sent as an empty array, and a null roomAddress as a null room id and
        // instance id. source goes as its enum ordinal, so reordering CreatedPostSource changes
        // the value sent.
        bridge.nativeCreatePostV2(
            3,
            text,
            paths,
            backgroundColor = 0,
            outfit = outfit?.map { it.toBridge() }?.toTypedArray() ?: arrayOf(),
            contestId = contestId,
            roomId = roomAddress?.identifier?.value,
            roomInstanceId = roomAddress?.codename?.value,
            source = source.ordinal,
            callback = callback
        )
    }
}
