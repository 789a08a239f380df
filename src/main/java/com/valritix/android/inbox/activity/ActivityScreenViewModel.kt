/*
 * Screen state holding the row list, whether the oldest page was fetched, and the header flags.
 */
package com.valritix.android.inbox.activity

import java.util.ArrayList

data class ActivityScreenViewModel(
    var activities: MutableList<ActivityViewModel>,
    var fetchedOldestActivity: Boolean,
    val dateHeaderCheckHolder: DateHeaderCheckHolder
) {
    companion object {
        /**
         * One shared instance with a mutable list and holder, so mutating them changes EMPTY
         * itself.
         */
        val EMPTY: ActivityScreenViewModel =
            ActivityScreenViewModel(ArrayList(), false, DateHeaderCheckHolder(false, false, false))
    }
}
