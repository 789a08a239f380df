/*
 * Sealed base for inbox rows: view type, diff id, divider flag defaulting to true.
 */
package com.valritix.android.inbox.activity

sealed class ActivityViewModel {
    abstract fun getViewType(): Int
    var shouldShowDivider: Boolean = true
    abstract fun getId(): String
}
