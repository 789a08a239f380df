/*
 * Where a sale popup was opened; IapSaleSource adds SalesTab and Other.
 */
package com.hr.models.analytics

enum class IapSalePopupSource {
    AutoPopup,
    HudHead,
    DeepLink,
    Push;
}
