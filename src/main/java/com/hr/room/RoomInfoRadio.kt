/*
 * Drawer item bundling background music with muted, radio-enabled and can-edit flags, under a
 * fixed id with view type 6.
 */
package com.hr.room

import com.hr.models.BackgroundMusic

data class RoomInfoRadio(
    val roomInfoMusic: BackgroundMusic,
    val muted: Boolean,
    val radioEnabled: Boolean,
    val canEdit: Boolean
) : RoomInfoDrawerDisplayItem {
    override val id: String get() = "radio_info"
    override fun viewType(): Int = 6

    companion object
}
