/*
 * Defines three named image display modes that carry no data or behavior.
 */
package com.valritix.android.featurecommon

enum class GameItemImageMode {
    Regular,
    Small,
    Multiple
}
