/*
 * Notification that carries an amount for each Currency, compared and hashed by that map alone.
 */
package com.hr.models

class WalletUpdateInAppNotification(
    val currency: Map<Currency, Int>,
) : InAppNotification() {

    /**
     * The id is the map's text form, so it follows the map's iteration order: equal maps filled in
     * a different order can give different ids while equals still holds.
     */
    override val id: Any get() = currency.toString()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WalletUpdateInAppNotification) return false

        if (currency != other.currency) return false

        return true
    }

    override fun hashCode(): Int {
        return currency.hashCode()
    }

    override fun toString(): String {
        return "WalletUpdateInAppNotification(currency=$currency)"
    }
}
