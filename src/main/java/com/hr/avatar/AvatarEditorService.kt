/*
 * A suspending contract for driving the avatar editor layer: showing it with items and outfits,
 * dressing, animating, rotating and moving avatars, and showing pets and backgrounds.
 */
package com.hr.avatar

import com.hr.models.Clothing
import com.hr.models.Direction
import com.hr.models.Outfit
import com.hr.models.PetEntity
import com.hr.models.PointF

interface AvatarEditorService {

    /**
     * isNewGame defaults to true, so callers opening the editor for an existing game must pass
     * false explicitly.
     */
    suspend fun showAvatarEditorLayer(
        itemIds: List<String>,
        outfits: List<Outfit>,
        isNewGame: Boolean = true,
    ): String

    suspend fun dismissAvatarEditor()

    suspend fun updateUserAvatar(name: String, inventory: List<Clothing>)

    suspend fun setAvatarAnimationWithFrameTime(
        frameTime: Float,
        animation: String,
        direction: Direction,
        name: String,
    ): Float

    /**
     * Unlike the frame-time variant, this takes no avatar name or direction, yet it also returns a
     * Float.
     */
    suspend fun setAvatarAnimationWithFrameRatio(frameRatio: Float, animation: String): Float

    /**
     * Takes an avatar name, an animation and a frame ratio, and returns a Float frame time.
     */
    suspend fun getAvatarAnimationFrameTimeFromFrameRatio(
        name: String,
        animation: String,
        frameRatio: Float
    ): Float

    suspend fun rotateAvatar(name: String, direction: Direction)

    suspend fun hidePetsInAvatarEditorLayer()

    /**
     * petName and avatarId are nullable, and the contract leaves what null selects to the
     * implementation.
     */
    suspend fun showPetInAvatarEditorLayer(pet: PetEntity, petName: String?)

    suspend fun setAvatarVisible(visible: Boolean, avatarId: String?)

    suspend fun setBackground(backgroundId: Int, animated: Boolean, instant: Boolean)

    suspend fun moveAvatar(
        userId: String,
        absolutePosition: PointF,
        direction: Direction,
        relativeScale: Float,
        animated: Boolean,
    )
}
