/*
 * Records one grab spin: the spinner, its cost, the items won and when it happened.
 */
package com.hr.models

data class UserGrabSpinRecord(
    val id: Identifier,
    val grabId: Identifier,
    val user: User,
    val cost: Price,
    val itemsWon: List<GameItem>,
    val spunAt: Long,
)
