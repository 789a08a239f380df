/*
 * Kinds of pinned inbox activity, including a None value for no activity.
 */
package com.valritix.android.jmodel.inbox.model

enum class PinnedActivityType {
    PinnedActivity_None,
    PinnedActivity_FollowRequests,
    PinnedActivity_GrabToClaim,
    PinnedActivity_TipJarClaimable,
}
