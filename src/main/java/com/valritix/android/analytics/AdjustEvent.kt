/*
 * Lists each tracked analytics event with the fixed event id string it is reported under.
 */
package com.valritix.android.analytics

enum class AdjustEvent(val eventId: String) {
    CREATED_USER("946p7h"),
    SWITCHED_ROOM("1skofe"),
    COMPLETE_TUTORIAL("nm2f3u"),
    PURCHASE("2qaeg5"),
    FIRST_PURCHASE("5dau0t"),
    DID_RECEIVE_REWARD("yms2ca"),
    REWARDED_VIDEO_DID_START("kfsjv6"),
    LUCKY_WHEEL_AD_STARTED("90yinh"),
    LUCKY_WHEEL_AD_COMPLETED("9aski3")
}
