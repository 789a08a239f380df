/*
 * Pages through a room's banned users, asking the room service for one numbered page per load and
 * treating a null result as an empty list.
 */
package com.hr.room

import com.hr.models.User
import com.dorlaren.mvi.MviPaging

class BannedUsersListViewModel(
  private val roomService: RoomService
) : MviPaging<Int, List<User>, User>() {

  private var page: Int = 0

  init {
    refresh()
  }

  override suspend fun getRequest(type: RequestType): Int {
    if (type == RequestType.REFRESH)
      page = 0
    // Post-increment returns the current page and then advances it, so after a refresh the request
    // is 0 and the next load asks for 1.
    return page++
  }

  override suspend fun getItems(pageRequest: Int): List<User> =
      roomService.getBannedUsers(pageRequest).orEmpty()

  override suspend fun pageToItems(pageRequest: Int, items: List<User>): List<User> = items
}
