/*
 * Mutable flags noting whether the today, this-week and older headers were added.
 */
package com.valritix.android.inbox.activity

class DateHeaderCheckHolder(
    var todayAdded: Boolean,
    var thisWeekAdded: Boolean,
    var olderAdded: Boolean
)
