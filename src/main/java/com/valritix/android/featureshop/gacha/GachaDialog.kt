package com.valritix.android.featureshop.gacha

import com.hr.models.Currency
import com.hr.models.shop.gacha.GachaSpinType

/**
 * Grab and PromoTokens get dedicated spin types; every other currency counts as a paid spin.
 */
internal fun Currency.toSpinType(): GachaSpinType {
    return when (this) {
        Currency.Grab -> GachaSpinType.GachaToken
        Currency.PromoTokens -> GachaSpinType.PromoToken
        else -> GachaSpinType.Paid
    }
}
