/*
 * Wires the registration feature's object graph: a service built on the local user bridge, one
 * view model per sign-up method, and an aggregate RegisterViewModel that receives all of them plus
 * analytics. Providers that depend on other registered objects pull them through instanceOf rather
 * than constructing them. RegisterOptionsViewModel wraps RegisterViewModel, and the Snapchat view
 * model wraps a service built from the application context.
 */
package com.valritix.android.featurecommon.register

import com.valritix.android.bridge.BridgeModule
import com.valritix.android.featurecommon.register.email_password.EmailPasswordRegisterViewModel
import com.valritix.android.featurecommon.register.facebook.FacebookTokenViewModel
import com.valritix.android.featurecommon.register.google.GoogleTokenViewModel
import com.valritix.android.featurecommon.register.options.RegisterOptionsViewModel
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenService
import com.valritix.android.featurecommon.register.snapchat.SnapchatTokenViewModel
import com.hr.AppModule

import life.shank.NewProvider0
import life.shank.ScopedProvider0
import life.shank.android.AppContextModule

object RegisterModule {

    /**
     * The only provider here typed NewProvider0; all the others are scoped providers.
     */
    val registerService: NewProvider0<RegisterService> = providerOf { RegisterService(BridgeModule.localUserBridge()) }

    val registerViewModel: ScopedProvider0<RegisterViewModel> = scopedProviderOf {
        // registerService() is invoked directly, while the four method-specific view models come
        // through instanceOf on their own scoped providers rather than being built inline.
        RegisterViewModel(
            registerService(),
            instanceOf(emailPasswordRegisterViewModel),
            instanceOf(facebookTokenViewModel),
            instanceOf(snapchatTokenViewModel),
            instanceOf(googleTokenViewModel),
            AppModule.analytics()
        )
    }

    val registerOptionsViewModel: ScopedProvider0<RegisterOptionsViewModel> = scopedProviderOf {
        RegisterOptionsViewModel(
            instanceOf(registerViewModel)
        )
    }

    val emailPasswordRegisterViewModel: ScopedProvider0<EmailPasswordRegisterViewModel> = scopedProviderOf {
        EmailPasswordRegisterViewModel()
    }

    val facebookTokenViewModel: ScopedProvider0<FacebookTokenViewModel> = scopedProviderOf {
        FacebookTokenViewModel()
    }

    val snapchatTokenService: ScopedProvider0<SnapchatTokenService> = scopedProviderOf {
        // Depends on AppContextModule supplying the application context when this provider runs.
        SnapchatTokenService(AppContextModule.appContext())
    }

    val snapchatTokenViewModel: ScopedProvider0<SnapchatTokenViewModel> = scopedProviderOf {
        SnapchatTokenViewModel(
            instanceOf(snapchatTokenService)
        )
    }

    val googleTokenViewModel: ScopedProvider0<GoogleTokenViewModel> = scopedProviderOf {
        GoogleTokenViewModel()
    }
}
