/*
 * Response handler for an engagement request. A success tells the listener it finished and then
 * records when the campaign was viewed, both in storage and in the tracker's in-memory map; an
 * error goes to the listener wrapped in PlaytimeResponseError.
 */
package io.privonor.core.net

import io.privonor.sdk.studio.PlaytimeExecuteEngagementListener
import io.privonor.sdk.studio.PlaytimeResponseError
import io.privonor.utils.Time
import io.privonor.utils.now
import org.json.JSONObject
import java.util.HashMap

class EngagementClickListener(
    private val listener: PlaytimeExecuteEngagementListener,
    private val trackerDependencies: TrackerDependencies,
    private val campaignAppId: String) : UsageHandler() {

    override fun onSuccess(response: JSONObject) {
        listener.onFinished()
        val viewExecutionTracker = trackerDependencies.viewExecutionTracker
        val appId = campaignAppId
        // A campaign viewed recently keeps its earlier time, so the listener still finishes but
        // nothing is stored.
        if (viewExecutionTracker.isCampaignViewedRecently(appId)) {
            return
        }
        val endTime = now()
        val storageHolder = viewExecutionTracker.viewTrackingTimeHolder
        val existingViewedCampaigns = storageHolder.viewedCampaigns
        // A copy is built so the map already held by the holder is not changed in place; an
        // existing entry for the same app id is overwritten with the new time.
        val viewedCampaigns = if (existingViewedCampaigns != null) {
            HashMap(existingViewedCampaigns)
        } else {
            HashMap<String, Time>()
        }
        viewedCampaigns[appId] = endTime
        // Storage is written under "viewedCampaigns" before the in-memory map is replaced.
        storageHolder.storage
            .trySetObjectMap("viewedCampaigns", viewedCampaigns, Time::class.java)
        storageHolder.viewedCampaigns = viewedCampaigns
    }

    override fun onError(data: ResponseData) {
        listener.onError(PlaytimeResponseError(data))
    }
}
