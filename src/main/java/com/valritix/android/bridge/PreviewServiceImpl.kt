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

    /**
     * Returns whatever string the avatar editor bridge produces for the shown layer.
     */
    override suspend fun showAvatarEditorLayer(outfitId: List<String>, outfitIds: List<Outfit>, isClothingSelected: Boolean): String =
        avatarEditorBridge.showAvatarEditorLayer(outfitId, outfitIds, isClothingSelected)

    override suspend fun playAvatarEditorEmote(userId: String, action: String, looping: Boolean) {
        animationBridge.playAvatarEditorEmote(userId, action, looping)
    }

    override suspend fun setBackground(backgroundId: Int, isSkinlessAvatar: Boolean, forceReset: Boolean) {
        avatarEditorBridge.setBackground(backgroundId, isSkinlessAvatar, forceReset)
    }

    /**
     * Suspends until the Rx result from the bridge completes; a failure there is rethrown here.
     */
    override suspend fun moveAvatar(
        userId: String,
        x: Float,
        y: Float,
        relativeScale: Float,
        direction: Direction,
        animated: Boolean,
    ) {
        avatarEditorBridge.moveAvatarWithUserId(
            userId,
            PointF(x, y),
            direction.ordinal,
            relativeScale, animated,
        ).await()
    }
}
