package com.valritix.android.jmodel.crew.model

import androidx.annotation.Keep

/**
 * What a crew member did, as a crew activity row tells it.
 */
@Keep
enum class CrewNewsItemType {
    CrewNewsItemType_Joined,
    CrewNewsItemType_SentLikes,
    CrewNewsItemType_ReferredFriend,
    CrewNewsItemType_FinishedEvent,
    CrewNewsItemType_SpunGacha,
}
