/*
 * Declares suspending operations that fetch an optional OutfitOfTheDay and submit an
 * OutfitOfTheDaySubmission, returning a Boolean.
 */
package com.hr.quest

import com.hr.models.quest.OutfitOfTheDay
import com.hr.models.quest.OutfitOfTheDaySubmission

interface OutfitOfTheDayService {
    suspend fun fetchOutfitOfTheDay(today: Boolean): OutfitOfTheDay?
    suspend fun submitOutfitOfTheDay(submission: OutfitOfTheDaySubmission): Boolean
}
