/*
 * Gives the two directory features: none or voice.
 */
package com.hr.models

enum class RoomDirectoryFeature {
    None,
    Voice
}
