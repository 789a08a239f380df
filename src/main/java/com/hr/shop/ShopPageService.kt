/*
 * Suspending contract that loads a single shop page by its id.
 */
package com.hr.shop

import com.hr.models.shop.ShopPage

interface ShopPageService {
    suspend fun fetchShopPage(pageId: String): ShopPage
}
