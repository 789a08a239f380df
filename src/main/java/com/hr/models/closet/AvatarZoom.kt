/*
 * Four zoom targets for the avatar view, Default first.
 */
package com.hr.models.closet

enum class AvatarZoom {
    Default,
    Skin,
    Face,
    Hair
}
