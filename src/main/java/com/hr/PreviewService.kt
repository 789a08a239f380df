/*
 * Declares suspending operations for the avatar preview: reading and equipping outfits, moving an
 * avatar, playing editor emotes, setting the background, and showing the avatar editor layer,
 * which returns a string.
 */
package com.hr

import com.hr.models.Clothing
import com.hr.models.Direction
import com.hr.models.Outfit

interface PreviewService {
    suspend fun getOutfit(): Outfit
    suspend fun equip(clothing: Clothing, clothes: List<Clothing>): Outfit
    suspend fun moveAvatar(id: String, x: Float, y: Float, relativeScale: Float, direction: Direction, animated: Boolean)
    suspend fun getPreviewEmoteOutfit(): Outfit
    suspend fun playAvatarEditorEmote(avatarId: String, emoteId: String, showActivity: Boolean)
    suspend fun setBackground(item: Int, isPreview: Boolean, immediate: Boolean)
    suspend fun showAvatarEditorLayer(avatarIds: List<String>, orderedClothing: List<Outfit>, isDraft: Boolean): String
}
