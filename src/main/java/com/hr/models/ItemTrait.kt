/*
 * A named item trait with its rarity, Java-serializable.
 */
package com.hr.models

import java.io.Serializable

data class ItemTrait(
    val name: String,
    val rarity: Rarity,
): Serializable
