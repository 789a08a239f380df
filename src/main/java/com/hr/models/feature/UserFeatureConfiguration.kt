/*
 * Holds the lists of locked features and locked game items as one data value.
 */
package com.hr.models.feature

import com.hr.models.GameItem
import com.hr.models.LockedFeature

data class UserFeatureConfiguration (
    val lockedFeatures: List<LockedFeature>,
    val lockedItems: List<GameItem>,
)
