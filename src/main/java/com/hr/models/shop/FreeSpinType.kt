/*
 * Ways a gacha spin can be paid for, each with the label reported to analytics.
 */
package com.hr.models.shop

enum class FreeSpinType {
    None,
    GachFreeSpin,
    GachaToken,
    PromoToken,
    AdSpin,
    ;

    fun analyticsName(): String {
        return when (this) {
            // A spin with no free source is reported as paid.
            None -> "paid"
            GachFreeSpin -> "GachaFreeSpin"
            GachaToken -> "GachaTokens"
            PromoToken -> "PromoTokens"
            AdSpin -> "AdSpin"
        }
    }
}
