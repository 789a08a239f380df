/*
 * History list rows: a single spin record, or a header holding a Long date.
 */
package com.hr.userGrab.history

import com.hr.models.UserGrabSpinRecord

sealed class UserGrabHistoryDisplayItem {
    data class HistoryItem(val history: UserGrabSpinRecord) : UserGrabHistoryDisplayItem()
    data class HeaderItem(val date: Long) : UserGrabHistoryDisplayItem()
}
