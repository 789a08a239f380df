/*
 * Wraps the spectator list service as a RoomSpectatorsSource that serves spectators page by page.
 * All three methods use the one service instance, so paging state lives there.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toUser
import com.valritix.android.gluecodium.roomspectating.RoomSpectatorListService
import com.valritix.android.gluecodium.user.User
import com.hr.room.RoomSpectatorsResponse
import com.hr.room.RoomSpectatorsSource
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class RoomSpectatorsSourceImpl: RoomSpectatorsSource {
    private val service = RoomSpectatorListService()

    override suspend fun getNextPage(): RoomSpectatorsResponse {
        // Suspends until the service callback passes back a list, which may be null. The fetch
        // itself runs inside a task posted to the bridge task runner.
        val usersGluecodiumList = suspendCancellableCoroutine<List<User>?> { cont ->
            BridgeModule.cocosTaskRunner().postTask {
                service.fetchNextSpectatorsPage { users ->
                    cont.resume(users)
                }
            }
        }

        // A mapping failure is printed, recorded in Crashlytics and then rethrown, so the caller
        // still receives it. A null list from the service becomes an empty page.
        val crossPlatformUsers = try {
            usersGluecodiumList?.map { it.toUser() }
        } catch (ex: Throwable) {
            ex.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(ex)
            throw ex
        }
        return RoomSpectatorsResponse(spectators = crossPlatformUsers ?: emptyList())
    }

    override fun reset() {
        service.clear()
    }

    override fun hasMore(): Boolean = service.isNextPageAvailable
}
