package com.valritix.android.featurecrew.di

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.commonui.route.BackResultManager

/**
 * Everything the crew feature needs from the host; each method maps to a dependency the screen
 * presenters receive.
 */
interface CrewFeatureDependencies {
    fun backResultManager(): BackResultManager
    fun localUserBridge(): LocalUserBridge
    fun crewBridge() : CrewBridge
}
