/*
 * Route to the clothing shop that passes fullScreen through to AppRoute.
 */
package com.hr.models

data class ClothingShopRoute(val fullScreen: Boolean): AppRoute(fullScreen)
