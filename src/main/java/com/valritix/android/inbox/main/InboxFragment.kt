package com.valritix.android.inbox.main

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.InboxFragmentBinding
import com.valritix.android.inbox.activity.ActivityFragment
import com.hr.models.ComposeChatRoute
import com.hr.models.InboxTab
import com.hr.navigation.NavigationModule
import com.hr.ui.inbox.ConversationsFragment
import com.hr.ui.inbox.gifts.GiftsFragment
import com.pz.life.android.R

/**
 * The screen of InboxRoute: the messages, activity and gifts tabs, opened on the route's tab. The
 * toolbar's start button toggles the messages' edit mode; the compose button starts a new chat.
 */
class InboxFragment : Fragment(R.layout.inbox_fragment) {

    private val binding by viewBinding(InboxFragmentBinding::bind)

    private val tabs = InboxTab.entries

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.inboxViewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount() = tabs.size

            override fun createFragment(position: Int): Fragment = when (tabs[position]) {
                InboxTab.Messages -> ConversationsFragment.newInstance()
                InboxTab.Activity -> ActivityFragment()
                InboxTab.Gifts -> GiftsFragment()
            }
        }
        TabLayoutMediator(binding.inboxTabLayout, binding.inboxViewPager) { tab, position ->
            tab.setText(
                when (tabs[position]) {
                    InboxTab.Messages -> org.cocos2dx.lib.R.string.messages
                    InboxTab.Activity -> org.cocos2dx.lib.R.string.inbox_activity
                    InboxTab.Gifts -> org.cocos2dx.lib.R.string.inbox_gifts
                }
            )
        }.attach()
        if (savedInstanceState == null) {
            val tab = arguments?.getSerializable(ARG_TAB) as InboxTab? ?: InboxTab.Messages
            binding.inboxViewPager.setCurrentItem(tabs.indexOf(tab), false)
        }
        binding.inboxViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // Edit mode belongs to the messages tab, so leaving it ends edit mode.
                if (tabs[position] != InboxTab.Messages) conversationsFragment()?.onEditModeFinished()
                updateToolbarButtons(true)
            }
        })
        binding.composeButton.setOnThrottledClickListener { NavigationModule.router().push(ComposeChatRoute()) }
        binding.startToolbarButton.setOnThrottledClickListener { conversationsFragment()?.onEditModeToggled() }
        updateEditMode(false)
        updateToolbarButtons(true) // the tab it opens on, which no page change announces
    }

    /** Hides the toolbar's buttons while the messages tab searches. */
    fun updateToolbarButtons(visible: Boolean) {
        binding.composeButton.isVisible = visible
        binding.startToolbarButton.isVisible = visible && tabs[binding.inboxViewPager.currentItem] == InboxTab.Messages
    }

    fun updateEditMode(editMode: Boolean) {
        binding.startToolbarButton.setText(if (editMode) org.cocos2dx.lib.R.string.done else org.cocos2dx.lib.R.string.edit)
    }

    // FragmentStateAdapter tags each page's fragment "f" and its item id, which is its position.
    private fun conversationsFragment() =
        childFragmentManager.findFragmentByTag("f${tabs.indexOf(InboxTab.Messages)}") as? ConversationsFragment

    companion object {
        private const val ARG_TAB = "tab"

        fun buildArgs(tab: InboxTab) = bundleOf(ARG_TAB to tab)
    }
}
