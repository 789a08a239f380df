/*
 * Promo-code redemption outcome, with a success payload that may be null; nothing here ties its
 * presence to the result.
 */
package com.hr.models

data class RedeemPromoCodeResponse internal constructor(
    val result: RedeemPromoCodeResult,
    val success: RedeemPromoCodeSuccess?,
)
