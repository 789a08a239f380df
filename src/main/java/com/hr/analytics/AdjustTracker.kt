/*
 * Contract for reporting a user's first purchase, implemented by AdjustAnalytics.
 */
package com.hr.analytics

interface AdjustTracker {
    fun logFirstPurchase()
}
