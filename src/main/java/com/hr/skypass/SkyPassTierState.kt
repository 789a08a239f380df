/*
 * Tier progress states; isUnlocked is true for both Unlocked and TopUnlocked.
 */
package com.hr.skypass

enum class SkyPassTierState {
    Locked,
    Unlocked,
    TopUnlocked;

    val isUnlocked get() = this != Locked
}
