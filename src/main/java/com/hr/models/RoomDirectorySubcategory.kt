/*
 * Serializable subcategory holding its parent category, a string key and a display name.
 */
package com.hr.models

import java.io.Serializable

data class RoomDirectorySubcategory(
    val category: RoomDirectoryCategory,
    val key: String,
    val displayName: DisplayName
): Serializable
