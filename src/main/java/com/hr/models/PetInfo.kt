/*
 * Serializable pet stack id, name and outfit; its data-class toString forms part of PetEntity's
 * selection key.
 */
package com.hr.models

import java.io.Serializable

data class PetInfo(
    val stackId: String,
    val name: String,
    val outfit: Outfit
) : Serializable
