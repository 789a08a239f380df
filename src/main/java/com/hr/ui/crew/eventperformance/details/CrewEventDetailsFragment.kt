/*
 * Shows one crew's result in one event, using a Crew and a CrewEventResult that are read back from
 * the serializable arguments written by buildArgs. In onCreate the fragment passes that pair to
 * the crew event details view model's init. In onViewCreated it sets up the ticket list and back
 * button and collects view model states, so every Loaded state redraws the crew, rank, event,
 * theme and ticket list views. When the adapter asks for another page, onLoadMore calls loadMore,
 * and the new tickets come back through the same state stream to renderLoaded.
 */
package com.hr.ui.crew.eventperformance.details

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.databinding.CrewEventDetailsFragmentBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.hr.crew.CrewEventDetailsViewModel
import com.hr.extensions.asGroupedToThousands
import com.hr.models.CrewBridgeImage
import com.hr.models.UrlImage
import com.hr.models.User
import com.hr.models.UserIdProfileRoute
import com.hr.models.crew.Crew
import com.hr.models.crew.CrewEventResult
import com.hr.models.extensions.secondsDeltaToTimestamp
import com.hr.navigation.NavigationModule
import com.hr.ui.crew.CrewModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class CrewEventDetailsFragment : Fragment(R.layout.crew_event_details_fragment), AutoScoped {

    companion object {
        private const val ARG_CREW = "ARG_CREW"
        private const val ARG_RESULT = "ARG_RESULT"

        /**
         * Arguments must be built with this, because crew and crewResult read these exact keys and
         * cast the values, so a missing or wrongly typed entry throws on first access.
         */
        fun buildArgs(crew: Crew, result: CrewEventResult) = bundleOf(ARG_CREW to crew, ARG_RESULT to result)
    }

    /**
     * This is lazy so the arguments are read only on first use, which is onCreate, after the
     * arguments are attached.
     */
    private val crew by lazy { requireArguments().getSerializable(ARG_CREW) as Crew }
    private val crewResult by lazy { requireArguments().getSerializable(ARG_RESULT) as CrewEventResult }

    private val binding by viewBinding(CrewEventDetailsFragmentBinding::bind)

    /**
     * One adapter lives for the fragment's lifetime, and its callbacks send paging requests to the
     * view model and row taps to navigation.
     */
    private val adapter by lazy {
        CrewEventUserTicketsAdapter(
            onLoadNextPage = ::onLoadMore,
            onUserClicked = ::onUserClicked
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The block receives the view model from CrewModule and seeds it with the crew and result
        // taken from the arguments.
        CrewModule.crewEventDetailsViewModel.onReadyFor(this) {
            it.init(crew, crewResult)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.userTicketsList.layoutManager = LinearLayoutManager(context)
        binding.userTicketsList.adapter = adapter

        binding.backButton.setOnThrottledClickListener {
            NavigationModule.router().pop()
        }

        // Each emitted state goes to render, with collection tied to this fragment through
        // collectStatesOn.
        CrewModule.crewEventDetailsViewModel.collectStatesOn(this) { _, state ->
            render(state)
        }
    }

    /**
     * Idle draws nothing, so the views keep their layout defaults until the first Loaded state
     * arrives.
     */
    private fun render(state: CrewEventDetailsViewModel.State) = when (state) {
        CrewEventDetailsViewModel.State.Idle -> Unit
        is CrewEventDetailsViewModel.State.Loaded -> renderLoaded(state)
    }

    /**
     * Crew and result are taken from the state, not from the arguments, so the screen shows
     * whatever the view model last emitted.
     */
    private fun renderLoaded(loaded: CrewEventDetailsViewModel.State.Loaded) {
        val crew = loaded.crew
        val result = loaded.result
        val details = loaded.details

        // Crew view
        binding.crewFlag.load(CrewBridgeImage(crew.flag))
        binding.crewName.text = crew.name.value

        // Event performance view
        binding.rankImage.load(UrlImage(result.iconUrl))
        // Rank and ticket counts are formatted with asGroupedToThousands before they are put into
        // the format strings.
        binding.rankText.text = getHrString(org.cocos2dx.lib.R.string.rank_value, result.rank.asGroupedToThousands)
        binding.ticketsText.text = getHrString(org.cocos2dx.lib.R.string.number_of_tickets, result.tickets.asGroupedToThousands)

        // Event view
        binding.eventImage.load(UrlImage(details.eventBannerUrl), ImageLoader.Transformation.CenterCrop)

        // The start and end offsets go through secondsDeltaToTimestamp, and their millis are
        // formatted as month and day for the date range label.
        val eventStartTime = secondsDeltaToTimestamp(details.eventStartsIn)
        val eventEndTime = secondsDeltaToTimestamp(details.eventEndsIn)
        binding.eventName.text = result.eventTitle
        binding.eventDurationLabel.text = getHrString(org.cocos2dx.lib.R.string.date_to_date, DateUtils.formatMonthAndDay(eventStartTime.millis), DateUtils.formatMonthAndDay(eventEndTime.millis))

        // Theme view
        details.themeBannerUrl?.let {
            // The theme view is shown only when themeBannerUrl is non-null, and otherwise it is
            // gone and takes no space.
            binding.themeView.root.isVisible = true
            binding.themeView.root.setupWithDuration(it, details.themeStartsIn, details.themeEndsIn)
        } ?: run {
            binding.themeView.root.isGone = true
        }

        // User tickets for event
        adapter.submitList(loaded.userTickets)
    }

    /**
     * The adapter calls this for the next page, and the new rows arrive later through a Loaded
     * state rather than from this call.
     */
    private fun onLoadMore() {
        CrewModule.crewEventDetailsViewModel.onReadyFor(this) {
            it.loadMore()
        }
    }

    private fun onUserClicked(user: User) {
        // Pushes the tapped user's profile, keyed by id, on top of this screen.
        NavigationModule.router().push(UserIdProfileRoute(user.id))
    }
}
