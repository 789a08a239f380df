/*
 * Singleton route to accessibility settings, keeping AppRoute's default non-full-screen flag.
 */
package com.hr.models

object AccessibilitySettingsRoute : AppRoute()
