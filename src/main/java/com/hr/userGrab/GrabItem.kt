package com.hr.userGrab

import com.hr.models.ShoppableGameItem
import java.util.UUID

/**
 * An item entry shown in grab setup; gets a random id when none is given.
 */
data class GrabItem(
    val item: ShoppableGameItem,
    val isEditable: Boolean,
    val id: UUID = UUID.randomUUID()
) : GrabSetupDisplayItem()
