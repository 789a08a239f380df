/*
 * User bridges the host must supply; the screen module builds the presenter from them.
 */
package com.valritix.android.featuresettings.di

import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge

interface SettingsFeatureDependencies {

    fun localUserBridge(): LocalUserBridge
    fun userBridge(): UserBridge
}
