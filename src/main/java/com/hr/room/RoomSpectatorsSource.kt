/*
 * Spectator paging: getNextPage yields pages, and hasMore reports whether more remain.
 */
package com.hr.room

interface RoomSpectatorsSource {
    suspend fun getNextPage(): RoomSpectatorsResponse

    fun hasMore(): Boolean
    fun reset()
}
