package com.hr.inventory

import com.hr.models.Clothing
import com.hr.models.Outfit
import com.hr.models.Pet

/**
 * Service to check and update the player's outfit.
 */

internal interface OutfitService {

    /**
     * Retrieve the user's current outfit
     * @return a list of clothes that make up the user's current outfit
     */
    suspend fun getOutfit(): List<Clothing>

    /**
     *  Change the user's current outfit
     *  @param outfit - The user's new outfit.
     *  @param pet - The pet to go with the outfit, if any.
     */
    suspend fun setOutfit(outfit: List<Clothing>, pet: Pet?): Boolean

    /**
     * Returns the resulting outfit; replaceExisting controls whether an item already worn in the
     * same slot is swapped out.
     */
    suspend fun equipItem(clothing: Clothing, outfit: List<Clothing>, replaceExisting: Boolean): Outfit
}
