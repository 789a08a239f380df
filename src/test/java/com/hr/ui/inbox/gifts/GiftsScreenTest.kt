package com.hr.ui.inbox.gifts

import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hr.inbox.emptyInboxServer
import com.hr.inbox.idleUntil
import com.hr.models.InboxRoute
import com.hr.models.InboxTab
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.main.MainActivity
import engine.standin.ShadowInboxBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import com.valritix.android.HostRunner
import org.robolectric.annotation.Config

/** The inbox's gifts tab, opened by its route, lists the unopened gifts; claiming one opens it. */
@RunWith(HostRunner::class)
@Config(shadows = [ShadowInboxBridge::class])
class GiftsScreenTest {

    private fun screen(fm: FragmentManager): GiftsFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? GiftsFragment ?: screen(it.childFragmentManager) }

    @Test
    fun aGiftIsListedAndClaimedFromTheGiftsTab() {
        emptyInboxServer()
        ShadowInboxBridge.addGift("Welcome gift", 150)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        NavigationModule.router().push(InboxRoute(InboxTab.Gifts))
        fun list() = screen(activity.supportFragmentManager)?.view?.findViewById<RecyclerView>(R.id.giftList)
        idleUntil { list()?.findViewHolderForAdapterPosition(0) != null }
        val row = list()!!.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Welcome gift", row.findViewById<TextView>(R.id.giftText).text.toString())

        row.findViewById<TextView>(R.id.giftButton).performClick()
        val button = { list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.giftButton) }
        idleUntil { !button().isEnabled }
        assertEquals(activity.getString(R.string.claimed), button().text.toString())
        assertFalse(button().isEnabled)
    }
}
