/*
 * Video ad placements; the source string goes in video-ad SingularEvent attributes.
 */
package com.hr.models.analytics

enum class VideoAdSource(val source: String) {
    DailyVideoReward("DailyVideoReward"),
    Gacha("Gacha"),
    LuckyWheel("LuckyWheel"),
    CashShop("CashShop")
}
