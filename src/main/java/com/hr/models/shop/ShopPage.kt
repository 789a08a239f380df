/*
 * Holds a page's links; the private pageId still counts in equality and toString.
 */
package com.hr.models.shop

import com.hr.models.ShopPageLink

import java.io.Serializable

data class ShopPage(
    private val pageId: String,
    val links: List<ShopPageLink>,
) : Serializable
