/*
 * Two-valued Yes or No choice for room spectating.
 */
package com.hr.models.room

enum class RoomSpectatingOption {
    Yes,
    No
}
