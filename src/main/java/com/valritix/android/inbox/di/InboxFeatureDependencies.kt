/*
 * Lists what the host must supply to the inbox graph: two schedulers, a back-result manager, four
 * bridges and shared preferences. Dagger can use each of these as a parameter of
 * InboxScreenModule's providers.
 */
package com.valritix.android.inbox.di

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import io.reactivex.Scheduler

interface InboxFeatureDependencies {
    // Schedulers
    fun backgroundScheduler(): Scheduler
    fun mainThreadScheduler(): Scheduler

    fun backResultManager(): BackResultManager

    // Bridges
    fun inboxBridge(): InboxBridge
    fun feedBridge(): FeedBridge
    fun userBridge(): UserBridge
    fun gameBridge(): GameBridge

    fun sharedPreferencesManager(): SharedPreferencesManager
}
