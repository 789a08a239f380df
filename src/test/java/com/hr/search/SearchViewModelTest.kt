package com.hr.search

import android.os.Looper
import com.hr.models.Query
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.Shadows.shadowOf

/** The search text: typing submits the last query after a pause, and closing the search drops it. */
@RunWith(HostRunner::class)
class SearchViewModelTest {

    @Test
    fun onlyTheLastQueryOfABurstIsSubmitted() {
        val looper = shadowOf(Looper.getMainLooper())
        val viewModel = SearchViewModel()

        viewModel.setQuery(Query("an")); looper.idle()
        viewModel.setQuery(Query("ann")); looper.idle()
        assertEquals(null, viewModel.state.submittedQuery)

        looper.idleFor(Duration.ofMillis(300))
        assertEquals(SearchViewModel.State.Searching(Query("ann"), Query("ann")), viewModel.state)

        viewModel.collapseSearch(); looper.idle()
        assertEquals(SearchViewModel.State.NotSearching, viewModel.state)
    }
}
