/*
 * Forwards engaged-click records to the ad callback as a one-entry map under
 * KEY_ENGAGED_CLICK_CONTEXT, converting each record to a protobuf Value first. A record that fails
 * conversion is dropped with no callback.
 */
package io.bidmachine

import io.bidmachine.rendering.model.engagedclick.EngagedClickRecord
import io.bidmachine.rendering.model.engagedclick.EngagedClickReporter
import io.bidmachine.unified.UnifiedAdCallback

class EngagedClickTrackingObjectImpl(
    private val unifiedAdCallback: UnifiedAdCallback
) : EngagedClickReporter {

    override fun reportEngagedClick(engagedClickReport: EngagedClickRecord) {
        val contextValue = engagedClickReport.toContextValue() ?: return
        unifiedAdCallback.onEngagedClick(mapOf(KEY_ENGAGED_CLICK_CONTEXT to contextValue))
    }
}
