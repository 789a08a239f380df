/*
 * Money value pairing an integer amount with a currency and an optional custom currency id,
 * serializable so it can be passed as a whole; an amount of zero counts as free.
 */
package com.hr.models

import java.io.Serializable

data class Price(
    val amount: Int,
    val currency: Currency,
    val customCurrencyId: String? = null,
) : Serializable {
    val isFree get() = amount == 0

    /**
     * Returns a copy with only the amount scaled, so currency and custom id carry over; for
     * example amount 50 times 3 gives 150, and an Int product that overflows wraps silently.
     */
    fun multiply(factor: Int) =
        copy(amount = amount * factor)
}
