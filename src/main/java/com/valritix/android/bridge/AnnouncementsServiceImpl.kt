/*
 * Fetches announcements from the native announcement service and maps them into app models. The
 * fetch is posted as a task on the Cocos task runner. The coroutine suspends until the native
 * callback resumes it with a list that may be null.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toAnnouncement
import com.valritix.android.gluecodium.announcements.AnnouncementService
import com.valritix.android.gluecodium.announcements.Announcement as GltfAnnouncement
import com.hr.announcements.AnnouncementsService
import com.hr.models.announcements.Announcement
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class AnnouncementsServiceImpl(
    private val announcementService: AnnouncementService
) : AnnouncementsService {

    override suspend fun getAnnouncements(): List<Announcement> {
        // Cancelling the coroutine doesn't cancel the posted fetch; a callback arriving after
        // cancellation has its resume ignored.
        val announcements = suspendCancellableCoroutine<List<GltfAnnouncement>?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                announcementService.fetchAnnouncementList { announcementList ->
                    continuation.resume(announcementList)
                }
            }
        }
        // Only mapping failures are reported; the list is empty when the native side returns none
        return try {
            // A null list becomes empty, and one item that fails to map fails the whole call.
            announcements?.map { it.toAnnouncement() } ?: listOf()
        } catch (t: Throwable) {
            t.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(t)
            // The error is rethrown after logging, so callers still see the mapping failure.
            throw t
        }
    }
}
