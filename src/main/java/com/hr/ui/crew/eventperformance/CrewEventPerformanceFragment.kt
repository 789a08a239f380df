/*
 * Lists how a crew did in its events and opens the details of a tapped one. The crew arrives
 * serialized in the arguments built by buildArgs. onCreate starts the shared performance view
 * model with that crew's id. onViewCreated sets up the list, the header text and the back button,
 * then collects states. A Loaded state replaces the adapter's list, while Idle leaves the screen
 * as it is, and tapping a row pushes a details route carrying the crew and the chosen result.
 */
package com.hr.ui.crew.eventperformance

import android.os.Bundle
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.CrewEventPerformanceFragmentBinding
import com.hr.crew.CrewPerformanceViewModel
import com.hr.models.CrewEventDetailsRoute
import com.hr.models.crew.Crew
import com.hr.models.crew.CrewEventResult
import com.hr.navigation.NavigationModule
import com.hr.ui.crew.CrewModule
import com.dorlaren.mvi.android.shank.collectStatesOn

import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class CrewEventPerformanceFragment : Fragment(com.pz.life.android.R.layout.crew_event_performance_fragment), AutoScoped {

    companion object {
        private const val ARG_CREW = "ARG_CREW"

        fun buildArgs(crew: Crew) =
            bundleOf(ARG_CREW to crew)
    }

    /**
     * Read lazily on first use, so arguments from buildArgs must be present, or requireArguments
     * or the cast throws.
     */
    private val crew by lazy { requireArguments().getSerializable(ARG_CREW) as Crew }
    private val binding by viewBinding(CrewEventPerformanceFragmentBinding::bind)

    /**
     * Created once per fragment, so a recreated view reattaches the same adapter and its current
     * list.
     */
    private val adapter by lazy { CrewEventPerformanceAdapter(::onItemClick) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs in onCreate rather than once per view, so init is asked for once per fragment
        // instance, as soon as the view model is ready.
        CrewModule.crewPerformanceViewModel.onReadyFor(this) { it.init(crew.id.value) }
    }

    private fun onItemClick(crewEventResult: CrewEventResult) {
        NavigationModule.router().push(CrewEventDetailsRoute(crew, crewEventResult))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.eventPerformanceList.layoutManager = LinearLayoutManager(context)
        binding.eventPerformanceList.adapter = adapter

        binding.crewPerformanceText.text = getHrString(org.cocos2dx.lib.R.string.check_how_crew_performed, crew.name.value)

        binding.backButton.setOnThrottledClickListener { NavigationModule.router().pop() }

        CrewModule.crewPerformanceViewModel.collectStatesOn(this) { _, state -> render(state) }
    }

    private fun render(state: CrewPerformanceViewModel.State) {
        when (state) {
            CrewPerformanceViewModel.State.Idle -> return
            is CrewPerformanceViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(state: CrewPerformanceViewModel.State.Loaded) {
        adapter.submitList(state.performance)
    }
}
