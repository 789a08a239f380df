/*
 * Wraps an emote with lock and selection flags and is unselected by default.
 */
package com.valritix.android.featurecommon.emotes

import com.hr.models.Emote

data class EmoteDisplayItem(
    val emote: Emote,
    val isLocked: Boolean,
    val isSelected: Boolean = false
)
