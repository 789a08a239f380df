/*
 * Holds the currently focused Content as view-model state, starting with no content. Each
 * SetFocusedContent input replaces that state.
 */
package com.hr.feed

import com.hr.models.Content
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class FocusedContentViewModel : Mvi<FocusedContentViewModel.Input, FocusedContentViewModel.FocusedContent>(FocusedContent()) {

    /**
     * Returns whatever input reports for the wrapped content; null is passed through to clear
     * focus.
     */
    fun setFocusedContent(content: Content?): Boolean {
        return input(Input.SetFocusedContent(content))
    }

    /**
     * Each input maps to a one-item flow holding exactly the new content.
     */
    override fun handleInput(input: Input): Flow<FocusedContent> {
        return when (input) {
            is Input.SetFocusedContent -> flowOf(FocusedContent(input.content))
        }
    }

    data class FocusedContent(val content: Content? = null)

    sealed class Input {
        data class SetFocusedContent(val content: Content?) : Input()
    }
}
