/*
 * Turns a reward's premium flag, purchase, collection and unlock status into one display state;
 * premium rewards must be purchased before anything else counts.
 */
package com.hr.skypass

enum class SkyPassRewardState {
    PremiumPaylocked,
    PremiumLocked,
    PremiumCollected,
    Locked,
    Unlocked,
    Collected;

    companion object {
        fun create(
            premium: Boolean,
            premiumPurchased: Boolean,
            collected: Boolean,
            unlocked: Boolean
        ) =
            if (premium) {
                when {
                    // Collection is checked before unlock, so a collected reward never shows as
                    // Unlocked, and an unlocked premium reward reuses the plain Unlocked value.
                    !premiumPurchased -> PremiumPaylocked
                    collected -> PremiumCollected
                    unlocked -> Unlocked
                    else -> PremiumLocked
                }
            } else {
                when {
                    collected -> Collected
                    unlocked -> Unlocked
                    else -> Locked
                }
            }
    }
}
