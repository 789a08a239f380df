/*
 * Lists the three bonus reward kinds that SpinGachaBonusReward.type takes.
 */
package com.hr.models.shop.gacha

enum class GachaBonusRewardType {
    Progress,
    LimitedTimeKompu,
    Kompu,
}
