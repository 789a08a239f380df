/*
 * Loads the local user's friends page by page: init first waits for the local user, then
 * refreshes, and each request key is a sequential page number.
 */
package com.hr.inbox

import com.hr.localUser.LocalUserSource
import com.hr.models.User
import com.hr.users.FriendsSource
import com.dorlaren.mvi.MviPaging
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FriendsListViewModel(private val localUserSource: LocalUserSource,
                           private val friendsSource: FriendsSource)
    : MviPaging<Int, List<User>, User>() {

    private lateinit var user: User
    private var page = 0

    init {
        launch {
            // user must be set before refresh, because getItems reads it.
            user = localUserSource.localUser.first()
            refresh()
        }
    }

    override suspend fun getItems(key: Int): List<User> = try {
        friendsSource.getFriends(user.id.value, key)
    } catch (e: Throwable) {
        throw e
    }

    override suspend fun pageToItems(pageRequest: Int, responseItems: List<User>): List<User> = responseItems

    override suspend fun getRequest(requestType: MviPaging.RequestType): Int {
        // Refresh restarts at 0, and each call returns the current page and then advances, so a
        // refresh and two loads request 0, 1 and 2.
        if (requestType === MviPaging.RequestType.REFRESH) page = 0
        return page++
    }
}
