/*
 * Possible outcomes when a promo code is redeemed.
 */
package com.hr.models

enum class RedeemPromoCodeResult {
    Success, AlreadyRedeemed, Expired, NotEligible, Failed
}
