/*
 * Holds a text post with a background colour and passes it to nativeCreatePostV2 once a
 * WebSocketCallback is supplied. No file keys or outfit are sent, and the optional pose is
 * flattened into three scalar fields.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.callback.WebSocketCallback
import com.hr.models.Direction
import com.hr.models.Pose
import com.hr.models.analytics.CreatedPostSource

internal class CreateTextPostAction(
    private val text: String?,
    private val color: Int,
    private val pose: Pose?,
    private val source: CreatedPostSource,
    private val bridge: FeedBridge
) : (WebSocketCallback) -> Unit {

    override fun invoke(callback: WebSocketCallback) {
        // With a null pose the call gets a null animation id, frame time 0f and
        // Direction.FrontRight's ordinal. source is sent as its ordinal.
        bridge.nativeCreatePostV2(
            0,
            text,
            fileKeys = arrayOf(),
            backgroundColor = color,
            outfit = arrayOf(),
            poseAnimationId = pose?.animationId,
            poseFrameTime = pose?.frameTime ?: 0f,
            poseDirection = pose?.direction?.ordinal ?: Direction.FrontRight.ordinal,
            source = source.ordinal,
            callback = callback
        )
    }
}
