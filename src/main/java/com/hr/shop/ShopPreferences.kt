/*
 * Keys a purchase timestamp to each limited collection item; reads may return null.
 */
package com.hr.shop

import com.hr.models.CollectionItem
import com.hr.models.Timestamp

interface ShopPreferences {
    fun setLimitedCollectionItemPurchaseTimestamp(item: CollectionItem, value: Timestamp)
    fun getLimitedCollectionItemPurchaseTimestamp(item: CollectionItem): Timestamp?
}
