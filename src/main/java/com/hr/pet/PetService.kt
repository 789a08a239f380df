package com.hr.pet

import com.hr.models.Pet
import com.hr.models.PetDescriptor
import com.hr.models.closet.PetFilter

/**
 * Ownership and filtering of pets, built from PetDescriptors.
 */
interface PetService {
    /**
     * Not suspending, so it answers without waiting on async work.
     */
    fun isPetOwned(id: String): Boolean

    /**
     * Gets the owned pets.
     */
    suspend fun getOwnedPets(): List<Pet>

    /**
     * Gets a filtered set of pets inflated from PetDescriptors
     */
    suspend fun getOwnedPetsFiltered(filter: PetFilter): List<Pet>


    /**
     * Returns null when no pet is equipped.
     */
    suspend fun getEquippedPet(): Pet?

    /**
     * Gets a descriptor of a pet by ID.
     */
    fun getPetDescriptor(id: String): PetDescriptor?
}
