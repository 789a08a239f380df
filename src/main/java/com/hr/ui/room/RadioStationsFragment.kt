/*
 * Shows the radio stations and genres for a room and lets the user filter by genre, preview or
 * choose a station, or turn the radio off. The room profile from the arguments goes to the view
 * model's init in onCreate. Each state from that model is passed to renderState, which either
 * fills both lists or leaves the screen once the room is updated. Search state hides the genre row
 * while a search is active. Every view model call goes through onReadyFor with this fragment as
 * the owner, instead of through a held reference.
 */
package com.hr.ui.room

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.databinding.RadioStationsFragmentBinding
import com.hr.models.RoomProfile
import com.hr.navigation.NavigationModule
import com.hr.room.DisplayRadioStation
import com.hr.room.RadioStationGenre
import com.hr.room.RadioStationsListViewModel
import com.hr.room.RadioStationsViewModel
import com.hr.search.SearchViewModel
import com.hr.ui.search.SearchModule
import com.dorlaren.mvi.android.shank.collectStatesOn
import com.pz.life.android.R
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor

class RadioStationsFragment : Fragment(R.layout.radio_stations_fragment), AutoScoped {

    /**
     * Read lazily from the arguments; it throws if the fragment was built without the bundle from
     * buildArgs.
     */
    private val roomProfile: RoomProfile by lazy {
        requireArguments().getSerializable(ARG_ROOM_PROFILE) as RoomProfile
    }

    private val binding by viewBinding(RadioStationsFragmentBinding::bind)

    /**
     * The first callback clears the genre filter by passing null, and the second applies the
     * tapped genre.
     */
    private val genresAdapter = RadioStationGenresAdapter(
        { selectGenre(null) },
        this::selectGenre
    )

    /**
     * A tap chooses the station and closes the screen, a preview goes to the view model, and the
     * third callback asks the list view model for the next page.
     */
    private val stationsAdapter = RadioStationsAdapter(
        this::selectRadioStation,
        { station -> viewModel { it.previewStation(station) } },
        { listViewModel { it.loadNextPage() } }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel { it.init(roomProfile) }
        RoomModule.radioStationsViewModel.collectStatesOn(this) { _, state -> renderState(state) }
        SearchModule.searchViewModel.collectStatesOn(this) { _, state ->
            binding.genresRecyclerView.isVisible = state is SearchViewModel.State.NotSearching
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = with(binding) {
        super.onViewCreated(view, savedInstanceState)

        backButton.setOnThrottledClickListener { NavigationModule.router().pop() }

        setupGenresRecyclerView()

        setupStationsRecyclerView()

        disableRadioButton.setOnThrottledClickListener { viewModel { it.disableRadio() } }
    }

    private fun setupGenresRecyclerView() = with(binding) {
        genresRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        genresRecyclerView.adapter = genresAdapter
    }

    private fun setupStationsRecyclerView() = with(binding) {
        stationsRecyclerView.setHasFixedSize(true)
        stationsRecyclerView.layoutManager = LinearLayoutManager(context)
        stationsRecyclerView.adapter = stationsAdapter
    }

    private fun selectGenre(genre: RadioStationGenre?) {
        // The search box is cleared first, so picking a genre also drops any typed query.
        binding.searchView.clear()
        viewModel { it.selectGenre(genre) }
    }

    private fun selectRadioStation(station: DisplayRadioStation) {
        chooseRadioStation(station)
        NavigationModule.router().pop()
    }

    private fun renderState(state: RadioStationsViewModel.State) {
        when (state) {
            RadioStationsViewModel.State.Idle -> Unit
            is RadioStationsViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(loaded: RadioStationsViewModel.State.Loaded) {
        // roomUpdated wins over the list data: the screen is popped and neither adapter is
        // refreshed.
        if (loaded.roomUpdated) {
            NavigationModule.router().pop()
            return
        }
        // The empty state depends only on the stations, and genres are still submitted when there
        // are no stations.
        binding.emptyState.isVisible = loaded.stations.isEmpty()
        genresAdapter.submitList(loaded.genres)
        stationsAdapter.submitList(loaded.stations)
    }

    private fun chooseRadioStation(station: DisplayRadioStation) {
        viewModel { it.chooseRadioStation(station) }
    }

    private fun viewModel(block: (RadioStationsViewModel) -> Unit) {
        RoomModule.radioStationsViewModel.onReadyFor(this) { block(it) }
    }

    private fun listViewModel(block: (RadioStationsListViewModel) -> Unit) {
        RoomModule.radioStationsListViewModel.onReadyFor(this) { block(it) }
    }

    companion object {
        private const val ARG_ROOM_PROFILE = "ARG_ROOM_PROFILE"

        /**
         * RoomProfile must be Serializable, because roomProfile reads it back with
         * getSerializable.
         */
        fun buildArgs(roomProfile: RoomProfile) = bundleOf(
            ARG_ROOM_PROFILE to roomProfile
        )
    }
}
