package com.hr.settings

import com.valritix.android.HostRunner
import android.os.Looper
import com.hr.settings.accessibility.AccessibilityPreferences
import com.hr.settings.accessibility.AccessibilitySettingsViewModel
import com.hr.settings.accessibility.LightThemeSettingsViewModel
import com.hr.settings.promocode.RedeemPromoCodeViewModel
import com.hr.settings.promocode.RedeemPromoCodeViewModel.RedeemPromoCodeError
import com.hr.settings.sound.SoundSettingsViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import com.hr.ui.settings.promocode.RedeemPromoCodeModule
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRedeemPromoCodeService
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
    fun soundSettingsStartFromTheEnginesFlagsAndSaveEachToggle() {
        startEngine()
        val service = BridgeModule.soundSettingsService()
        onEngine { service.setSfxEnabled(false) }
        val model = SoundSettingsViewModel(service)
        idleUntil { model.state == SoundSettingsViewModel.State(backgroundMusicEnabled = true, sfxEnabled = false) }
        assertEquals(SoundSettingsViewModel.State(backgroundMusicEnabled = true, sfxEnabled = false), model.state)

        model.setSfxEnabled(true)
        model.setBackgroundMusicEnabled(false)
        idleUntil { model.state == SoundSettingsViewModel.State(backgroundMusicEnabled = false, sfxEnabled = true) }
        assertEquals(SoundSettingsViewModel.State(backgroundMusicEnabled = false, sfxEnabled = true), model.state)
        assertEquals(false to true, onEngine { service.isBackgroundMusicEnabled() to service.isSfxEnabled() })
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
    fun aRefusedPromoCodeShowsWhyUntilTheCodeIsEditedAndAGoodOneHandsOutItsRewardsOnce() {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }
        ShadowRedeemPromoCodeService.reset()
        ShadowRedeemPromoCodeService.offer("OLD1", "c0", "Winter", emptyList(), true)
        ShadowRedeemPromoCodeService.offer("NEW1", "c1", "Spring", emptyList(), false)
        val model = RedeemPromoCodeViewModel(RedeemPromoCodeModule.promoCodeService())
        model.redeemCode("OLD1")
        idleUntil { model.state.error != null }
        assertEquals(RedeemPromoCodeViewModel.State(error = RedeemPromoCodeError.CodeExpired), model.state)

        model.type()
        idle()
        assertEquals(RedeemPromoCodeViewModel.State(), model.state)

        val rewards = mutableListOf<Any>()
        model.launchCollect { rewards += it }
        model.redeemCode("NEW1")
        idleUntil { rewards.isNotEmpty() && !model.state.isInProgress }
        assertEquals(listOf<Any>(emptyList<Any>()), rewards)
        assertEquals(RedeemPromoCodeViewModel.State(), model.state)

        model.redeemCode("NEW1")
        idleUntil { model.state.error != null }
        assertEquals(RedeemPromoCodeError.CodeAlreadyRedeemed, model.state.error)
    }

    private fun RedeemPromoCodeViewModel.launchCollect(block: (Any) -> Unit) {
        launch { rewardsDisplayFlow.collect { block(it) } }
        idle()
    }
}
