/*
 * Lists what the feature needs from its host: the game bridge.
 */
package com.valritix.android.featureavatarinventory.di

import com.valritix.android.bridge.GameBridge

interface AvatarInventoryFeatureDependencies {
    fun gameBridge(): GameBridge
}
