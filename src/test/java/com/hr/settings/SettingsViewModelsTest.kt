package com.hr.settings

import com.valritix.android.HostRunner
import android.os.Looper
import com.hr.models.RedeemPromoCodeResponse
import com.hr.models.RedeemPromoCodeResult
import com.hr.models.RedeemPromoCodeSuccess
import com.hr.settings.accessibility.AccessibilityPreferences
import com.hr.settings.accessibility.AccessibilitySettingsViewModel
import com.hr.settings.accessibility.LightThemeSettingsViewModel
import com.hr.settings.promocode.PromoCodeService
import com.hr.settings.promocode.RedeemPromoCodeViewModel
import com.hr.settings.promocode.RedeemPromoCodeViewModel.RedeemPromoCodeError
import com.hr.settings.sound.SoundSettingsService
import com.hr.settings.sound.SoundSettingsViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The sound, accessibility and promo code settings screens, each through its view model. */
@RunWith(HostRunner::class)
class SettingsViewModelsTest {

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun soundSettingsStartFromTheStoredFlagsAndSaveEachToggle() {
        val stored = mutableMapOf("music" to true, "sfx" to false)
        val model = SoundSettingsViewModel(object : SoundSettingsService {
            override suspend fun isBackgroundMusicEnabled() = stored.getValue("music")
            override suspend fun isSfxEnabled() = stored.getValue("sfx")
            override suspend fun setBackgroundMusicEnabled(enabled: Boolean) { stored["music"] = enabled }
            override suspend fun setSfxEnabled(enabled: Boolean) { stored["sfx"] = enabled }
        })
        idle()
        assertEquals(SoundSettingsViewModel.State(backgroundMusicEnabled = true, sfxEnabled = false), model.state)

        model.setSfxEnabled(true)
        model.setBackgroundMusicEnabled(false)
        idle()
        assertEquals(SoundSettingsViewModel.State(backgroundMusicEnabled = false, sfxEnabled = true), model.state)
        assertEquals(mapOf("music" to false, "sfx" to true), stored)
    }

    @Test
    fun lightThemeIsSavedAnnouncedAndSeenByTheAccessibilityScreen() {
        val preferences = object : AccessibilityPreferences {
            override var isLightThemeEnabled = false
        }
        val updates = MutableSharedFlow<Boolean>(replay = 1)
        val lightTheme = LightThemeSettingsViewModel(preferences, updates)
        val accessibility = AccessibilitySettingsViewModel(preferences)
        idle()
        assertFalse(accessibility.state.isLightThemeEnabled)

        lightTheme.enableLightTheme()
        idle()
        assertTrue(preferences.isLightThemeEnabled)
        assertEquals(listOf(true), updates.replayCache)
        assertTrue(lightTheme.state.isLightThemeEnabled)

        accessibility.refresh()
        idle()
        assertTrue(accessibility.state.isLightThemeEnabled)
    }

    @Test
    fun aRefusedPromoCodeShowsWhyUntilTheCodeIsEditedAndAGoodOneHandsOutItsRewards() {
        val codes = mutableListOf<String>()
        val model = RedeemPromoCodeViewModel(object : PromoCodeService {
            override suspend fun redeemPromoCode(code: String): RedeemPromoCodeResponse {
                codes += code
                return if (code == "OLD1") RedeemPromoCodeResponse(RedeemPromoCodeResult.Expired, null)
                else RedeemPromoCodeResponse(RedeemPromoCodeResult.Success, RedeemPromoCodeSuccess(emptyList(), "c1", "Spring"))
            }
        })
        model.redeemCode("OLD1")
        idle()
        assertEquals(RedeemPromoCodeViewModel.State(error = RedeemPromoCodeError.CodeExpired), model.state)

        model.type()
        idle()
        assertEquals(RedeemPromoCodeViewModel.State(), model.state)

        val rewards = mutableListOf<Any>()
        model.launchCollect { rewards += it }
        model.redeemCode("NEW1")
        idle()
        assertEquals(listOf("OLD1", "NEW1"), codes)
        assertEquals(listOf<Any>(emptyList<Any>()), rewards)
        assertEquals(RedeemPromoCodeViewModel.State(), model.state)
    }

    private fun RedeemPromoCodeViewModel.launchCollect(block: (Any) -> Unit) {
        launch { rewardsDisplayFlow.collect { block(it) } }
        idle()
    }
}
