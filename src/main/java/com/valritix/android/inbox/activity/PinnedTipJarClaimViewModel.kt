/*
 * Pinned tip-jar claim row of view type 7, identified by both ids, e.g. tip jar "a" and furniture
 * "b" give "a-b".
 */
package com.valritix.android.inbox.activity

import com.valritix.android.jmodel.inbox.model.PinnedActivityTipJarClaimModel

data class PinnedTipJarClaimViewModel(val tipJarClaimModel: PinnedActivityTipJarClaimModel) :
    ActivityViewModel() {
    override fun getViewType() = 7
    override fun getId(): String = "${tipJarClaimModel.tipJarId}-${tipJarClaimModel.furnitureId}"

    companion object
}
