/*
 * Sources of an IAP sale impression, each with an integer value.
 */
package com.hr.models

enum class IapSaleImpressionSource(val value: Int) {
    NONE(0),
    CashShop(1),
    HudHead(2),
}
