package com.hr.room

import android.os.Looper
import com.dorlaren.mvi.MviPaging.State
import com.hr.models.Query
import com.hr.models.Url
import com.valritix.android.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class RadioStationsListViewModelTest {
    /** A directory of 45 stations; every call is recorded as "kind@offset". */
    private class Directory : RadioStationsService {
        val calls = mutableListOf<String>()
        var failing = false
        private val all = (1L..45L).map {
            RadioStation(it, RadioStationName("Station $it"), RadioStationGenre("pop"), Url("http://radio/$it"))
        }

        private fun page(kind: String, offset: Int, limit: Int): List<RadioStation> {
            calls += "$kind@$offset"
            if (failing) throw IllegalStateException("offline")
            return all.drop(offset).take(limit)
        }

        override suspend fun getGenres() = listOf(RadioStationGenre("pop"))
        override suspend fun getTopStations(offset: Int, limit: Int) = page("top", offset, limit)
        override suspend fun getStations(query: Query, offset: Int, limit: Int) = page("query:${query.value}", offset, limit)
        override suspend fun getStations(genre: RadioStationGenre, offset: Int, limit: Int) = page("genre:${genre.value}", offset, limit)
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesTheTopStationsThirtyAtATimeNonePlaying() {
        val directory = Directory()
        val list = RadioStationsListViewModel(directory)
        list.refresh(); idle()
        list.loadNextPage(); idle()

        assertEquals(listOf("top@0", "top@30"), directory.calls)
        val items = (list.state as State.LoadedNextPage).items
        assertEquals(45, items.size)
        assertEquals(RadioStationName("Station 31"), items[30].radioStation.name)
        assertEquals(false, items.any { it.isPlaying })
    }

    @Test
    fun aQueryWinsOverAGenreAndAFailureGivesNoStations() {
        val directory = Directory()
        val list = RadioStationsListViewModel(directory)
        list.request = RadioStationsRequest(Query("jazz"), RadioStationGenre("pop"))
        list.refresh(); idle()
        list.request = RadioStationsRequest(genre = RadioStationGenre("pop"))
        directory.failing = true
        list.refresh(); idle()

        assertEquals(listOf("query:jazz@0", "genre:pop@0"), directory.calls)
        assertEquals(State.Empty<DisplayRadioStation>(), list.state)
    }
}
