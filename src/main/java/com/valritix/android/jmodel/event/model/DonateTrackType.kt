/*
 * Names the donate tracks: cost is 1 for DonateTrackA and DonateTrackB, and 2 for
 * DonateTrackBonus.
 */
package com.valritix.android.jmodel.event.model

import androidx.annotation.Keep

@Keep
enum class DonateTrackType {
    DonateTrackA, DonateTrackB, DonateTrackBonus;

    val cost
        get() = when (this) {
            DonateTrackA, DonateTrackB -> 1
            DonateTrackBonus -> 2
        }
}
