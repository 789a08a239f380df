/*
 * Turns cents into a grouped two-decimal amount, so 123456 gives "1,234.56".
 */
package com.valritix.android.commonui.utils

object TextUtils {
    fun formatUsdBalance(cents: Int): String {
        val dollars = cents.toDouble() / 100
        return String.format("%,.2f", dollars)
    }
}
