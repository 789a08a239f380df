/*
 * Pairs an item id with its Float boost value.
 */
package com.hr.models

data class ItemBoost(val itemId: String, val boost: Float)
