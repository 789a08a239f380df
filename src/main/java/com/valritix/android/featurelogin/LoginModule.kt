/*
 * Wires the login and onboarding feature together with Shank: each property holds a factory lambda
 * that builds one object from other providers, both in this object and in imported modules.
 * Nothing is constructed when the object loads; a lambda runs only when its provider is invoked.
 * Several view models receive another view model from this object, such as a username/password,
 * local-users or room-picker view model. They obtain it by invoking that view model's own
 * provider, so whatever instance that provider returns in the current scope is the one passed in.
 */
package com.valritix.android.featurelogin

import com.valritix.android.bridge.BridgeModule.animationBridge
import com.valritix.android.bridge.BridgeModule.avatarEditorBridge
import com.valritix.android.bridge.BridgeModule.coreBridge
import com.valritix.android.bridge.BridgeModule.localUserBridge
import com.valritix.android.bridge.BridgeModule.onboardingBridge
import com.valritix.android.commonui.di.CommonShankModule.platformUtils
import com.valritix.android.featurecommon.register.RegisterModule.facebookTokenViewModel
import com.valritix.android.featurecommon.register.RegisterModule.googleTokenViewModel
import com.valritix.android.featurecommon.register.RegisterModule.snapchatTokenViewModel
import com.valritix.android.featurelogin.login.ForgotPasswordViewModel
import com.valritix.android.featurelogin.login.LocalUserLoginViewModel
import com.valritix.android.featurelogin.login.LocalUsersViewModel
import com.valritix.android.featurelogin.login.LoginService
import com.valritix.android.featurelogin.login.LoginViewModel
import com.valritix.android.featurelogin.login.UsernamePasswordLoginViewModel
import com.valritix.android.featurelogin.onboarding.AgeConfirmationViewModel
import com.valritix.android.featurelogin.onboarding.CreateUserViewModel
import com.valritix.android.featurelogin.onboarding.OnboardingViewModel
import com.valritix.android.featurelogin.room.RoomPickerViewModel
import com.valritix.android.usecase.TempUseCaseModule.initialConnectSocketUseCase
import com.valritix.android.usecase.TempUseCaseModule.logoutUserUseCase
import com.hr.AppModule.analytics
import com.hr.AppModule.validationUtils
import com.hr.player.PlayerModule.soundsPlayer
import life.shank.provider
import life.shank.scopedProvider

/**
 * LoginModule is the Shank module for providing ViewModel and any other shared objects with the proper Scope and
 * instantiating them with the correct Bridges, Data and UseCases.
 */
object LoginModule {

    /**
     * Mixes providers from this object (loginService, usernamePasswordLoginViewModel) with
     * social-token view models from RegisterModule and use cases from TempUseCaseModule, so all of
     * them must be resolvable when this lambda runs.
     */
    val loginViewModel = scopedProvider {
        LoginViewModel(
            loginService(),
            usernamePasswordLoginViewModel(),
            facebookTokenViewModel(),
            snapchatTokenViewModel(),
            googleTokenViewModel(),
            initialConnectSocketUseCase(),
            avatarEditorBridge(),
            onboardingBridge(),
            analytics()
        )
    }

    val usernamePasswordLoginViewModel = scopedProvider {
        UsernamePasswordLoginViewModel()
    }

    /**
     * Declared with provider rather than scopedProvider, so it is not tied to a scope like the
     * view models.
     */
    val loginService = provider {
        LoginService(onboardingBridge())
    }


    val forgotPasswordLoginViewModel = scopedProvider {
        ForgotPasswordViewModel(onboardingBridge(), analytics())
    }

    val localUsersViewModel = scopedProvider {
        LocalUsersViewModel(onboardingBridge())
    }

    /**
     * The wrapped LocalUsersViewModel comes from the localUsersViewModel provider, not a fresh
     * constructor call.
     */
    val localUserLoginViewModel = scopedProvider {
        LocalUserLoginViewModel(
            localUsersViewModel()
        )
    }

    /**
     * The only provider here that takes an argument: callers must pass a CreateUserData when
     * invoking it, e.g. createUserViewModel(data).
     */
    val createUserViewModel = scopedProvider { createUserData: CreateUserViewModel.CreateUserData ->
        CreateUserViewModel(
            createUserData,
            onboardingBridge(),
            avatarEditorBridge(),
            platformUtils(),
            initialConnectSocketUseCase()
        )
    }

    val ageConfirmationViewModel = scopedProvider {
        AgeConfirmationViewModel(localUserBridge(), logoutUserUseCase())
    }

    /**
     * Refers to roomPickerViewModel, which is declared further down; this works because the lambda
     * body runs only on invocation, after every property of the object is initialized.
     */
    val onboardingViewModel = scopedProvider {
        OnboardingViewModel(
            onboardingBridge(),
            avatarEditorBridge(),
            animationBridge(),
            coreBridge(),
            localUserBridge(),
            validationUtils(),
            roomPickerViewModel(),
            analytics(),
            soundsPlayer()
        )
    }

    val roomPickerViewModel = scopedProvider {
        RoomPickerViewModel()
    }

}
