/*
 * Backs a two-tab tip jar pager: position 0 shows recent tips and position 1 shows top tippers,
 * with tab titles from string resources.
 */
package com.hr.ui.tipjar

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.hr.ui.tipjar.recent.TipJarRecentTipsFragment
import com.hr.ui.tipjar.top.TipJarTopTippersFragment

import org.cocos2dx.lib.R

/**
 * With this behavior, only the visible page reaches RESUMED; the other page stays at most STARTED.
 */
class TipJarPagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Positions here must match getPageTitle and getCount; any position other than 0 or 1 throws.
     */
    override fun getItem(position: Int): Fragment {
        return when (position) {
            0 -> TipJarRecentTipsFragment.newInstance()
            1 -> TipJarTopTippersFragment.newInstance()
            else -> throw IllegalArgumentException("no item for position $position")
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (position) {
            0 -> context.getString(R.string.messages)
            1 -> context.getString(R.string.top_tippers)
            else -> null
        }
    }

    override fun getCount() = 2

    companion object
}
