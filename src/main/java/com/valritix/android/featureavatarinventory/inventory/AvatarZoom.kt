/*
 * Enumerates four zoom values: Default, Skin, Face and Hair.
 */
package com.valritix.android.featureavatarinventory.inventory

enum class AvatarZoom {
    Default,
    Skin,
    Face,
    Hair
}
