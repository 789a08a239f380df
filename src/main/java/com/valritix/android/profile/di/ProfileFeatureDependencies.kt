/*
 * Lists what the profile feature needs from the host app. ProfileFeatureComponent declares this
 * interface as a component dependency, so these objects can be injected into the feature's
 * fragments and into ProfileScreenModule's provider parameters.
 */
package com.valritix.android.profile.di

import com.valritix.android.bridge.CrewBridge
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.feed.datasource.FeedDataSourceProvider

interface ProfileFeatureDependencies {
    /**
     * Injected directly into EditProfileFragment to pass results between screens.
     */
    fun backResultManager(): BackResultManager
    fun directoryBridge(): DirectoryBridge
    fun userBridge(): UserBridge
    fun localUserBridge(): LocalUserBridge
    fun gameBridge(): GameBridge
    fun feedBridge(): FeedBridge
    fun crewBridge(): CrewBridge
    fun roomBridge(): RoomBridge
    fun feedDataSourceProvider(): FeedDataSourceProvider
}
