package com.hr.models

import java.io.Serializable

/**
 * The virtual-world and design actions that a furniture offers, as action type numbers.
 */
data class FurnitureAction(
    val vwActions: List<Int>,
    val designActions: List<Int>,
) : Serializable
