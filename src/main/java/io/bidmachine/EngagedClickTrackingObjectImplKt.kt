/*
 * Converts an EngagedClickRecord into a protobuf Struct value keyed by snake_case field names, the
 * payload EngagedClickTrackingObjectImpl passes to the ad callback.
 */
package io.bidmachine

import com.explorestack.protobuf.Struct
import com.explorestack.protobuf.Value

import io.bidmachine.rendering.model.engagedclick.EngagedClickRecord
import io.bidmachine.utils.buildValue
import io.bidmachine.utils.putNumber
import io.bidmachine.utils.putString

internal const val KEY_ENGAGED_CLICK_CONTEXT = "engaged_click_context"

private const val KEY_ACTION = "action"
private const val KEY_CREATIVE_PROFILE = "creative_profile"
private const val KEY_PROFILE_SOURCE = "profile_source"
private const val KEY_INTERACTION_DURATION_MS = "interaction_duration_ms"
private const val KEY_DIFF_SCORE = "diff_score"
private const val KEY_AMBIENT_DIFF = "ambient_diff"

internal fun EngagedClickRecord.toContextValue(): Value? {
    return try {
        val builder = Struct.newBuilder()
            .putString(KEY_ACTION, action.value)
            .putString(KEY_CREATIVE_PROFILE, creativeProfile.value)
            .putString(KEY_PROFILE_SOURCE, profileSource.value)
            .putNumber(KEY_INTERACTION_DURATION_MS, interactionDurationMs)
        // Optional scores are added only when present, so the Struct holds four to six fields.
        diffScore?.let { builder.putNumber(KEY_DIFF_SCORE, it.toDouble()) }
        ambientDiff?.let { builder.putNumber(KEY_AMBIENT_DIFF, it.toDouble()) }
        builder.buildValue()
    } catch (e: Throwable) {
        null
    }
}
