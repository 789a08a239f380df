/*
 * Enumerates the fixed sound effects as Sound values, each naming the audio asset file it plays.
 */
package com.hr.models.player

/**
 * fileName holds the exact asset name, with mixed casing and both .m4a and .aac extensions, so an
 * entry's file name can't be derived from its constant name.
 */
enum class SoundEffect(val fileName: String) : Sound {
    SFX_BUTTON_PRESS("buttons.m4a"),
    SFX_TAB_PRESS("tabs.m4a"),
    SFX_SLIDE("sfx_portal_slide.aac"),
    SFX_GACHA_SPIN_STEP_2_BALL_LAND("SFX_Gacha_Spin_Step2_BallLand.m4a"),
    SFX_GACHA_SPIN_STEP_2_TAP1("SFX_Gacha_Spin_Step2_Tap1_Sparkle.m4a"),
    SFX_GACHA_SPIN_STEP_2_TAP2("SFX_Gacha_Spin_Step2_Tap2_Sparkle.m4a"),
    SFX_REWARD_OPEN("sfx_monsters_quest_impact.m4a"),
    SFX_NOTIFICATION("notifications_in-game.m4a"),
    SFX_TOAST("toast_in-game.m4a"),
    SFX_ALERT("alert.m4a"),
    SFX_SPEND_COINS("sfx_portal_spend_coins.aac"),
    SFX_SPEND_POPS("sfx_portal_spend_pops.aac"),
    SFX_EARN_COINS("sfx_portal_earn_coins.aac"),
    SFX_EARN_POPS("sfx_portal_earn_pops.aac"),
}
