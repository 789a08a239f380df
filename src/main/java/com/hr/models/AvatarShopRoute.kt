/*
 * Route to the avatar shop that passes its fullScreen flag on to AppRoute.
 */
package com.hr.models

data class AvatarShopRoute(private val fullScreen: Boolean) : AppRoute(fullScreen)
