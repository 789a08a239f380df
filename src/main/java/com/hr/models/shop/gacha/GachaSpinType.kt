/*
 * Enumerates the five gacha spin types, from Paid through Ad.
 */
package com.hr.models.shop.gacha

enum class GachaSpinType {
    Paid,
    Free,
    GachaToken,
    PromoToken,
    Ad,
}
