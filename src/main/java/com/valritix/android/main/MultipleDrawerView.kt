/*
 * Hosts two drawer pages, a directory list and a quest info panel, and shows one of them at a time
 * according to a DrawerState. Callers switch pages through updateState, which then resets the
 * pages' visibility. Drawer open and close events go only to the page for the current state. setup
 * and reset are passed to both pages whatever the state.
 */
package com.valritix.android.main

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.navigation.NavigationView
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.view.drawer.DrawerListener
import com.valritix.android.databinding.MultipleDrawerViewBinding
import life.shank.android.AutoScoped

class MultipleDrawerView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NavigationView(context, attributeSet, defStyleAttr), AutoScoped, DrawerListener {

    /**
     * Inflating with this as parent puts both pages inside the drawer at construction.
     */
    private val binding = MultipleDrawerViewBinding.inflate(layoutInflater, this)

    /**
     * updateViews is not called at construction, so until the first updateState the pages keep the
     * visibility set in the layout.
     */
    private var state = DrawerState.DIRECTORY

    fun updateState(newState: DrawerState) {
        state = newState
        updateViews()
    }

    private fun updateViews() {
        when (val state = state) {
            DrawerState.DIRECTORY -> {
                binding.questInfoView.root.visibility = View.GONE
                binding.directoryDrawerView.visibility = View.VISIBLE
            }
            DrawerState.QUESTS -> {
                binding.questInfoView.root.visibility = View.VISIBLE
                binding.directoryDrawerView.visibility = View.GONE
            }
        }
    }

    fun refreshDirectory() {
        binding.directoryDrawerView.refresh()
    }

    fun setup() {
        binding.questInfoView.root.setup()
        binding.directoryDrawerView.setup()
    }

    fun reset() {
        binding.questInfoView.root.reset()
        binding.directoryDrawerView.reset()
    }

    override fun drawerOpened() {
        when (val state = state) {
            DrawerState.DIRECTORY -> {
                binding.directoryDrawerView.drawerOpened()
            }
            DrawerState.QUESTS -> {
                binding.questInfoView.root.drawerOpened()
            }
        }
    }

    override fun drawerClosed() {
        when (val state = state) {
            DrawerState.DIRECTORY -> {
                binding.directoryDrawerView.drawerClosed()
            }
            // The quest page gets no close event; the return to the directory below still applies.
            DrawerState.QUESTS -> {

            }
        }
        // Closing the drawer always returns it to the directory page
        updateState(DrawerState.DIRECTORY)
    }
}
