/*
 * Singleton closet route that always passes true to AppRoute.
 */
package com.hr.models

object ClosetRoute : AppRoute(true)
