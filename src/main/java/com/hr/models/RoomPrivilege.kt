/*
 * Which room roles one user holds; each of the three flags is set independently.
 */
package com.hr.models

import java.io.Serializable

data class RoomPrivilege(
    val user: User,
    val isDesigner: Boolean,
    val isModerator: Boolean,
    val isOwner: Boolean
) : Serializable
