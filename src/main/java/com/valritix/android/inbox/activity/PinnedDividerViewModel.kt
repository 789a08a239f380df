/*
 * Singleton divider row of view type 5 with a fixed id.
 */
package com.valritix.android.inbox.activity

object PinnedDividerViewModel : ActivityViewModel() {
    override fun getViewType() = 5

    override fun getId(): String = "PinnedDividerViewModel"
}
