/*
 * Route carrying a grab's current price and a Serializable scope value.
 */
package com.hr.models

import java.io.Serializable

data class UserGrabPriceSetupRoute(
    val currentPrice: Price,
    val scope: Serializable,
) : AppRoute(true)
