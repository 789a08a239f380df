package com.valritix.android.featurelogin.onboarding

import android.content.Context
import com.google.gson.Gson
import com.valritix.android.HostRunner
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.OnboardingBridge.CreateUserResult.CreateUserError
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.featurelogin.startEngine
import com.valritix.android.jmodel.onboarding.model.StarterRoom
import com.valritix.android.platformutils.PlatformUtils
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.valritix.android.usecase.TempUseCaseModule
import engine.standin.ShadowOnboardingBridge
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment

/** The last onboarding step: a free name makes the account and signs it in, a held one is refused. */
@RunWith(HostRunner::class)
class CreateUserViewModelTest {

    @Test
    fun aFreeNameMakesTheAccountAndAHeldOneIsRefused() {
        startEngine()
        ShadowOnboardingBridge.addAccount("alice", "secret")
        // The app's own PlatformUtils read the device id at the app's start, before the test gave the device one.
        val app = RuntimeEnvironment.getApplication()
        val platformUtils = PlatformUtils(app, SharedPreferencesManager(app.getSharedPreferences("test", Context.MODE_PRIVATE), Gson()))

        fun create(name: String): CreateUserViewModel.State {
            val model = CreateUserViewModel(
                CreateUserViewModel.CreateUserData(name, emptyList(), StarterRoom.CUTE, 2, "2000-01-01"),
                BridgeModule.onboardingBridge(), BridgeModule.avatarEditorBridge(), platformUtils,
                TempUseCaseModule.initialConnectSocketUseCase()
            )
            idleUntil { model.state != CreateUserViewModel.State.CreatingUser }
            return model.state
        }

        assertEquals(CreateUserViewModel.State.Failed(CreateUserError.NameTakenError), create("Alice"))
        assertEquals(CreateUserViewModel.State.Succeeded, create("alicia"))
        assertEquals("alicia", onEngine { BridgeModule.localUserBridge().getLocalUsername() })
    }
}
