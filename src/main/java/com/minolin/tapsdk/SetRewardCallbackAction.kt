/*
 * Replaces the orchestrator's reward callback, then reports its availability; each call is skipped
 * if orchestrator is null.
 */
package com.minolin.tapsdk

import com.minolin.tapsdk.callback.TRRewardCallback

internal class SetRewardCallbackAction(private val rewardCallback: TRRewardCallback) : () -> Unit {
    override fun invoke() {
        MinoLin.orchestrator?.resetRewardCallback(rewardCallback)
        MinoLin.orchestrator?.notifyRewardCallbackAvailability(rewardCallback)
    }
}
