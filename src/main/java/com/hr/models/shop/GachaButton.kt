/*
 * Serializable value holding a gacha button's spin count, optional price and button type.
 */
package com.hr.models.shop

import com.hr.models.Price

import java.io.Serializable

data class GachaButton(val spins: Int, val price: Price?, val type: GachaButtonType) : Serializable
