package com.hr.ui.room

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.featurelogin.idleUntil
import engine.standin.ShadowRoomBridge
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Pending (join it to RoomScreensTest once it passes in the full suite): passes alone (RoomScreensTest#aStation*); fails in
 * RoomScreensTest's class run and in the full suite (session of issue 8, right after theRoomInfoDrawerShowsTheRoomAndWhoIsInIt),
 * a pause before the tap on the station changing nothing: the drawer's radio row still reads "Radio station". Tried: without
 * RadioStationsFragment.selectRadioStation's pop (the view model's scope, closed by that pop, may cancel the room profile update;
 * renderLoaded pops once the room is updated) it still fails there, and the spectator test after it failed too. Next: see whether
 * ShadowRoomBridge.nativeUpdateRoomProfile$app is reached at all in that order, and which RoomDrawerViewModel instance the drawer
 * renders (scoped instances that an earlier drawer test left in Shank's caches).
 */
@RunWith(HostRunner::class)
class RoomRadioMusicPendingTest : RoomScreenTest() {
    @Before
    fun start() = signIn()

    /** A radio directory on this machine: its one station is its one genre's and its top station. */
    private fun radioDirectory() = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(
                if (request.requestUrl!!.encodedPath == "/genre/primary") "<response><statusCode>200</statusCode><data><genrelist><genre name=\"Jazz\"/></genrelist></data></response>"
                else "<stationlist><tunein base=\"/sbin/tunein-station.pls\"/><station name=\"Smooth FM\" genre=\"Jazz\" id=\"1\"/></stationlist>")
        }
        start()
    }

    @Test
    fun aStationTheOwnerPicksBecomesTheRoomsMusicInTheDrawer() {
        val directory = radioDirectory()
        System.setProperty("radio.directory.url", directory.url("/").toString())
        try {
            ShadowRoomBridge.addRoom("r1", "Lounge", me, "ann")
            val drawer = openRoomDrawer()
            val radio = { drawer.rows().firstOrNull { it.id == R.id.radioContainer } }
            idleUntil { radio() != null }
            radio()!!.performClick()
            val stations = { screen<RadioStationsFragment>()?.view?.findViewById<RecyclerView>(R.id.stationsRecyclerView)?.rows().orEmpty() }
            idleUntil { stations().isNotEmpty() }
            pause()
            stations().single().performClick()
            val title = { radio()?.findViewById<TextView>(R.id.radioTitle)?.text?.toString() }
            idleUntil { screen<RadioStationsFragment>() == null && title() == "Smooth FM" }
            assertEquals("Smooth FM", title())
        } finally {
            System.clearProperty("radio.directory.url")
            directory.shutdown()
        }
    }
}
