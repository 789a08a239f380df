/*
 * Performs the call that redeems a promo code and returns its typed response.
 */
package com.hr.settings.promocode

import com.hr.models.RedeemPromoCodeResponse

interface PromoCodeService {

    suspend fun redeemPromoCode(code: String): RedeemPromoCodeResponse
}
