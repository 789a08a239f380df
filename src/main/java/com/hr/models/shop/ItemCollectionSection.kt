/*
 * A collection section grouping offers, with optional description and icon, plus a crew flag.
 */
package com.hr.models.shop

import com.hr.models.UrlImage

import java.io.Serializable

data class ItemCollectionSection(
    val description: String?,
    val offers: List<ItemCollectionOffer>,
    val icon: UrlImage?,
    private val forCrew: Boolean
) : Serializable
