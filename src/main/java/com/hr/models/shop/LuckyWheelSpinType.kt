/*
 * Distinguishes the two lucky wheel spin kinds: FreeSpin and AdSpin.
 */
package com.hr.models.shop

enum class LuckyWheelSpinType {
    FreeSpin,
    AdSpin,
}
