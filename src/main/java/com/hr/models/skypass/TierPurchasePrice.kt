/*
 * Serializable pair of gold and star amounts that make up a tier price.
 */
package com.hr.models.skypass

import java.io.Serializable

data class TierPurchasePrice(
        val gold: Int,

        val stars: Int
) : Serializable
