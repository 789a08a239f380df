/*
 * Route carrying rarity–probability pairs and a Serializable scope value for grab setup.
 */
package com.hr.models

import java.io.Serializable

data class UserGrabRaritySetupRoute(
    val rarities: List<RarityProbabilityPair>,
    val scope: Serializable,
) : AppRoute(true)
