/*
 * Implements PreviewService by forwarding each call to one of four bridges: previewBridge for the
 * emote outfit, localUserBridge for outfit reads and equipping, animationBridge for emotes, and
 * avatarEditorBridge for the editor layer, background and avatar movement. No state is kept here,
 * and only moveAvatar reshapes its arguments before delegating.
 */
package com.valritix.android.bridge

import android.graphics.PointF

import com.hr.PreviewService
import com.hr.models.Clothing
import com.hr.models.Direction
import com.hr.models.Outfit

import kotlinx.coroutines.rx2.await

class PreviewServiceImpl(
    private val avatarEditorBridge: AvatarEditorBridge,
    private val localUserBridge: LocalUserBridge,
    private val animationBridge: AnimationBridge,
    private val previewBridge: PreviewBridge,
) : PreviewService {
    override suspend fun getPreviewEmoteOutfit() = previewBridge.getPreviewEmoteOutfit()

    override suspend fun getOutfit() = localUserBridge.getOutfit()

    override suspend fun equip(item: Clothing, outfit: List<Clothing>) = localUserBridge.equip(item, outfit)

    override suspend fun showAvatarEditorLayer(userIds: List<String>, outfits: List<Outfit>, showShadow: Boolean): String =
        avatarEditorBridge.showAvatarEditorLayer(userIds, outfits, showShadow)

    override suspend fun playAvatarEditorEmote(userId: String, descriptorId: String, looping: Boolean) {
        animationBridge.playAvatarEditorEmote(userId, descriptorId, looping)
    }

    override suspend fun setBackground(color: Int, isFullscreen: Boolean, showPattern: Boolean) {
        avatarEditorBridge.setBackground(color, isFullscreen, showPattern)
    }

    override suspend fun moveAvatar(
        userId: String,
        x: Float,
        y: Float,
        relativeScale: Float,
        direction: Direction,
        animated: Boolean,
    ) {
        // Direction is sent as its ordinal, so reordering the Direction enum changes the value
        // passed; await suspends until the Rx result finishes and rethrows its error.
        avatarEditorBridge.moveAvatarWithUserId(
            userId,
            PointF(x, y),
            direction.ordinal,
            relativeScale, animated,
        ).await()
    }
}
