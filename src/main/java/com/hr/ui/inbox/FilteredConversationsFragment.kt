package com.hr.ui.inbox

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.FilteredConversationsFragmentBinding
import com.hr.models.ConversationsFilter
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import life.shank.android.AutoScoped

/**
 * The screen of FilteredConversationsRoute: the conversations of one filter, such as the message
 * requests that the inbox's unjoined button opens.
 */
class FilteredConversationsFragment : Fragment(R.layout.filtered_conversations_fragment), AutoScoped {

    private val binding by viewBinding(FilteredConversationsFragmentBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val filter = requireArguments().getSerializable(ARG_FILTER) as ConversationsFilter
        binding.titleTextView.setText(
            when (filter) {
                ConversationsFilter.Joined -> org.cocos2dx.lib.R.string.messages
                ConversationsFilter.Unjoined -> org.cocos2dx.lib.R.string.requests
                ConversationsFilter.Trades -> org.cocos2dx.lib.R.string.trades
                ConversationsFilter.Groups -> org.cocos2dx.lib.R.string.group_chats
            }
        )
        binding.backButton.setOnThrottledClickListener { NavigationModule.router().pop() }
        binding.filteredConversationsListView.initialize(filter)
    }

    companion object {
        private const val ARG_FILTER = "conversationsFilter"

        fun buildArgs(filter: ConversationsFilter) = bundleOf(ARG_FILTER to filter)
    }
}
