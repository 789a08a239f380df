/*
 * Holds the Kompu rewards with a window running from startsAt to endsAt.
 */
package com.hr.models.shop.gacha

import com.hr.models.GameItem
import com.hr.models.Timestamp

data class GachaLimitedTimeKompu(
    val rewards: List<GameItem>,
    val startsAt: Timestamp,
    val endsAt: Timestamp,
)
