/*
 * Drives a room's radio picker. Init stops the player, loads the genres and then searches with no
 * query, which fills the list with top stations. Submitted queries from searchViewModel become
 * Search inputs, and each page of listViewModel becomes UpdateStations. Search and genre changes
 * rewrite listViewModel.request and refresh it. A preview plays a station through the shared
 * player, and choosing a station or disabling the radio saves the music to the room profile. close
 * restores the earlier mute setting and the room's own music.
 */
package com.hr.room

import com.hr.models.BackgroundMusic
import com.hr.models.HighriseBackgroundMusic
import com.hr.models.Query
import com.hr.models.RoomProfile
import com.hr.models.player.BackgroundMusicSound
import com.hr.player.SoundsPlayer
import com.hr.search.SearchViewModel
import com.dorlaren.mvi.Mvi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Example: [Rock, Jazz] gives [Caption, AllGenres(true), GenreItem(Rock,false),
 * GenreItem(Jazz,false)]. An empty list gives only the two captions.
 */
private fun List<RadioStationGenre>.toDisplayItems(): List<DisplayRadioStationGenre> {
    val captions = listOf<DisplayRadioStationGenre>(
        DisplayRadioStationGenre.Caption,
        DisplayRadioStationGenre.AllGenres(true),
    )

    val items = map<RadioStationGenre, DisplayRadioStationGenre> {
        DisplayRadioStationGenre.GenreItem(it, false)
    }

    return captions + items
}

/**
 * A null genre selects only AllGenres. Otherwise only the GenreItem equal to it is selected; with
 * Jazz, AllGenres and Rock become false.
 */
private fun List<DisplayRadioStationGenre>.withSelected(
    selectedGenre: RadioStationGenre?,
): List<DisplayRadioStationGenre> =
    map { genre ->
        when (genre) {
            DisplayRadioStationGenre.Caption -> genre

            is DisplayRadioStationGenre.AllGenres -> {
                genre.copy(
                    isSelected = selectedGenre == null,
                )
            }

            is DisplayRadioStationGenre.GenreItem -> {
                genre.copy(
                    isSelected = selectedGenre != null && genre.genre == selectedGenre,
                )
            }
        }
    }

/**
 * Same result as withSelected(null). It is used when a search drops the genre filter.
 */
private fun List<DisplayRadioStationGenre>.withAllGenresSelected(): List<DisplayRadioStationGenre> =
    map { genre ->
        when (genre) {
            DisplayRadioStationGenre.Caption -> genre

            is DisplayRadioStationGenre.AllGenres -> {
                genre.copy(
                    isSelected = true,
                )
            }

            is DisplayRadioStationGenre.GenreItem -> {
                genre.copy(
                    isSelected = false,
                )
            }
        }
    }

class RadioStationsViewModel(
    private val listViewModel: RadioStationsListViewModel,
    private val searchViewModel: SearchViewModel,
    private val roomService: RoomService,
    private val radioStationsService: RadioStationsService,
    private val player: SoundsPlayer
) : Mvi<RadioStationsViewModel.Input, RadioStationsViewModel.State>(State.Idle) {

    init {
        launch {
            searchViewModel.states.map {
                it.submittedQuery
            }.distinctUntilChanged().collect {
                input(Input.Search(it))
            }
        }
        launch {
            listViewModel.states.collect {
                // Every page the list model publishes goes through handleStationsUpdate so the
                // playing flag is set again.
                input(Input.UpdateStations(it.items))
            }
        }
    }

    override fun handleInput(input: Input): Flow<State> =
        when (input) {
            is Input.Init -> doInit(input.roomProfile)
            is Input.ChooseRadioStation -> saveStation(input.radioStation)
            is Input.Search -> doSearch(input.query)
            is Input.SelectGenre -> doSelectGenre(input.genre)
            Input.DisableRadio -> doDisableRadio()
            is Input.PreviewStation -> doPreview(input.radioStation)
            is Input.UpdateStations -> handleStationsUpdate(input.items)
        }

    private fun handleStationsUpdate(items: List<DisplayRadioStation>) = currentState<State.Loaded> { state ->
        val stations: List<DisplayRadioStation> = items.map {
            it.copy(
                isPlaying = it.radioStation == state.currentlyPlayingSound?.radioStation
            )
        }
        emit(
            state.copy(
                stations = stations
            )
        )
    }

    private fun doPreview(station: DisplayRadioStation) = currentState<State.Loaded> { state ->
        if (station.radioStation == state.currentlyPlayingSound?.radioStation) {
            player.stop()
            emit(
                state.copy(
                    stations = state.stations.map { it.copy(isPlaying = false) },
                    currentlyPlayingSound = null
                )
            )
            return@currentState
        }

        // A preview must be heard even if the room sound was muted. The earlier setting is kept in
        // isRadioMuted for close.
        if (player.isMuted) {
            player.unMute()
        }

        // The state is emitted before playback starts, and only the chosen station is flagged as
        // playing.
        emit(
            state.copy(
                stations = state.stations.map { it.copy(isPlaying = it.radioStation == station.radioStation) },
                currentlyPlayingSound = station
            )
        )
        player.play(BackgroundMusicSound(station.toRoomMusic()))
    }

    private fun doDisableRadio() = flow<State> {
        // The default music starts at once, before the save. A new state is emitted only when
        // Loaded, and it is unchanged if the save fails.
        player.play(BackgroundMusicSound(HighriseBackgroundMusic))
        (state as? State.Loaded)?.updateRoomWithRadioStation(HighriseBackgroundMusic)?.let {
            emit(it)
        }
    }

    private fun doInit(profile: RoomProfile) = flow<State> {
        // Captured before stop so close can bring back the user's mute setting.
        val isPreviousMuted = player.isMuted
        player.stop()
        // If genres fail to load, only the Caption and AllGenres items are shown.
        val genres = kotlin.runCatching { radioStationsService.getGenres() }.getOrDefault(emptyList())
        // Arguments in order: no room update yet, no stations, nothing playing, and the mute flag
        // from before.
        emit(State.Loaded(profile, false, genres.toDisplayItems(), emptyList(), null, isPreviousMuted))
        // Fills the list with top stations, because a null query leads to a request without query
        // or genre.
        input(Input.Search(null))
    }

    override fun close() {
        (state as? State.Loaded)?.let {
            if (it.isRadioMuted) {
                player.mute()
            } else {
                player.unMute()
            }
            player.play(BackgroundMusicSound(it.roomProfile.roomInfo.music))
        }
        super.close()
    }

    private fun doSearch(query: Query?) = currentState<State.Loaded> { state ->
        emit(state.copy(genres = state.genres.withAllGenresSelected()))
        // Queries shorter than 3 characters search without a query
        val request = if (query?.value?.length ?: 0 < 3) {
            null
        } else {
            query
        }
        listViewModel.request = RadioStationsRequest(request)
        listViewModel.refresh()
    }

    private fun doSelectGenre(genre: RadioStationGenre?) = currentState<State.Loaded> { state ->
        listViewModel.request = RadioStationsRequest(genre = genre)
        listViewModel.refresh()
        emit(
            state.copy(
                genres = state.genres.withSelected(genre)
            )
        )
    }

    private fun saveStation(station: DisplayRadioStation) = flow {
        (state as? State.Loaded)?.updateRoomWithRadioStation(station.toRoomMusic())?.let {
            emit(it)
        }
    }

    /**
     * Sends every current profile field back with only the background music changed, and image and
     * thumbnail key left null. On success it returns the profile from the service with roomUpdated
     * true. On any failure it returns the receiver.
     */
    private suspend fun State.Loaded.updateRoomWithRadioStation(music: BackgroundMusic) =
        kotlin.runCatching {
            roomService.suspendUpdateRoomProfile(
                roomId = roomProfile.roomInfo.address.identifier?.value.orEmpty(),
                name = roomProfile.roomInfo.roomName.value,
                description = roomProfile.roomDescription.value,
                maxCount = roomProfile.roomInfo.maxMemberCount.value,
                accessPolicy = roomProfile.roomInfo.accessPolicy,
                image = null,
                contentLanguage = roomProfile.roomInfo.contentLanguage.value,
                backgroundMusic = music,
                subcategory = roomProfile.subcategory?.key,
                isHome = roomProfile.roomInfo.isHomeRoom,
                allowSpectating = roomProfile.allowSpectating,
                thumbnailFileKey = null
            )
        }.getOrNull()?.let {
            copy(
                roomProfile = it,
                roomUpdated = true
            )
        } ?: this

    /**
     * handleInput routes each input to one handler.
     */
    sealed class Input {
        data class Init(val roomProfile: RoomProfile) : Input()
        data class ChooseRadioStation(val radioStation: DisplayRadioStation) : Input()
        data class PreviewStation(val radioStation: DisplayRadioStation) : Input()
        data class UpdateStations(val items: List<DisplayRadioStation>) : Input()
        data class Search(val query: Query?) : Input()
        data class SelectGenre(val genre: RadioStationGenre?) : Input()
        object DisableRadio : Input()
    }

    /**
     * Idle until Init. After that, every emitted state is Loaded.
     */
    sealed class State {
        object Idle : State()
        /**
         * roomUpdated turns true only after a save succeeds. isRadioMuted is the player's mute
         * state from before the picker opened.
         */
        data class Loaded(
            val roomProfile: RoomProfile,
            val roomUpdated: Boolean,
            val genres: List<DisplayRadioStationGenre>,
            val stations: List<DisplayRadioStation>,
            val currentlyPlayingSound: DisplayRadioStation?,
            val isRadioMuted: Boolean
        ) : State()
    }

    /**
     * Public entry points. There is no search entry, as queries come only from searchViewModel.
     */
    fun init(roomProfile: RoomProfile) =
        input(Input.Init(roomProfile))

    fun chooseRadioStation(radioStation: DisplayRadioStation) =
        input(Input.ChooseRadioStation(radioStation))

    fun selectGenre(genre: RadioStationGenre?) =
        input(Input.SelectGenre(genre))

    fun disableRadio() =
        input(Input.DisableRadio)

    fun previewStation(radioStation: DisplayRadioStation) =
        input(Input.PreviewStation(radioStation))
}
