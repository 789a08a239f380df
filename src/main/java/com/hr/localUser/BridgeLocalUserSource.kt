/*
 * Supplies the local user as a flow built from four concurrent bridge queries on the io
 * dispatcher, cached in a state flow. Reading localUser while the cache is empty launches a fetch
 * in the given scope. It returns the cache with nulls dropped, so collectors wait for the first
 * user. invalidate clears the cache, and the next read of localUser fetches again.
 */
package com.hr.localUser

import com.valritix.android.bridge.LocalUserBridge
import com.hr.Dispatchers
import com.hr.models.Badge
import com.hr.models.SecondsTimestamp
import com.hr.models.User
import com.hr.models.Username
import com.hr.models.UserId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch

class BridgeLocalUserSource(
    private val localUserBridge: LocalUserBridge,
    private val dispatchers: Dispatchers,
    private val scope: CoroutineScope,
) : LocalUserSource {

    private val localUserState = MutableStateFlow<User?>(null)

    override val localUser: Flow<User>
        get() {
            if (localUserState.value == null) {
                refreshLocalUser()
            }

            return localUserState.filterNotNull()
        }

    fun invalidate() {
        localUserState.value = null
    }

    private fun refreshLocalUser() {
        scope.launch(dispatchers.io) {
            // coroutineScope cancels the sibling queries when one fails, and runCatching swallows
            // the error, leaving the cache null so collectors keep waiting until a later read
            // retries.
            runCatching { coroutineScope {
                val localUserId = async { localUserBridge.getLocalUserId() }
                val localUserName = async { localUserBridge.getLocalUsername() }
                val outfit = async { localUserBridge.getOutfit() }
                val privilege = async { localUserBridge.getUserPrivilege() }
                // Only id, username, outfit and privilege come from the bridge; the other fields
                // are fixed defaults.
                localUserState.value = User(
                    id = UserId(localUserId.await()),
                    username = Username(localUserName.await()),
                    outfit = outfit.await(),
                    privilege = privilege.await(),
                    badge = Badge.None,
                    lastOnline = SecondsTimestamp(0),
                    hideOnlineStatus = false,
                    isBot = false,
                    isSpeaker = false,
                    isMuted = false,
                    isMutedLocally = false,
                )
            } }
        }
    }
}
