/*
 * Route holding a hint flag; its fullScreen flag is passed straight to AppRoute.
 */
package com.hr.models

data class GrabList(val showHint: Boolean, val fullScreen: Boolean) : AppRoute(fullScreen)
