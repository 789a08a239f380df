package com.valritix.android.featurecommon.roomlist

/**
 * A single shared instance, shown when there are no rooms.
 */
object EmptyStateViewModel : BaseRoomInfoViewModel {
    // View type of the empty-state item
    override val viewType: Int
        get() = 3
}
