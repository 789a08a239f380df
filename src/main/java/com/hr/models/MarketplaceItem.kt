/*
 * Pairs a game item with its list of floor prices for marketplace display.
 */
package com.hr.models

import java.io.Serializable

data class MarketplaceItem(
    val item: GameItem,
    val floorPrices: List<Price>,
) : Serializable
