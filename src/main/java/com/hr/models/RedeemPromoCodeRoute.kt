/*
 * Singleton full-screen route for entering a promo code.
 */
package com.hr.models

object RedeemPromoCodeRoute: AppRoute(
    isFullScreen = true,
)
