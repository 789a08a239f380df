/*
 * Listens to the Giphy dialog and sends the chosen GIF through the fragment's presenter; search
 * terms and dismissals are ignored.
 */
package com.valritix.android.inbox.conversations.chat

import com.giphy.sdk.core.models.Media
import com.giphy.sdk.ui.GPHContentType
import com.giphy.sdk.ui.views.GiphyDialogFragment

internal class GifSelectionHandler(private val fragment: ConversationFragment) : GiphyDialogFragment.GifSelectionListener {

    override fun didSearchTerm(term: String) {
    }

    override fun onDismissed(selectedContentType: GPHContentType) {
    }

    override fun onGifSelected(media: Media, query: String?, selectedContentType: GPHContentType) {
        // The query and content type are not passed on.
        fragment.presenter.sendGifMessage(media)
    }
}
