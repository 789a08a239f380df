/*
 * Singleton route to light theme settings; it carries no arguments.
 */
package com.hr.models

data object LightThemeSettingsRoute : AppRoute()
