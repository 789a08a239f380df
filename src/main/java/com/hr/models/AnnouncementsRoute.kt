/*
 * Singleton route to announcements that asks to be shown full screen.
 */
package com.hr.models

object AnnouncementsRoute : AppRoute(isFullScreen = true)
