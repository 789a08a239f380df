/*
 * Lists the sale limits: None, LimitedStock, or LimitedTime.
 */
package com.hr.models.shop

enum class LimitedSaleType {
    None,
    LimitedStock,
    LimitedTime,
}
