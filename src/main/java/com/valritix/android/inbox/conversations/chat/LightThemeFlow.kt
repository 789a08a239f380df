/*
 * Emits the light-theme accessibility preference once, read at collection time, then completes.
 */
package com.valritix.android.inbox.conversations.chat

import com.hr.ui.settings.accessibility.AccessibilityModule
import kotlinx.coroutines.flow.flow

internal fun lightThemeFlow() = flow {
    emit(AccessibilityModule.accessibilityPreferences().isLightThemeEnabled)
}
