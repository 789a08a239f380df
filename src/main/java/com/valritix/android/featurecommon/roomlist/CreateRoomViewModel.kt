package com.valritix.android.featurecommon.roomlist

/**
 * A single shared instance, so the list can hold it more than once.
 */
object CreateRoomViewModel : BaseRoomInfoViewModel {
    // View type of the create-new-room item
    override val viewType: Int
        get() = 2
}
