/*
 * Declares a yes/no check for whether a shop feature is enabled.
 */
package com.hr.feature

import com.hr.models.feature.ShopFeature

interface FeatureService {
    fun isFeatureEnabled(feature: ShopFeature): Boolean
}
