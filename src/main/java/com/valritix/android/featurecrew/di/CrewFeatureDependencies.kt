/*
 * Lists what the host app must provide before the crew component can be built: the back-result
 * manager and the local user, crew, directory and room bridges. Dagger turns each provision method
 * into a binding inside the component.
 */
package com.valritix.android.featurecrew.di

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.route.BackResultManager

interface CrewFeatureDependencies {
    fun backResultManager(): BackResultManager
    fun localUserBridge(): LocalUserBridge
    fun crewBridge() : CrewBridge
    fun directoryBridge(): DirectoryBridge
    fun roomBridge(): RoomBridge
}
