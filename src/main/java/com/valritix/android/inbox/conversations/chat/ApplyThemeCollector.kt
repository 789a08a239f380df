/*
 * Forwards each emitted Boolean to the fragment's applyTheme, so collecting a flow drives theming.
 */
package com.valritix.android.inbox.conversations.chat

import kotlinx.coroutines.flow.FlowCollector

internal class ApplyThemeCollector(private val fragment: ConversationFragment) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        fragment.applyTheme(value)
    }
}
