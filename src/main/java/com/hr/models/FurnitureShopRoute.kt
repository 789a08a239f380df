package com.hr.models

/**
 * Route to the furniture shop; fullScreen is passed on to AppRoute.
 */
data class FurnitureShopRoute(val fullScreen: Boolean): AppRoute(fullScreen)
