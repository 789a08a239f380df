package com.valritix.android.featuresettings

import android.os.Looper
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.commonui.di.CommonShankModule.languageManager
import com.valritix.android.featuresettings.language.LanguageChangeFragment
import com.valritix.android.featuresettings.notifications.PushNotificationsSettingsFragment
import com.valritix.android.jmodel.settings.model.NotificationSettingsModel
import com.valritix.android.jmodel.settings.model.NotificationSource
import com.valritix.android.main.ReloadActivity
import com.valritix.android.sharedpreferences.SharedPreferencesModule
import engine.standin.ShadowLocalUserBridge
import java.util.Locale
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import com.hr.ui.settings.accessibility.AccessibilitySettingsFragment
import com.hr.ui.settings.accessibility.LightThemeSettingsFragment
import com.valritix.android.featuresettings.safetylock.SafetyLockPinViewFragment
import com.valritix.android.featuresettings.safetylock.SafetyLockSettingsFragment
import java.time.Duration
import org.junit.After
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.Navigation
import androidx.preference.Preference
import androidx.preference.PreferenceGroup
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.featuresettings.email.EmailFragment
import com.valritix.android.featuresettings.main.SettingsFragment
import com.valritix.android.jmodel.login.model.RegistrationType
import com.valritix.android.main.MainActivity
import android.view.ViewGroup
import com.hr.player.PlayerModule
import com.hr.player.SoundsPlayer
import com.hr.ui.settings.sound.SoundSettingsFragment
import com.hr.ui.settings.sound.SoundSettingsModule
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featuresettings.username.ChangeUsernameFragment
import com.valritix.android.featuresettings.changepassword.ChangePasswordFragment
import engine.standin.ShadowOnboardingBridge
import engine.standin.ShadowRedeemPromoCodeService
import engine.standin.ShadowShopBridge
import com.hr.inventory.ItemInventoryModule
import com.hr.models.inventory.InventorySort
import com.valritix.android.jmodel.closet.model.ClothingDescriptorModel
import com.valritix.android.jmodel.closet.model.ClothingType
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.closet.model.ShopAttributesModel
import com.hr.models.Currency
import com.hr.ui.reward.RewardDialogFragment
import com.hr.ui.settings.promocode.RedeemPromoCodeFragment
import com.valritix.android.gluecodium.inventory.GameItem
import com.valritix.android.gluecodium.inventory.GameItemType
import com.valritix.android.gluecodium.inventory.Wallet
import com.valritix.android.gluecodium.session.SessionContext
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import com.valritix.android.assertStandApart
import com.valritix.android.contrastOn
import com.valritix.android.drawWindow
import com.valritix.android.tapAtCentre

/**
 * The account's name, email, safety lock, password, light theme, language, push notifications and sound, each opened from its
 * row of the settings menu while alice is signed in; their views stand apart where they are drawn, and are tapped there.
 */
@RunWith(HostRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AccountSettingsScreensTest {
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    private fun PreferenceGroup.rows(): List<Preference> =
        (0 until preferenceCount).map { getPreference(it) }.flatMap { if (it is PreferenceGroup) it.rows() else listOf(it) }

    private inline fun <reified F : Fragment> MainActivity.screen(): F {
        idleUntil { fragments(supportFragmentManager).any { it is F && it.isResumed } }
        return fragments(supportFragmentManager).filterIsInstance<F>().single { it.isResumed }
    }

    private var controller: ActivityController<MainActivity>? = null

    @After
    fun closeActivity() {
        controller?.takeUnless { it.get().isDestroyed }?.close() // one that finished (the language's reload) is taken down already
        SharedPreferencesModule.sharedPreferencesManager().removeUserDefault("app_locale") // the language a test picked
    }

    /** A person's tap where [view] is drawn, once its window is drawn (tapAtCentre waits out the click throttler's window). */
    private fun tap(view: View) {
        view.drawWindow()
        view.tapAtCentre()
    }

    /** The views [ids] of [screen], drawn, stand apart, and their texts read on what is drawn under them. */
    private fun standApart(screen: View, vararg ids: Int) {
        val drawn = screen.drawWindow()
        assertStandApart(*ids.map { screen.findViewById<View>(it) }.toTypedArray())
        ids.map { screen.findViewById<View>(it) }.filterIsInstance<TextView>().filter { it.isEnabled }.forEach { assertTrue("${it.text}", it.contrastOn(drawn) >= 4.5) }
    }

    private fun registrations() = onEngine { BridgeModule.localUserBridge().getCurrentRegistrations() }

    private fun openRow(title: Int, server: () -> Unit = {}): MainActivity {
        startEngine()
        server()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }
        val activity = Robolectric.buildActivity(MainActivity::class.java).also { controller = it }.setup().get()
        Navigation.findNavController(activity, R.id.mainNavHost).navigate(R.id.action_profileFragment_to_settings)
        activity.screen<SettingsFragment>().preferenceScreen.rows().single { it.title == activity.getString(title) }.performClick()
        return activity
    }

    @Test
    fun theEmailScreenSavesOnlyAWellFormedAddressToTheAccount() {
        val activity = openRow(R.string.email)
        val screen = activity.screen<EmailFragment>().requireView()
        val save = screen.findViewById<View>(R.id.saveButton)
        idleUntil { screen.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        fun type(text: String) {
            screen.findViewById<EditText>(R.id.emailEditText).setText(text)
            shadowOf(Looper.getMainLooper()).idle()
        }

        screen.drawWindow("settings-email")
        standApart(screen, R.id.backButton, R.id.titleTextView, R.id.emailTextInputLayout, R.id.saveButton)
        type("alice@example")
        assertFalse(save.isEnabled)
        type("alice@example.com")
        assertTrue(save.isEnabled)
        tap(save)
        idleUntil { fragments(activity.supportFragmentManager).none { it is EmailFragment } }
        assertEquals("alice@example.com", registrations().getRegistrationStatus(RegistrationType.EMAIL)?.value)
        assertTrue(fragments(activity.supportFragmentManager).none { it is EmailFragment })
    }

    @Test
    fun afterAnEmailTheServerRefusesSaveFollowsTheAddressTypedNext() {
        val activity = openRow(R.string.email) {
            ShadowOnboardingBridge.addAccount("bob", "pw") // bob holds the address alice tries
            onEngine { BridgeModule.onboardingBridge().login("bob", "pw") }
            onEngine { BridgeModule.localUserBridge().addRegistration(com.valritix.android.jmodel.login.model.Email("bob@example.com")) }
        }
        val screen = activity.screen<EmailFragment>().requireView()
        val save = screen.findViewById<View>(R.id.saveButton)
        idleUntil { screen.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        screen.findViewById<EditText>(R.id.emailEditText).setText("bob@example.com")
        shadowOf(Looper.getMainLooper()).idle()
        tap(save)
        idleUntil { ShadowToast.shownToastCount() > 0 && screen.findViewById<View>(R.id.loadingView).visibility == View.GONE }
        screen.findViewById<EditText>(R.id.emailEditText).setText("alice@example")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(save.isEnabled)
    }

    @Test
    fun aSafetyLockPinIsEnteredTwiceAlikeAndOnlyTheSamePinTakesTheLockOff() {
        val activity = openRow(R.string.settings_safety_lock)
        val settings = activity.screen<SafetyLockSettingsFragment>().requireView()
        val switch = settings.findViewById<CompoundButton>(R.id.switchSafetyLock)
        standApart(settings, R.id.backButton, R.id.toolbarTitle, R.id.tvEnableSafetyLock, R.id.switchSafetyLock)
        fun pin() = activity.screen<SafetyLockPinViewFragment>().requireView()
        fun enter(digits: String) {
            pin().findViewById<EditText>(R.id.pinView).setText(digits)
            shadowOf(Looper.getMainLooper()).idle()
        }
        fun closesWith(checked: Boolean) {
            idleUntil { fragments(activity.supportFragmentManager).none { it is SafetyLockPinViewFragment } && switch.isChecked == checked }
            assertEquals(checked, switch.isChecked)
        }

        tap(switch)
        enter("123456")
        enter("654321")
        fun refused() = idleUntil { ShadowToast.getTextOfLatestToast() == activity.getString(org.cocos2dx.lib.R.string.incorrect_pin) }
        refused()
        enter("123456")
        val confirm = pin().findViewById<View>(R.id.btnConfirm)
        idleUntil { confirm.isShown }
        standApart(pin(), R.id.backButton, R.id.toolbarTitle, R.id.ivLock, R.id.safetyLockTitle, R.id.tvEnterPinHint, R.id.pinView,
            R.id.radioButtonAgreeTerms, R.id.btnConfirm)
        assertFalse(confirm.isEnabled)
        tap(pin().findViewById(R.id.radioButtonAgreeTerms))
        tap(confirm)
        closesWith(true)

        tap(switch)
        enter("000000")
        refused()
        assertTrue(fragments(activity.supportFragmentManager).any { it is SafetyLockPinViewFragment })
        enter("123456")
        closesWith(false)
    }

    @Test
    fun theLightThemeIsKeptAndShownOnTheAccessibilityScreen() {
        val activity = openRow(R.string.settings_accessibility)
        fun summary() = activity.screen<AccessibilitySettingsFragment>().requireView().findViewById<TextView>(R.id.lightThemeSummary)
        idleUntil { summary().text == activity.getString(org.cocos2dx.lib.R.string.off) }
        standApart(activity.screen<AccessibilitySettingsFragment>().requireView(), R.id.backButton, R.id.lightThemeLabel, R.id.lightThemeSummary)
        tap(activity.screen<AccessibilitySettingsFragment>().requireView().findViewById(R.id.lightThemeSetting))
        val light = activity.screen<LightThemeSettingsFragment>().requireView()
        standApart(light, R.id.backButton, R.id.lightThemeSwitch, R.id.lightThemeInfo)
        tap(light.findViewById(R.id.lightThemeSwitch))
        tap(light.findViewById(R.id.backButton))
        idleUntil { summary().text == activity.getString(org.cocos2dx.lib.R.string.on) }
        assertEquals(activity.getString(org.cocos2dx.lib.R.string.on), summary().text)
    }

    @Test
    fun aLanguagePickedOnTheLanguageScreenIsTheAppsOnceItReloads() {
        val activity = openRow(R.string.language)
        val list = activity.screen<LanguageChangeFragment>().requireView().findViewById<RecyclerView>(R.id.languageList)
        idleUntil { list.childCount > 1 }
        val french = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.languageLabel) }.single { it.text == "Français" }
        assertTrue(french.contrastOn(list.drawWindow("settings-language")) >= 4.5)
        tap(french)
        tap(activity.screen<LanguageChangeFragment>().requireView().findViewById(R.id.backButton))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(ReloadActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertEquals(Locale.FRENCH, languageManager().getCurrentLocale())
    }

    @Test
    fun aPushNotificationsSourcePickedOnItsScreenIsSavedToTheAccount() {
        val activity = openRow(R.string.push_notifications) {
            ShadowLocalUserBridge.setNotificationSettings(
                NotificationSettingsModel("chat/direct", NotificationSource.NotificationSource_FromEveryone, "Direct messages", "bob sent you a message")
            )
        }
        fun row() = activity.screen<PushNotificationsSettingsFragment>().findPreference<Preference>("chat/direct")
        idleUntil { row() != null }
        assertEquals(activity.getString(R.string.from_everyone), row()!!.title)
        row()!!.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(null, 1, 1) // from friends
        idleUntil { ShadowLocalUserBridge.notificationSettings().single().source == NotificationSource.NotificationSource_FromFriends }
        assertEquals(NotificationSource.NotificationSource_FromFriends, ShadowLocalUserBridge.notificationSettings().single().source)
        assertEquals(activity.getString(R.string.from_friends), row()!!.title)

        // Back, drawn in each settings toolbar, leads back to the settings menu and out of it.
        for ((next, png) in listOf({ activity.screen<PushNotificationsSettingsFragment>() } to "settings-push", { activity.screen<SettingsFragment>() } to "settings")) {
            val screen: Fragment = next()
            val view = screen.requireView()
            val drawn = view.drawWindow(png)
            assertStandApart(view.findViewById(R.id.backButton), view.findViewById(R.id.title))
            // Every word on the list reads, its kinds' titles ("Direct messages"; "Account", "App") in the theme's secondary colour too.
            views(view).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() && it.height > 0 }
                .filter { t -> IntArray(2).also { t.getLocationInWindow(it) }[1] < drawn.height } // those on the screen
                .forEach { assertTrue("${it.text} ${it.contrastOn(drawn)}", it.contrastOn(drawn) >= 4.5) }
            tap(view.findViewById(R.id.backButton))
            idleUntil { !screen.isResumed }
            assertTrue(fragments(activity.supportFragmentManager).none { it === screen })
        }
    }

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aNewNameSavedOnTheChangeUsernameScreenIsTheAccounts() {
        val activity = openRow(R.string.settings_change_username)
        val screen = activity.screen<ChangeUsernameFragment>().requireView()
        val field = screen.findViewById<EditText>(R.id.usernameEditText)
        val save = screen.findViewById<View>(R.id.changeUsernameButton)
        fun dialogButton(text: Int) = fragments(activity.supportFragmentManager).filterIsInstance<BaseDialogFragment>()
            .flatMap { f -> f.view?.let { views(it) }.orEmpty() }.filterIsInstance<TextView>().firstOrNull { it.text.toString() == activity.getString(text) }

        idleUntil { field.text.toString() == "alice" }
        field.setText("alicia")
        idleUntil { save.isShown && save.isEnabled }
        standApart(screen, R.id.backButton, R.id.titleTextView, R.id.descriptionTextView, R.id.usernameInputLayout, R.id.changeUsernameButton)
        // The field's helper (the name is available) reads under it.
        val helper = screen.findViewById<TextView>(com.google.android.material.R.id.textinput_helper_text)
        assertTrue("${helper.text}", helper.isShown && helper.text.contains("available", ignoreCase = true) && helper.contrastOn(screen.drawWindow()) >= 4.5)
        tap(save)
        idleUntil { dialogButton(org.cocos2dx.lib.R.string.change_name_free_short) != null }
        tap(dialogButton(org.cocos2dx.lib.R.string.change_name_free_short)!!)
        idleUntil { dialogButton(org.cocos2dx.lib.R.string.got_it) != null }
        assertEquals("alicia", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
    }

    @Test
    fun aNameTooShortAndThenAvailableShowsOnlyThatItIsAvailable() {
        val activity = openRow(R.string.settings_change_username)
        val screen = activity.screen<ChangeUsernameFragment>().requireView()
        val field = screen.findViewById<EditText>(R.id.usernameEditText)
        val layout = screen.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.usernameInputLayout)
        idleUntil { field.text.toString() == "alice" }
        field.setText("al")
        idleUntil { layout.error != null }
        field.setText("alicia")
        idleUntil { screen.findViewById<View>(R.id.changeUsernameButton).isEnabled }
        assertEquals(null, layout.error)
        val helper = screen.findViewById<TextView>(com.google.android.material.R.id.textinput_helper_text)
        assertTrue("${helper.text}", helper.isShown && helper.text.contains("available", ignoreCase = true))
    }

    @Test
    fun musicTurnedOffOnTheSoundScreenIsOffWhereTheAppReadsIt() {
        val activity = openRow(R.string.settings_sound)
        val sound = activity.screen<SoundSettingsFragment>().requireView()
        val music = sound.findViewById<CompoundButton>(R.id.musicSwitch)
        standApart(sound, R.id.backButton, R.id.musicSwitch, R.id.sfxSwitch)
        val player = PlayerModule.soundsPlayer() as SoundsPlayer
        idleUntil { music.isChecked && player.state.isBackgroundMusicEnabledByUser == true }
        tap(music)
        idleUntil { player.state.isBackgroundMusicEnabledByUser == false }
        assertEquals(false, player.state.isBackgroundMusicEnabledByUser)
        assertFalse(onEngine { BridgeModule.soundSettingsService().isBackgroundMusicEnabled() })
        SoundSettingsModule.soundSettingsViewModel().setBackgroundMusicEnabled(true) // the app-wide setting, as the next test's engine has it
        idleUntil { player.state.isBackgroundMusicEnabledByUser == true }
    }

    @Test
    fun aPasswordChangedOnItsScreenAfterTheCurrentOneSignsTheAccountIn() {
        val activity = openRow(R.string.settings_password)
        val screen = activity.screen<ChangePasswordFragment>().requireView()
        val save = screen.findViewById<View>(R.id.saveButton)
        fun enter(password: String, step: Int) {
            idleUntil { screen.findViewById<TextView>(R.id.descriptionTextView).text.toString() == activity.getString(step) }
            screen.findViewById<EditText>(R.id.passwordEditText).setText(password)
            idleUntil { save.isEnabled }
            Thread.sleep(200) // the save button's own throttle (200 ms) reads the wall clock
            tap(save)
        }

        idleUntil { screen.findViewById<View>(R.id.forgotYourPasswordButton).isShown }
        screen.drawWindow("settings-password")
        standApart(screen, R.id.backButton, R.id.titleTextView, R.id.descriptionTextView, R.id.passwordTextInputLayout,
            R.id.forgotYourPasswordButton, R.id.saveButton)
        enter("secret", org.cocos2dx.lib.R.string.set_password_enter_current_password)
        enter("newpass1", org.cocos2dx.lib.R.string.set_password_description)
        idleUntil { fragments(activity.supportFragmentManager).none { it is ChangePasswordFragment } }
        assertTrue(onEngine { BridgeModule.onboardingBridge().login("alice", "newpass1") }.isSuccess)
    }

    private fun gold() = SessionContext.getCurrent().walletRepository.wallet.gold

    @Test
    fun aRedeemedPromoCodesGoldAndParkaShowOnTheirRewardCardsAndAreTheAccountsAndTheCodeThenRedeemsNoMore() {
        val activity = openRow(R.string.settings_redeem_promo_code) {
            ShadowShopBridge.sell(ClothingDescriptorModel(ClothingType.ClothingType_Shirt, 0, false, "parka", "Tideglass Parka",
                ShopAttributesModel(null, ItemRarityType.ItemRarity_Rare, true, 0, null, emptyArray(), null)))
            ShadowRedeemPromoCodeService.offer("SPRING", "c1", "Spring",
                listOf(GameItem("gold", GameItemType.GOLD, 1750, "Gold", "", Date(0), false, null, false, false, null, null),
                    GameItem("parka", GameItemType.CLOTHING, 1, "Tideglass Parka", "", Date(0), false, null, false, false, null, null)), false)
        }
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 100, 0, 0, 0, 0, 0, 0, ArrayList())
        val screen = activity.screen<RedeemPromoCodeFragment>().requireView()
        screen.findViewById<EditText>(R.id.codeInput).setText("WINTER")
        tap(screen.findViewById(R.id.redeemButton))
        idleUntil { screen.findViewById<View>(R.id.statusView).isShown }
        standApart(screen, R.id.infoView, R.id.codeInput, R.id.statusView, R.id.redeemButton)
        screen.findViewById<EditText>(R.id.codeInput).setText("SPRING")
        standApart(screen, R.id.backButton, R.id.infoView, R.id.codeInput, R.id.redeemButton)
        screen.drawWindow("promo-code")
        tap(screen.findViewById(R.id.redeemButton))

        val card = activity.screen<RewardDialogFragment>().requireView()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the card flips in, then "You got" fades in
        card.drawWindow("promo-code-reward")
        assertEquals("1,750 Gold", card.findViewById<TextView>(R.id.gameItemName).text.toString())
        standApart(card, R.id.youGotView, R.id.gameItemCard, R.id.gameItemName)
        assertTrue(card.findViewById<View>(R.id.gameItemImage).height < card.height / 3)
        tap(card.findViewById(R.id.gameItemCard))
        idleUntil { card.findViewById<TextView>(R.id.gameItemName).text.toString() == "Tideglass Parka" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)) // the next card flips in
        tap(card.findViewById(R.id.gameItemCard))
        idleUntil { fragments(activity.supportFragmentManager).none { it is RewardDialogFragment || it is RedeemPromoCodeFragment } }
        assertEquals(1850, gold())
        val inventory = ItemInventoryModule.inventory(InventorySort.UpdatedAt)
        idleUntil { inventory.state.ownedClothing.tradable.isNotEmpty() }
        assertEquals(listOf("parka" to 1), inventory.state.ownedClothing.tradable.map { it.id.value to it.ownedAmount.value })

        activity.screen<SettingsFragment>().preferenceScreen.rows().single { it.title == activity.getString(R.string.settings_redeem_promo_code) }.performClick()
        val again = activity.screen<RedeemPromoCodeFragment>().requireView()
        again.findViewById<EditText>(R.id.codeInput).setText("SPRING")
        tap(again.findViewById(R.id.redeemButton))
        idleUntil { again.findViewById<View>(R.id.statusView).isShown }
        assertEquals(activity.getString(R.string.promo_code_already_redeemed), again.findViewById<TextView>(R.id.statusView).text.toString())
        ShadowShopBridge.reset()
    }

    @Test
    fun aNameChangeThatCannotBePaidForOpensTheGoldShop() {
        val activity = openRow(R.string.settings_change_username) { ShadowLocalUserBridge.nameChangePrice(Currency.Gold.fbsValue, 500) }
        SessionContext.getCurrent().walletRepository.wallet = Wallet(0, 100, 0, 0, 0, 0, 0, 0, ArrayList())
        val screen = activity.screen<ChangeUsernameFragment>().requireView()
        val field = screen.findViewById<EditText>(R.id.usernameEditText)
        val save = screen.findViewById<View>(R.id.changeUsernameButton)
        idleUntil { field.text.toString() == "alice" }
        field.setText("alicia")
        idleUntil { save.isShown && save.isEnabled }
        tap(save)
        fun price() = fragments(activity.supportFragmentManager).filterIsInstance<BaseDialogFragment>()
            .flatMap { f -> f.view?.let { views(it) }.orEmpty() }.filterIsInstance<android.widget.Button>().firstOrNull { it.text.contains("500") }
        idleUntil { price() != null }
        tap(price()!!)
        activity.screen<com.hr.ui.shop.cash.CashShopFragment>()
        assertEquals("alice", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
        assertEquals(100, gold())
    }
}
