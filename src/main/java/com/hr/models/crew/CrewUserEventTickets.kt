/*
 * Serializable record of a user's ticket count, with a private order number.
 */
package com.hr.models.crew

import com.hr.models.User

import java.io.Serializable

data class CrewUserEventTickets(
    private val orderNumber: Int,
    val user: User,
    val tickets: Long,
) : Serializable
