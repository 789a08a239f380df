/*
 * Holds a system chat line's text and timestamp, shown as item view type 0.
 */
package com.valritix.android.featureroom.roomchat

data class SystemMessageViewModel(
    val message: String,
    val timestamp: Long
) : ChatMessageViewModel {

    override val itemViewType = 0

    companion object
}
