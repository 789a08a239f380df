/*
 * Dialog listing starter goal rewards from a scoped view model. onCreate subscribes render to the
 * view model's states. Loaded items go to the lazily created StarterGoalsAdapter, which
 * onViewCreated attaches to the list. Error dismisses the dialog, Idle changes nothing, and the
 * close button also dismisses.
 */
package com.hr.ui.startergoals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.StarterGoalsDialogBinding
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.hr.models.GameItem
import com.hr.startergoals.StarterGoalsViewModel
import com.dorlaren.mvi.android.shank.collectStatesOn
import life.shank.android.AutoScoped

class StarterGoalsDialogFragment : BaseDialogFragment(), AutoScoped {

    /**
     * Assigned in onCreateView; reading it before then throws, because it is lateinit.
     */
    private lateinit var binding: StarterGoalsDialogBinding

    /**
     * Lazy and independent of binding, so a Loaded state that arrives before the view exists can
     * still hand over its items.
     */
    private val adapter by lazy {
        StarterGoalsAdapter(::onItemClicked)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = StarterGoalsDialogBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.rewardsList.layoutManager = LinearLayoutManager(context)
        binding.rewardsList.adapter = adapter

        binding.closeButton.setOnThrottledClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Subscribed in onCreate, before onCreateView, so render touches only the adapter and
        // never binding.
        StarterGoalsModule.starterGoalsViewModel.collectStatesOn(this) { _, state -> render(state) }
    }

    private fun render(state: StarterGoalsViewModel.State) {
        when (state) {
            StarterGoalsViewModel.State.Idle -> { /* do nothing */
            }

            // An error state closes the dialog rather than showing an empty list.
            StarterGoalsViewModel.State.Error -> dismiss()

            is StarterGoalsViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(loaded: StarterGoalsViewModel.State.Loaded) {
        adapter.submitList(loaded.displayItems)
    }

    private fun onItemClicked(gameItem: GameItem) {
    }

    companion object {

        fun show(fragmentManager: FragmentManager) {
            StarterGoalsDialogFragment().show(fragmentManager, "StarterGoalsDialogFragment")
        }
    }
}
