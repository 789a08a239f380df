package com.minolin.tapsdk

import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.state.SdkState
import com.minolin.tapsdk.storage.PlacementStorage
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shows a specific survey for a given placement tag
 * @param placementTag The tag for the placement
 * @param errorListener Error callback for handling errors
 * @param contentListener Callback for content events
 * @param customParameters Custom parameters for the survey
 * @param surveyId The specific survey ID to show
 */
suspend fun showSurveyForPlacement(
    placementTag: String,
    errorListener: TRErrorCallback,
    contentListener: TRContentCallback?,
    customParameters: HashMap<String, Any?>,
    surveyId: String
) {
    if (MinoLin.sdkStateHolder.state == SdkState.initializing) MinoLin.waitWhileInitializing()
    withContext(Dispatchers.Main) {
        // Failures are reported through errorListener by the check itself, so this function adds
        // no error path of its own.
        if (MinoLin.canShowContentForPlacement(placementTag, errorListener)) {
            MinoLin.orchestrator?.apply {
                // The listeners replace any set by an earlier show call, so events from that call
                // also reach these listeners.
                contentCallback = contentListener
                showContentForPlacementErrorCallback = errorListener
                MinoLin.currentPlacement = PlacementStorage.getPlacementByTag(placementTag)
                // The survey id goes in as the second argument and is escaped the same way as the
                // tag, since it is also embedded in single quotes.
                evaluateJavascript(
                    "showSurveyForPlacement('${placementTag.escapeForJsString()}', '${surveyId.escapeForJsString()}', '${
                        MinoLin.convertToAny(
                            customParameters
                        ).toString().escapeForJsString()
                    }')"
                )
            }
        }
    }
}
