/*
 * Contract for shop list rows: a view type and how many spans each row fills.
 */
package com.valritix.android.featureshop.cash

interface CashShopViewModel {
    val viewType: Int
    val spanSize: Int
}
