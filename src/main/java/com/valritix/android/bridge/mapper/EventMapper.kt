package com.valritix.android.bridge.mapper

import com.hr.models.event.ActiveEvent
import com.hr.models.event.EventTheme
import com.hr.models.event.EventType
import com.valritix.android.gluecodium.event.Event

// The engine lists event types in the order of the app's (none, donate, prank, style).
fun Event.toActiveEvent() = ActiveEvent(
    id = eventId,
    type = EventType.values()[type.ordinal],
    title = title,
    themes = themes.map { theme ->
        EventTheme(
            theme.title,
            theme.imageUrl,
            theme.description,
            theme.startsAt,
            theme.endsAt,
            theme.featuredGachas.map { it.toShopPageLink() },
            theme.featuredItemCollections.map { it.toShopPageLink() },
            theme.hasParticipationTiers,
            theme.hasUserTiers,
            theme.hasCrewTiers,
        )
    },
    itemCollectionId = itemCollectionId,
)
