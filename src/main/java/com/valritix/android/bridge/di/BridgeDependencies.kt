/*
 * Declares what the bridge component needs from its host: a preferences manager.
 */
package com.valritix.android.bridge.di

import com.valritix.android.sharedpreferences.SharedPreferencesManager

interface BridgeDependencies {
    fun sharedPreferencesManager(): SharedPreferencesManager
}
