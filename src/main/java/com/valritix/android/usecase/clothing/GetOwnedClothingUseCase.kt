package com.valritix.android.usecase.clothing

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge

/**
 * Holds the bridges but exposes no operations of its own.
 */
class GetOwnedClothingUseCase(
    localUserBridge: LocalUserBridge,
    eventBridge: EventBridge
)
