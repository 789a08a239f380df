/*
 * Supplies the event pager with one fragment per entry of the given page list, each built from the
 * same event info model. The list's order, not the enum's order, decides tab positions and titles,
 * and only the visible fragment is resumed.
 */
package com.valritix.android.featureroom.events

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.valritix.android.featureroom.events.boost.EventBoostFragment
import com.valritix.android.featureroom.events.info.EventInfoFragment
import com.valritix.android.featureroom.events.rank.EventRankFragment
import com.valritix.android.featureroom.events.rewards.EventRewardsFragment
import com.valritix.android.featureroom.events.themes.EventThemesFragment
import com.valritix.android.jmodel.event.model.EventInfoModel
import org.cocos2dx.lib.R

class EventPagerAdapter(
        fragmentManager: FragmentManager,
        private val context: Context,
        private val eventInfoModel: EventInfoModel,
        private val pages: List<EventPages>
) : FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment {
        // This when is exhaustive over EventPages, so a new enum constant will not compile until
        // it gets a branch here.
        return when (pages[position]) {
            EventPages.INFO -> EventInfoFragment.newInstance(eventInfoModel)
            EventPages.BOOST -> EventBoostFragment.newInstance(eventInfoModel)
            EventPages.REWARDS -> EventRewardsFragment.newInstance(eventInfoModel)
            EventPages.RANK -> EventRankFragment.newInstance(eventInfoModel)
            EventPages.THEMES -> EventThemesFragment.newInstance(eventInfoModel)
        }
    }

    override fun getCount(): Int {
        return pages.size
    }

    /**
     * Titles come from each page's string resource, which the tab layout reads once it is linked
     * to the pager.
     */
    override fun getPageTitle(position: Int): CharSequence? {
        return context.getString(pages[position].titleId)
    }

    enum class EventPages(val titleId: Int) {
        INFO(R.string.info),
        THEMES(R.string.themes),
        BOOST(R.string.boost),
        REWARDS(R.string.rewards),
        RANK(R.string.rank)
    }
}
