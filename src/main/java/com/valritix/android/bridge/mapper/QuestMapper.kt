package com.valritix.android.bridge.mapper

import com.hr.models.quest.OutfitOfTheDay
import com.hr.models.quest.OutfitOfTheDaySubmission
import com.valritix.android.gluecodium.misc.Color

// The outfit of the day between the engine's types and the app's.

fun com.valritix.android.gluecodium.quest.OutfitOfTheDay.toOutfitOfTheDay() =
    OutfitOfTheDay(hashtag, itemIds, emoteIds, forcedItemIds, forcedEmoteIds)

/** The background colour goes as its ARGB channels. */
fun OutfitOfTheDaySubmission.toNucleus() = com.valritix.android.gluecodium.quest.OutfitOfTheDaySubmission(
    outfit.map { it.toClothingItem() },
    emoteId,
    emoteFrame,
    Color(
        (backgroundColor shr 16 and 0xFF).toShort(),
        (backgroundColor shr 8 and 0xFF).toShort(),
        (backgroundColor and 0xFF).toShort(),
        (backgroundColor ushr 24).toShort()
    ),
    isSquare
)
