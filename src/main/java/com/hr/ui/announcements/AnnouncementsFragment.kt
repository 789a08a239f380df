package com.hr.ui.announcements

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.adapter.BaseAdapter
import com.valritix.android.commonui.adapter.SimpleViewHolder
import com.valritix.android.commonui.extensions.inflate
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.AnnouncementViewHolderBinding
import com.valritix.android.databinding.AnnouncementsFragmentBinding
import com.valritix.android.featurecommon.extensions.load
import com.hr.announcements.AnnouncementsViewModel
import com.hr.models.FeedPostRoute
import com.hr.models.UrlImage
import com.hr.models.UserDesignContestRoute
import com.hr.models.announcements.Announcement
import com.hr.models.announcements.AnnouncementType
import com.hr.navigation.NavigationModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped

/**
 * The announcements opened from the feed's announcements bar, newest first as the service lists
 * them; a post or contest announcement opens what it announces.
 */
class AnnouncementsFragment : Fragment(R.layout.announcements_fragment), AutoScoped {

    private val adapter = object : BaseAdapter<Announcement, SimpleViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            SimpleViewHolder(parent.inflate(R.layout.announcement_view_holder))

        override fun onBindViewHolder(item: Announcement, holder: SimpleViewHolder, position: Int) {
            val binding = AnnouncementViewHolderBinding.bind(holder.itemView)
            binding.title.text = item.title
            binding.date.text = DateUtils.formatMonthAndDay(item.date.time)
            binding.badgeContainer.isVisible = item.isUnread
            (binding.badge as? AnnouncementBadge)?.setup(item.type) ?: run { binding.badge.text = item.type.name }
            binding.image.load(UrlImage(item.thumbnailUrl))
            binding.announcementRoot.setOnThrottledClickListener { open(item) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = AnnouncementsFragmentBinding.bind(view)
        binding.announcementList.layoutManager = LinearLayoutManager(requireContext())
        binding.announcementList.adapter = adapter
        binding.closeButton.setOnThrottledClickListener { NavigationModule.router().pop() }
        AnnouncementsModule.viewModel.collectStatesOn(this) { state ->
            if (state is AnnouncementsViewModel.State.Loaded) adapter.submitList(state.announcements.filterNot { it.hasExpired() })
        }
    }

    private fun open(announcement: Announcement) {
        val contentId = announcement.contentId ?: return
        when (announcement.type) {
            AnnouncementType.Post -> NavigationModule.router().push(FeedPostRoute(contentId))
            AnnouncementType.Contest -> NavigationModule.router().push(UserDesignContestRoute(contentId))
            else -> Unit
        }
    }
}
