/*
 * Looks up users matching a query on the Default dispatcher, picking the source by context.
 * Default uses the user bridge's autocomplete search. Conversation filters its own user list, and
 * Room filters the awaited room user list. Both filters keep names that start with the query,
 * ignoring case, so "Jo" keeps "john".
 */
package com.valritix.android.featurecommon.autocomplete

import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.UserBridge
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.rx2.await

class AutocompleteSource(private val autocompleteContext: AutocompleteContext, private val userBridge: UserBridge, private val roomBridge: RoomBridge) {
    suspend fun getUsers(query: String) = withContext(Dispatchers.Default) {
        when (autocompleteContext) {
            is Default -> userBridge.fetchAutocompleteUsers(query)
            is Conversation -> autocompleteContext.users.filter { it.name.startsWith(query, true) }
            is Room -> roomBridge.fetchRoomUsers().await().filter { it.name.startsWith(query, true) }
        }
    }
}
