/*
 * Pairs a pinned-activity type with its payload, which may be null.
 */
package com.valritix.android.jmodel.inbox.model

data class PinnedActivityModel(val type: PinnedActivityType, val pinnedActivityData: PinnedActivityData?)
