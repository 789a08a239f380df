/*
 * Singleton app route that passes isFullScreen as true to AppRoute.
 */
package com.hr.models

object DesignModeRoute : AppRoute(isFullScreen = true)
