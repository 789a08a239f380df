/*
 * Route to the shop for one item collection; passes true to AppRoute.
 */
package com.hr.models

data class ItemCollectionIdShopRoute(val collectionId: String): AppRoute(true)
