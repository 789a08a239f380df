package com.hr.models.shop

/**
 * The Lottie file under assets/ui-animations that each currency animation plays.
 */
enum class CurrencyAnimation(val fileName: String) {
    SpendSingle("Currency_Spend_Single.json"),
    SpendMultiple("Currency_Spend_Multiple.json"),
    Redeem("Currency_Redeem.json"),
}
