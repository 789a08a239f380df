/*
 * Wraps two native emote-playing methods in suspend functions. Each one passes its arguments
 * unchanged to the external method inside cocosTaskRunner.call instead of invoking it directly.
 */
package com.valritix.android.bridge

import com.valritix.android.di.CocosTaskRunner

class AnimationBridge(private val cocosTaskRunner: CocosTaskRunner) : Bridge() {

    /**
     * These are implemented in native code through JNI, and calling one before its library is
     * loaded throws UnsatisfiedLinkError.
     */
    private external fun nativePlayAvatarVwEmote(userId: String, descriptorId: String, idle: Boolean)
    private external fun nativePlayAvatarEditorEmote(userId: String, descriptorId: String, looping: Boolean)

    suspend fun playAvatarVwEmote(userId: String, descriptorId: String, idle: Boolean) {
        cocosTaskRunner.call {
            nativePlayAvatarVwEmote(userId, descriptorId, idle)
        }
    }

    suspend fun playAvatarEditorEmote(userId: String, descriptorId: String, looping: Boolean) {
        cocosTaskRunner.call {
            nativePlayAvatarEditorEmote(userId, descriptorId, looping)
        }
    }
}
