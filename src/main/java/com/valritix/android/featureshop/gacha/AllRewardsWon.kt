package com.valritix.android.featureshop.gacha

import com.hr.models.shop.Gacha

/** Every reward of the gacha is among its won items (by id). */
internal fun Gacha.areAllRewardsWon() = rewards.all { it.id?.value in itemsWon }
