/*
 * Section header row of view type 0 whose header text is its diff id.
 */
package com.valritix.android.inbox.activity

data class ActivityHeaderViewModel(
    val headerText: String
) : ActivityViewModel() {
    override fun getViewType() = 0
    override fun getId(): String = headerText

    companion object
}
