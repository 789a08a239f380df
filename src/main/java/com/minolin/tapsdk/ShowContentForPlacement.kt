package com.minolin.tapsdk

import android.app.Activity
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.state.SdkState
import com.minolin.tapsdk.storage.PlacementStorage
import java.lang.ref.WeakReference
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Escapes a value so it can be embedded inside a single-quoted JavaScript string literal.
 */
internal fun String.escapeForJsString(): String =
    replace("\\", "\\\\")
        .replace("'", "\\'")
        .replace("\n", "\\n")
        .replace("\r", "\\r")

/**
 * Shows content for a given placement tag
 * @param placementTag The tag for the placement
 * @param errorCallback Error callback for handling errors
 * @param contentCallback Callback for content events
 * @param optionalParentActivity Optional parent activity for the content
 * @param customParameters Custom parameters for the content
 */
suspend fun showContentForPlacement(
    placementTag: String,
    errorCallback: TRErrorCallback,
    contentCallback: TRContentCallback?,
    optionalParentActivity: Activity?,
    customParameters: HashMap<String, Any?>
) {
    // Waits for initialization to finish first, so the placement check below sees the final SDK
    // state instead of rejecting a call made during startup.
    if (MinoLin.sdkStateHolder.state == SdkState.initializing) MinoLin.waitWhileInitializing()
    withContext(Dispatchers.Main) {
        if (MinoLin.canShowContentForPlacement(placementTag, errorCallback)) {
            // When there is no orchestrator nothing happens, and neither callback is invoked.
            MinoLin.orchestrator?.apply {
                this.contentCallback = contentCallback
                showContentForPlacementErrorCallback = errorCallback
                // A null activity clears any earlier reference rather than keeping it; the weak
                // reference lets the activity be collected while content is shown.
                MinoLin.activityWeakReference = optionalParentActivity?.let { WeakReference(it) }
                MinoLin.currentPlacement = PlacementStorage.getPlacementByTag(placementTag)
                // Both arguments are escaped and wrapped in single quotes, so a quote, backslash
                // or newline in the tag or parameters cannot end the JavaScript string early.
                evaluateJavascript(
                    "showContentForPlacement('${placementTag.escapeForJsString()}', '${
                        MinoLin.convertToAny(customParameters).toString().escapeForJsString()
                    }')"
                )
            }
        }
    }
}
