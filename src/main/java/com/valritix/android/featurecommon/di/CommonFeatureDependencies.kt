/*
 * Services the host supplies to the common feature graph: an Android context and the game, feed,
 * user, local-user and event bridges.
 */
package com.valritix.android.featurecommon.di

import android.content.Context
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge

interface CommonFeatureDependencies {
    fun context(): Context
    fun gameBridge(): GameBridge
    fun feedBridge(): FeedBridge
    fun userBridge(): UserBridge
    fun localUserBridge(): LocalUserBridge
    fun eventBridge(): EventBridge
}
