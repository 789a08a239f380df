/*
 * A deferred task that only tells the engagement listener it has finished.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener

internal class FinishEngagementTask(val listener: PlaytimeExecuteEngagementListener) : () -> Unit {
    override fun invoke() {
        listener.onFinished()
    }
}
