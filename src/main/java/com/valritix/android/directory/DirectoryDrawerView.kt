/*
 * A drawer view that switches between an active-rooms list and a my-rooms list through a two-tab
 * layout, and opens a room search view from a button. Tab and button listeners are wired each time
 * the view attaches to a window. The host drives it from outside: setup, drawerOpened, refresh,
 * drawerClosed and reset forward to the child views. drawerClosed returns the drawer to the first
 * tab with search hidden.
 */
package com.valritix.android.directory

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import com.google.android.material.tabs.TabLayout
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.DirectoryDrawerViewBinding
import com.hr.models.player.SoundEffect
import com.hr.player.PlayerModule

class DirectoryDrawerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = DirectoryDrawerViewBinding.inflate(layoutInflater, this)

    private val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        override fun onTabSelected(tab: TabLayout.Tab) {
            // The sound plays on every selection, including ones made by code, such as
            // drawerClosed moving back to tab 0 from tab 1.
            PlayerModule.soundsPlayer.invoke().play(SoundEffect.SFX_BUTTON_PRESS)
            changeTab(tab)
        }

        // Tapping the tab that is already selected does nothing.
        override fun onTabReselected(tab: TabLayout.Tab?) {
        }

        override fun onTabUnselected(tab: TabLayout.Tab?) {
        }

    }

    /**
     * Listeners are set up on every attach; the tab listener is registered only once at a time.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        initViews()
    }

    private fun initViews() {
        binding.directoryTabLayout.removeOnTabSelectedListener(tabSelectedListener)
        binding.directoryTabLayout.addOnTabSelectedListener(tabSelectedListener)
        binding.searchRoomsButton.run {
            setOnThrottledClickListener { showSearch() }
        }
    }

    private fun showSearch() {
        binding.roomSearchView.visibility = View.VISIBLE
        binding.roomSearchView.focus()
    }

    private fun changeTab(tab: TabLayout.Tab) {
        // Positions other than 0 and 1 leave the visible list unchanged.
        when (tab.position) {
            0 -> showActiveRooms()
            1 -> showMyRooms()
        }
    }

    private fun showActiveRooms() {
        binding.myRoomsRoot.visibility = View.GONE
        binding.activeRoomsRoot.visibility = View.VISIBLE
    }

    private fun showMyRooms() {
        binding.activeRoomsRoot.visibility = View.GONE
        binding.myRoomsRoot.visibility = View.VISIBLE
        // Only the my-rooms list is told it appeared here; the active list gets that call from
        // drawerOpened instead.
        binding.myRoomsRoot.viewAppeared()
    }

    fun refresh() {
        binding.activeRoomsRoot.refresh()
    }

    fun drawerOpened() {
        binding.activeRoomsRoot.viewAppeared()
    }

    fun drawerClosed() {
        // Selecting tab 0 fires onTabSelected only when the tab actually changes, so the explicit
        // showActiveRooms call below also covers the case where tab 0 was already selected.
        binding.directoryTabLayout.selectTab(binding.directoryTabLayout.getTabAt(0))
        binding.roomSearchView.visibility = GONE
        showActiveRooms()
    }

    fun setup() {
        binding.myRoomsRoot.setup()
    }

    fun reset() {
        binding.roomSearchView.reset()
        binding.myRoomsRoot.reset()
        binding.activeRoomsRoot.reset()
    }
}
