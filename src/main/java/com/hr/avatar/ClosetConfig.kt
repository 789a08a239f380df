/*
 * A Serializable closet mode: the default, or an outfit picker for an OutfitOfTheDay or a
 * style-challenge theme index.
 */
package com.hr.avatar

import com.hr.models.quest.OutfitOfTheDay
import java.io.Serializable

sealed class ClosetConfig: Serializable {
    object Default : ClosetConfig()
    data class OutfitOfTheDayPicker(val outfitOfTheDay: OutfitOfTheDay) : ClosetConfig()
    data class StyleChallengeOutfitPicker(val themeIndex: Int) : ClosetConfig()

}
