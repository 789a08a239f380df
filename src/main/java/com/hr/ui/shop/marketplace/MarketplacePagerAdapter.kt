/*
 * Supplies the two fixed marketplace pages and their tab titles to the pager. Position 0 is all
 * listings and position 1 is the user's own listings. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
 * only the visible page reaches the resumed state.
 */
package com.hr.ui.shop.marketplace

import android.content.Context

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.hr.ui.shop.marketplace.allistings.AllListingsFragment
import com.hr.ui.shop.marketplace.mylistings.MyListingsFragment

import org.cocos2dx.lib.R

class MarketplacePagerAdapter(fragmentManager: FragmentManager, private val context: Context) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    /**
     * Only positions 0 and 1 are valid. getCount keeps the pager within that range.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> AllListingsFragment.newInstance()
        1 -> MyListingsFragment.newInstance()
        else -> throw IllegalArgumentException("no item for position $position")
    }

    override fun getPageTitle(position: Int): CharSequence? = when (position) {
        0 -> context.getString(R.string.all_listings)
        1 -> context.getString(R.string.my_listings)
        else -> null
    }

    /**
     * This count must match the branches in getItem and getPageTitle.
     */
    override fun getCount() = 2

    companion object
}
