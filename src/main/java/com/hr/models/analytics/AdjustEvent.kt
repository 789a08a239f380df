/*
 * Adjust events the app can report, each holding the event id string Adjust expects.
 * AdjustAnalytics builds an Adjust event from an entry's eventId, adding revenue only for
 * PURCHASE.
 */
package com.hr.models.analytics

enum class AdjustEvent(val eventId: String) {
    CREATED_USER("946p7h"),
    SWITCHED_ROOM("1skofe"),
    COMPLETE_TUTORIAL("nm2f3u"),
    PURCHASE("2qaeg5"),
    FIRST_PURCHASE("5dau0t"),
    VIDEO_AD_COMPLETED("yms2ca"),
    VIDEO_AD_STARTED("kfsjv6"),
    LUCKY_WHEEL_AD_STARTED("90yinh"),
    LUCKY_WHEEL_AD_COMPLETED("9aski3"),
    DAILY_VIDEO_REWARD_AD_STARTED("nw2yob"),
    DAILY_VIDEO_REWARD_AD_COMPLETED("iex3mx"),
    GACHA_AD_STARTED("q06d1c"),
    GACHA_AD_COMPLETED("a0t9kk"),
    ALL_VIDEO_AD_IMPRESSION_STARTED("h3ko36"),
    ALL_VIDEO_AD_IMPRESSION_COMPLETED("iypi5p"),
}
