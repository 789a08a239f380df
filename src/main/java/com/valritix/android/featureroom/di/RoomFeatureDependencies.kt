/*
 * Lists everything the room feature takes from outside. As a Dagger component dependency, each
 * accessor here becomes a binding, so parameters of RoomScreenModule's provider methods such as
 * RoomBridge or StyleCoordinator resolve through these methods.
 */
package com.valritix.android.featureroom.di

import com.valritix.android.bridge.ChatBridge
import com.valritix.android.bridge.DesignModeBridge
import com.valritix.android.bridge.DirectoryBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.bridge.event.DonateCoordinator
import com.valritix.android.bridge.event.PrankCoordinator
import com.valritix.android.bridge.event.StyleCoordinator
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.utils.BitmapUtils
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.sharedpreferences.SharedPreferencesManager

interface RoomFeatureDependencies {

    // Common
    fun foregroundMonitor(): ForegroundMonitor
    fun sharedPreferencesManager(): SharedPreferencesManager

    // Bridges
    fun gameBridge(): GameBridge
    fun roomBridge(): RoomBridge
    fun directoryBridge(): DirectoryBridge
    fun eventBridge(): EventBridge
    fun chatBridge(): ChatBridge
    fun userBridge(): UserBridge
    fun localUserBridge(): LocalUserBridge
    fun designModeBridge(): DesignModeBridge
    /**
     * The three coordinators feed the style-challenge, boost, prank, streak and donate presenters
     * built in RoomScreenModule.
     */
    fun styleCoordinator(): StyleCoordinator
    fun donateCoordinator(): DonateCoordinator
    fun prankCoordinator(): PrankCoordinator

    // UI
    fun backResultManager(): BackResultManager
    /**
     * bitmapUtils is handed straight to RoomOptionsPresenter by provideRoomOptionsPresenter.
     */
    fun bitmapUtils(): BitmapUtils
}
