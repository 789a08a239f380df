/*
 * Callable that sends the profile text, privacy flags and an optional pose to the native bridge.
 * It never emits itself: the answer arrives later through the web socket callback created here,
 * which fulfils or fails the same emitter.
 */
package com.valritix.android.bridge

import com.valritix.android.jmodel.profile.model.ProfileModel
import com.hr.models.Pose
import io.reactivex.SingleEmitter

class UpdateProfileAction(
    private val bridge: LocalUserBridge,
    private val bio: String,
    private val hideNewsFeed: Boolean,
    private val hideOnlineStatus: Boolean,
    private val hideCurrentRoom: Boolean,
    private val hideCountry: Boolean,
    private val pose: Pose?,
    private val emitter: SingleEmitter<ProfileModel>
) : () -> Unit {

    override fun invoke() {
        // With a null pose the native call gets an empty animation id, frame time 0f and direction
        // 0; otherwise direction is sent as its enum ordinal, so reordering that enum changes the
        // number sent.
        bridge.nativeUpdateProfile(
            bio,
            hideNewsFeed,
            hideOnlineStatus,
            hideCurrentRoom,
            hideCountry,
            pose?.animationId ?: "",
            pose?.frameTime ?: 0f,
            pose?.direction?.ordinal ?: 0,
            UpdateProfileWebSocketCallback(bridge, emitter)
        )
    }
}
