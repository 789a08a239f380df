/*
 * Exposes CurrentOutfitRepository through a Shank scoped provider whose factory calls the
 * no-argument constructor.
 */
package com.valritix.android.featureavatarinventory.inventory

import com.hr.inventory.CurrentOutfitRepository
import life.shank.ScopedProvider0
import life.shank.scoped

/**
 * Provides one [CurrentOutfitRepository] per scope.
 */
object CurrentOutfitModule {
    val currentOutfitRepository: ScopedProvider0<CurrentOutfitRepository> = scoped { CurrentOutfitRepository() }
}
