/*
 * Pairs a user with the total amount they have tipped, as a Price.
 */
package com.hr.models

data class TipJarTopTipper (
    val user: User,
    val tippedTotal: Price
)
