package com.dorlaren.mvi

import android.app.Application
import android.os.Looper
import com.dorlaren.mvi.MviPaging.ItemsEdit.Add
import com.dorlaren.mvi.MviPaging.ItemsEdit.Remove
import com.dorlaren.mvi.MviPaging.State
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(HostRunner::class)
class MviPagingTest {
    /** Pages of two numbers from a list; a page index in [failing] throws once. */
    private class Numbers(private val all: List<Int>, val failing: MutableSet<Int> = mutableSetOf()) :
        MviPaging<Int, List<Int>, Int>() {
        private var page = 0

        override suspend fun getRequest(type: RequestType): Int {
            if (type == RequestType.REFRESH) page = 0
            return page
        }

        override suspend fun getItems(request: Int): List<Int> {
            if (failing.remove(request)) throw IllegalStateException("page $request")
            page = request + 1
            return all.drop(request * 2).take(2)
        }

        override suspend fun pageToItems(request: Int, page: List<Int>) = page
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesAddUpUntilAnEmptyPageEndsTheList() {
        val paging = Numbers(listOf(1, 2, 3))
        paging.refresh(); idle()
        assertEquals(State.Loaded(listOf(1, 2)), paging.state)
        paging.loadNextPage(); idle()
        assertEquals(State.LoadedNextPage(listOf(1, 2, 3)), paging.state)
        paging.loadNextPage(); idle()
        assertEquals(State.LoadedLastPage(listOf(1, 2, 3)), paging.state)
        paging.loadNextPage(); idle()
        assertEquals(State.LoadedLastPage(listOf(1, 2, 3)), paging.state)
        paging.refresh(); idle()
        assertEquals(State.Loaded(listOf(1, 2)), paging.state)
    }

    @Test
    fun aFailedPageKeepsTheItemsAndIsAskedForAgain() {
        val paging = Numbers(listOf(1, 2, 3), mutableSetOf(0, 1))
        paging.refresh(); idle()
        assertEquals(IllegalStateException::class.java, (paging.state as State.Failed).cause.javaClass)
        paging.loadNextPage(); idle()
        assertEquals(State.Failed::class.java, paging.state.javaClass)
        paging.refresh(); idle()
        paging.loadNextPage(); idle()
        assertEquals(listOf(1, 2), (paging.state as State.FailedNextPage).items)
        paging.loadNextPage(); idle()
        assertEquals(State.LoadedNextPage(listOf(1, 2, 3)), paging.state)
        assertEquals(State.Empty<Int>(), Numbers(emptyList()).apply { refresh(); idle() }.state)
    }

    @Test
    fun editsChangeTheLoadedItemsInOrder() {
        val paging = Numbers(listOf(1, 2, 3))
        paging.refresh(); idle()
        paging.edit(Remove { it == 1 }, Add(0, listOf(9)), Add(2, listOf(8)))
        idle()
        assertEquals(State.Loaded(listOf(9, 2, 8)), paging.state)
        paging.edit(Remove { true }); idle()
        assertEquals(State.Empty<Int>(), paging.state)
    }
}
