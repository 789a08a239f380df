package com.valritix.android.usecase.furniture

import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.LocalUserBridge

/**
 * Takes both bridges as plain parameters, not properties, so nothing is kept.
 */
class GetOwnedFurnitureUseCase(
    localUserBridge: LocalUserBridge,
    eventBridge: EventBridge,
)
