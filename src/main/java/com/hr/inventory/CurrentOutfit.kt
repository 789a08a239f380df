package com.hr.inventory

import com.hr.models.Clothing
import com.hr.models.PetEntity

/**
 * Class to store the user's current outfit.
 */
data class CurrentOutfit(

    /** The clothes in the user's current outfit. */
    val outfit: List<Clothing> = emptyList(),

    /** The pet in the user's current outfit. */
    val petEntity: PetEntity? = null
)
