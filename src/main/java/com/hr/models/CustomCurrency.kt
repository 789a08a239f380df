package com.hr.models

import java.io.Serializable

/**
 * Holds an integer amount of one custom currency, keyed by its string id.
 */
data class CustomCurrency(
    val id: String,
    val amount: Int,
) : Serializable
