package com.valritix.android.jmodel.shop.model

import androidx.annotation.Keep

/**
 * Declared in wire order: the ordinal is the category number the server sends.
 */
@Keep
enum class ShopPageLinkModelCategory {
    ShopPageLinkCategory_Gacha,
    ShopPageLinkCategory_ItemCollection,
}
