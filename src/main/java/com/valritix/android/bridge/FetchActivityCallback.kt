/*
 * Decodes one page of activities plus pinned activities, mapping each entry through the bridge's
 * model mapper and emitting both lists as one FetchActivitiesResult.
 */
package com.valritix.android.bridge

import com.valritix.android.bridge.result.FetchActivitiesResult
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.PinnedActivityModel
import fbs.networking.socket.user.GetActivitiesResponseV2
import fbs.networking.socket.user.ServerContent
import io.reactivex.SingleEmitter
import java.nio.ByteBuffer

class FetchActivityCallback(
    private val emitter: SingleEmitter<FetchActivitiesResult>,
    private val bridge: InboxBridge
) : WebSocketCallback {

    override fun onSuccess(data: ByteArray) {
        val root = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
        val fetch: GetActivitiesResponseV2 = root.content(GetActivitiesResponseV2()) as GetActivitiesResponseV2

        // toSet().toList() drops activities that are equal while keeping first-seen order.
        val mapped = (0 until fetch.activitiesLength())
            .map { bridge.modelMapper.mapActivity(fetch.activities(it)) }
            .toSet()
            .toList()
        // Sorted newest timestamp first; ties fall back to position in the deduplicated list, so
        // equal timestamps keep arrival order and are not merged by the sorted set. Example:
        // timestamps [5, 9, 5] give 9, then the first 5, then the second 5.
        val activities = mapped
            .toSortedSet { o1, o2 ->
                (o2?.timestamp()?.compareTo(o1?.timestamp() ?: 0L) ?: 0).takeIf { it != 0 }
                    ?: mapped.indexOf(o1).compareTo(mapped.indexOf(o2))
            }

        val pinnedActivities = mutableListOf<PinnedActivityModel>()
        for (i in 0 until fetch.pinnedActivitiesLength()) {
            // mapPinnedActivity can return null; those entries are skipped, so the pinned list can
            // be shorter than the server's.
            val activity = bridge.modelMapper.mapPinnedActivity(fetch.pinnedActivities(i))
            if (activity != null) {
                pinnedActivities.add(activity)
            }
        }

        emitter.onSuccess(
            FetchActivitiesResult(activities, pinnedActivities)
        )
    }

    override fun onFailure(message: String) {
        emitter.tryOnError(RuntimeException(message))
    }
}
