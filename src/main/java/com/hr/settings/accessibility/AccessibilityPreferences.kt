/*
 * Holds the stored light-theme flag that the accessibility view models read and write.
 */
package com.hr.settings.accessibility

interface AccessibilityPreferences {

    var isLightThemeEnabled: Boolean
}
