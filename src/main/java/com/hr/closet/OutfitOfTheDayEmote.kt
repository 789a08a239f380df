package com.hr.closet

import com.hr.models.UrlImage
import java.io.Serializable

/**
 * An emote the picker offers (with its image when the shop knows it), and whether it is chosen.
 */
data class OutfitOfTheDayEmote(
    val emoteId: String,
    val image: UrlImage?,
    val isSelected: Boolean
) : Serializable
