/*
 * Identifies a room by its type plus three optional naming fields, and is Serializable.
 */
package com.hr.models

import java.io.Serializable

data class RoomAddress(
    val type: RoomType,
    val identifier: Identifier?,
    val codename: Codename?,
    val displayName: DisplayName?
): Serializable
