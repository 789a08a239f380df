package com.minolin.tapsdk.state

/**
 * This is the in-memory holder of the SDK state. The state is not persisted.
 */
class SdkStateHolder {
    /**
     * Every new holder starts as not_started_yet, so a fresh process never sees an earlier run's
     * state.
     */
    var state = SdkState.not_started_yet
}
