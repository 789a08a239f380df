/*
 * Serializable value holding the IAP shop's sale items and pocket coin items. It compares by value
 * over both lists, and list equality depends on order.
 */
package com.hr.models.shop

import java.io.Serializable

class IapShop(
        private val sales: List<IapItem>,
        private val pocketCoinItems: List<IapItem>) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IapShop) return false

        if (sales != other.sales) return false
        if (pocketCoinItems != other.pocketCoinItems) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the two list hashes with multiplier 31, so equal shops always hash alike.
        var result = sales.hashCode()
        result = 31 * result + pocketCoinItems.hashCode()
        return result
    }

    override fun toString(): String {
        return "IapShop(sales=$sales, pocketCoinItems=$pocketCoinItems)"
    }
}
