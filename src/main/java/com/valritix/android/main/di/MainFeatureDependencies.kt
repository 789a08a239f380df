/*
 * Lists what the main feature's component needs from outside: a main-thread RxJava scheduler, the
 * back-result manager, the room, user, local user, game and core bridges, and the shared
 * preferences manager. Dagger reads these providers through the component's dependencies.
 */
package com.valritix.android.main.di

import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import io.reactivex.Scheduler

interface MainFeatureDependencies {
    fun mainThreadScheduler(): Scheduler
    fun backResultManager(): BackResultManager
    fun roomBridge(): RoomBridge
    fun userBridge(): UserBridge
    fun localUserBridge(): LocalUserBridge
    fun gameBridge(): GameBridge
    fun coreBridge(): CoreBridge
    fun sharedPreferencesManager(): SharedPreferencesManager
}
