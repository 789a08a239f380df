package com.hr.crew

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.hr.models.CrewMembersRoute
import com.hr.models.CrewProfileRoute
import com.hr.models.EditCrewFlagRoute
import com.hr.models.InviteCrewMembersRoute
import com.hr.models.PendingCrewMembersRoute
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.CrewId
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.Pattern
import com.hr.models.crew.PatternColor
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.HostRunner
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.featurecrew.details.CrewProfileFragment
import com.valritix.android.featurecrew.flag.EditCrewFlagFragment
import com.valritix.android.featurecrew.invitemembers.InviteCrewMembersFragment
import com.valritix.android.featurecrew.members.CrewMembersFragment
import com.valritix.android.featurecrew.members.pending.PendingCrewMembersFragment
import com.valritix.android.featurelogin.idleUntil
import com.valritix.android.featurelogin.onEngine
import com.valritix.android.bridge.BridgeModule
import engine.standin.ShadowCrewBridge
import engine.standin.ShadowOnboardingBridge
import com.valritix.android.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Each crew screen opens over the started app from its route, through the app's router; the profile and members screens
 * show the crew that the engine holds; the flag screen saves its flag.
 */
@RunWith(HostRunner::class)
class CrewScreensTest {

    @Test
    fun eachCrewScreenOpensFromItsRouteAndTheFlagScreenHandsBackItsFlag() {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClass(RuntimeEnvironment.getApplication(), MainActivity::class.java)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        idle()
        fun shown(): Fragment = activity.supportFragmentManager.findFragmentById(R.id.mainNavHost)!!
            .childFragmentManager.fragments.last()
        val alice = ShadowOnboardingBridge.addAccount("alice", "secret")
        onEngine { BridgeModule.onboardingBridge().login("alice", "secret") }
        val crewId = ShadowCrewBridge.addCrew("Night Owls", "we stay up", true)
        ShadowCrewBridge.setRank(crewId, alice, "alice", 6)
        ShadowCrewBridge.setRank(crewId, "b1", "bob", 3)
        fun texts(v: View): List<String> = when (v) {
            is TextView -> listOf(v.text.toString())
            is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        fun shows(text: String) = idleUntil { text in texts(shown().requireView()) }.let { texts(shown().requireView()) }
        val flag = CrewFlag(Pattern(2), listOf(PatternColor("#FFFFFF"), PatternColor("#000000")), Emblem("eagle"), EmblemColor("#D84210"))

        for ((route, screen) in listOf(
            CrewProfileRoute(CrewId(crewId)) to CrewProfileFragment::class.java,
            CrewMembersRoute(crewId) to CrewMembersFragment::class.java,
            PendingCrewMembersRoute to PendingCrewMembersFragment::class.java,
            InviteCrewMembersRoute(null) to InviteCrewMembersFragment::class.java,
            EditCrewFlagRoute(flag) to EditCrewFlagFragment::class.java,
        )) {
            NavigationModule.router().push(route); idle()
            assertEquals(screen, shown().javaClass)
            assertEquals(true, shown().isResumed)
            if (route is CrewProfileRoute) shows("Night Owls").let { assertTrue(it.toString(), listOf("we stay up", "2/50 members", "alice").all(it::contains)) }
            if (route is CrewMembersRoute) shows("bob").let { assertTrue(it.toString(), listOf("2 / 50", "alice", "bob").all(it::contains)) }
        }

        shown().requireView().findViewById<View>(R.id.buttonSave).performClick(); idle()
        val (result, data) = CommonShankModule.backResultManager().popResult(5000)
        assertEquals(5001, result)
        assertEquals(flag, data!!.getSerializableExtra(NavigationKeys.crewFlag))
        assertEquals(InviteCrewMembersFragment::class.java, shown().javaClass)
    }
}
