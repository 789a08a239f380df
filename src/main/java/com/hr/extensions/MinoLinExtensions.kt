/*
 * Shows an interstitial event or a survey wall from the MinoLin SDK. Both functions go through
 * getPlacement, which initialises the single named placement and runs the action in its callback.
 * Each action runs inside runCatching. Failures other than cancellation are reported to
 * Crashlytics and printed, so callers never see them.
 */
package com.hr.extensions

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.minolin.tapsdk.models.TRPlacement
import com.minolin.tapsdk.MinoLin

import java.util.concurrent.CancellationException

private const val minoLinPlacementName = "YOUR_MINOLIN_PLACEMENT_ID"

fun MinoLin.displayInterstitialIfAvailable() {
    getPlacement(this) { placement ->
        kotlin.runCatching {
            if (placement.isEventAvailable) {
                placement.displayEvent(null)
            }
        }.onFailure {
            // Cancellations are treated as normal and are not reported.
            if (it !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }
}

/**
 * onError runs when the placement code is -1 or no survey wall is available. It does not run when
 * showing the wall throws, because that exception is only recorded.
 */
fun MinoLin.showSurveyWall(onError: () -> Unit) {
    getPlacement(this) { placement ->
        kotlin.runCatching {
            if (placement.placementCode == -1) {
                onError()
            } else {
                if (placement.isSurveyWallAvailable) {
                    placement.showSurveyWall(null)
                } else {
                    onError()
                }
            }
        }.onFailure {
            if (it !is CancellationException) {
                FirebaseCrashlytics.getInstance().recordException(it)
                it.printStackTrace()
            }
        }
    }
}

/**
 * Every call starts a fresh initPlacement for the same placement name and forwards the placement
 * to the caller's action.
 */
private fun getPlacement(minoLin: MinoLin, function: (TRPlacement) -> Unit) {
    minoLin.initPlacement(minoLinPlacementName) { placement ->
        function(placement)
    }
}
