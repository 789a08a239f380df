package com.valritix.android.featurelogin.onboarding

import com.valritix.android.HostRunner
import com.hr.AppModule
import com.hr.player.PlayerModule
import com.valritix.android.bridge.AvatarEditorBridge
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.OnboardingBridge.CheckUsernameResult
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onboarding.OnboardingViewModel.State.Initialized.SelectedAvatar
import com.valritix.android.featurelogin.onboarding.OnboardingViewModel.State.Initialized.SelectedAvatar.SelectedUsername.DateOfBirthState
import com.valritix.android.featurelogin.onboarding.OnboardingViewModel.UsernameValidation
import com.valritix.android.featurelogin.room.RoomPickerViewModel
import com.valritix.android.featurelogin.startEngine
import engine.standin.ShadowOnboardingBridge
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/** Onboarding from the gender picker to the username: an empty or taken name is refused, a free one taken. */
@RunWith(HostRunner::class)
class OnboardingViewModelTest {

    @Test
    fun anEmptyOrTakenUsernameIsRefused() {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        val model = OnboardingViewModel(
            BridgeModule.onboardingBridge(), BridgeModule.avatarEditorBridge(), BridgeModule.animationBridge(),
            BridgeModule.coreBridge(), BridgeModule.localUserBridge(), AppModule.validationUtils(), RoomPickerViewModel(),
            AppModule.analytics(), PlayerModule.soundsPlayer()
        )
        model.initialize(1000, 2000)
        idleUntil { model.state is OnboardingViewModel.State.Initialized.GenderPicker }
        AvatarEditorBridge.onAvatarTapped("female", "")
        idleUntil { model.state is SelectedAvatar.AvatarEdit }
        assertEquals(2.toByte(), (model.state as SelectedAvatar).selectedGender)
        model.goNext()
        idleUntil { model.state is SelectedAvatar.UsernameEdit }

        fun validation(name: String): UsernameValidation {
            model.setUsername(name)
            idleUntil {
                val state = model.state as SelectedAvatar.UsernameEdit
                state.username == name && (name.isEmpty() || state.usernameValidation is UsernameValidation.ServerValidation)
            }
            return (model.state as SelectedAvatar.UsernameEdit).usernameValidation
        }

        assertEquals(UsernameValidation.ServerValidation(CheckUsernameResult.AVAILABLE), validation("alicia"))
        assertEquals(UsernameValidation.ServerValidation(CheckUsernameResult.TAKEN), validation("Alice"))
        val empty = validation("")
        assertFalse(empty.valid)
        assertEquals(UsernameValidation.LocalValidation(false), empty)
    }

    @Test
    fun theDateOfBirthKeepsAsciiDigitsInAnArabicLocale() {
        startEngine()
        val model = OnboardingViewModel(
            BridgeModule.onboardingBridge(), BridgeModule.avatarEditorBridge(), BridgeModule.animationBridge(),
            BridgeModule.coreBridge(), BridgeModule.localUserBridge(), AppModule.validationUtils(), RoomPickerViewModel(),
            AppModule.analytics(), PlayerModule.soundsPlayer()
        )
        model.initialize(1000, 2000)
        idleUntil { model.state is OnboardingViewModel.State.Initialized.GenderPicker }
        AvatarEditorBridge.onAvatarTapped("female", "")
        idleUntil { model.state is SelectedAvatar.AvatarEdit }
        model.goNext()
        idleUntil { model.state is SelectedAvatar.UsernameEdit }
        model.goNext()
        idleUntil { model.state is DateOfBirthState }
        val locale = Locale.getDefault()
        Locale.setDefault(Locale("ar", "EG"))
        try {
            model.checkAge(2000, 4, 9)
            idleUntil { (model.state as? DateOfBirthState)?.isUnderAged != null }
        } finally {
            Locale.setDefault(locale)
        }
        assertEquals("2000-05-09", (model.state as DateOfBirthState).dateOfBirth)
    }
}
