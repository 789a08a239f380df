/*
 * Calendar date value; month is private yet still counts in equals and hashCode.
 */
package com.valritix.android.inbox.conversations.chat

data class DateHolder(val day: Int,
                      private val month: Int,
                      val year: Int)
