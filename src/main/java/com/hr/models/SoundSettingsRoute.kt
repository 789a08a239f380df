/*
 * Singleton AppRoute built with the default constructor instead of passing true.
 */
package com.hr.models

object SoundSettingsRoute : AppRoute()
