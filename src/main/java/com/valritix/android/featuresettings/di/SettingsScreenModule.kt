/*
 * Supplies the settings screen presenter, mixing Dagger-provided bridges with a logout use case
 * and analytics fetched from static module accessors.
 */
package com.valritix.android.featuresettings.di

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.featuresettings.main.SettingsContract
import com.valritix.android.featuresettings.main.SettingsPresenter
import com.valritix.android.usecase.TempUseCaseModule
import com.hr.AppModule
import dagger.Module
import dagger.Provides

@Module
class SettingsScreenModule {

    /**
     * Unscoped, so each injection gets a new presenter instance.
     */
    @Provides
    fun provideSettingsScreenPresenter(localUserBridge: LocalUserBridge, userBridge: UserBridge): SettingsContract.Presenter {
        return SettingsPresenter(TempUseCaseModule.logoutUserUseCase(), localUserBridge, userBridge, AppModule.analytics())
    }
}
