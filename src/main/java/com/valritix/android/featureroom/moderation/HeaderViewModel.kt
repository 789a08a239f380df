/*
 * A row model that holds a header's text and reports the fixed view type 4.
 */
package com.valritix.android.featureroom.moderation

data class HeaderViewModel(
    val headerText : String
) : BaseRoomModerationViewModel {
    override val viewType: Int
        get() = 4

    companion object
}
