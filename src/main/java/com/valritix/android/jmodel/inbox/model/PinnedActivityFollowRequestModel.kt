/*
 * Pinned-activity payload holding only a count of follow requests.
 */
package com.valritix.android.jmodel.inbox.model

data class PinnedActivityFollowRequestModel(val count: Int): PinnedActivityData
