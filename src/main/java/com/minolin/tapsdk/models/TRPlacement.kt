package com.minolin.tapsdk.models

import com.minolin.tapsdk.MinoLin
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.utils.LogUtils
import kotlinx.serialization.Serializable

/**
 * A placement as the page reports it: its tag, the offer it holds, or why it is unavailable.
 */
@Serializable
data class TRPlacement(
    val tag: String? = null,
    val error: TRError? = null,
    val offer: TROffer? = null
) {
    @Serializable
    data class TROffer(
        val surveys: List<TRSurvey>? = null
    )

    /** -1 when the placement can't be shown (its error says why). */
    val placementCode: Int get() = if (error == null) 0 else -1

    val isSurveyWallAvailable: Boolean get() = error == null && !offer?.surveys.isNullOrEmpty()

    val isEventAvailable: Boolean get() = error == null

    fun showSurveyWall(contentCallback: TRContentCallback?) = show(contentCallback, null)

    fun displayEvent(eventData: HashMap<String, Any>?) = show(null, eventData)

    private fun show(contentCallback: TRContentCallback?, eventData: HashMap<String, Any>?) {
        MinoLin.showContentForPlacement(tag ?: "", contentCallback, eventData, { LogUtils.e("TRLog", "$tag: ${it.description}") })
    }
}
