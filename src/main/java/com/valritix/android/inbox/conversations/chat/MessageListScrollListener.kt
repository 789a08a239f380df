/*
 * Connects a LinearLayoutManager list to PaginationScrollListener and hands its load checks and
 * page loads to the fragment's presenter.
 */
package com.valritix.android.inbox.conversations.chat

import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.view.PaginationScrollListener

class MessageListScrollListener(manager: LinearLayoutManager, private val fragment: ConversationFragment)
    : PaginationScrollListener(manager, 20, true) {

    /**
     * Read from the presenter on each check, so this listener holds no paging state.
     */
    override fun shouldLoadMoreItems(): Boolean = fragment.presenter.shouldLoadMoreItems()

    override fun isLoading(): Boolean = fragment.presenter.isLoading()

    override fun loadMoreItems() {
        fragment.presenter.loadMoreMessages()
    }

}
