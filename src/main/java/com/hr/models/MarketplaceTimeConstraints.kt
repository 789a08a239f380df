/*
 * Start and end dates for a marketplace window; equality compares both Date values.
 */
package com.hr.models

import java.io.Serializable
import java.util.Date

data class MarketplaceTimeConstraints(val startsAt: Date, val endsAt: Date) : Serializable
