/*
 * Exposes DateUtils' relative "ago" text for a timestamp as a top-level function.
 */
package com.hr.extensions

import com.valritix.android.commonui.utils.DateUtils

fun getAgoText(timestamp: Long) = DateUtils.asAgo(timestamp)
