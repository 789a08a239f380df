/*
 * Lists what the host app must hand to the feed graph. Dagger turns each method into a binding, so
 * Context feeds the video cache and FeedBridge feeds the timeline and tagged post sources.
 */
package com.valritix.android.feed.di

import android.content.Context
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.foregroundmonitor.ForegroundMonitor

interface FeedFeatureDependencies {
    fun backResultManager(): BackResultManager
    fun foregroundMonitor(): ForegroundMonitor
    fun context(): Context
    fun userBridge(): UserBridge
    fun localUserBridge(): LocalUserBridge
    fun feedBridge(): FeedBridge
    fun gameBridge(): GameBridge
    fun roomBridge(): RoomBridge
}
