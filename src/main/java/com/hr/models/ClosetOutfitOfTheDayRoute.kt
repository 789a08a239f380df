/*
 * Route carrying an outfit-of-the-day entry, always passing true to AppRoute.
 */
package com.hr.models

import com.hr.models.quest.OutfitOfTheDay

data class ClosetOutfitOfTheDayRoute(val outfitOfTheDay: OutfitOfTheDay) : AppRoute(true)
