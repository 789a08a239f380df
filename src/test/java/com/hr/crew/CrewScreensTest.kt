package com.hr.crew

import android.content.Intent
import android.view.View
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
import com.valritix.android.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** Each crew screen opens over the started app from its route, through the app's router; the flag screen saves its flag. */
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
        val flag = CrewFlag(Pattern(2), listOf(PatternColor("#FFFFFF"), PatternColor("#000000")), Emblem("eagle"), EmblemColor("#D84210"))

        for ((route, screen) in listOf(
            CrewProfileRoute(CrewId("c1")) to CrewProfileFragment::class.java,
            CrewMembersRoute("c1") to CrewMembersFragment::class.java,
            PendingCrewMembersRoute to PendingCrewMembersFragment::class.java,
            InviteCrewMembersRoute(null) to InviteCrewMembersFragment::class.java,
            EditCrewFlagRoute(flag) to EditCrewFlagFragment::class.java,
        )) {
            NavigationModule.router().push(route); idle()
            assertEquals(screen, shown().javaClass)
            assertEquals(true, shown().isResumed)
        }

        shown().requireView().findViewById<View>(R.id.buttonSave).performClick(); idle()
        val (result, data) = CommonShankModule.backResultManager().popResult(5000)
        assertEquals(5001, result)
        assertEquals(flag, data!!.getSerializableExtra(NavigationKeys.crewFlag))
        assertEquals(InviteCrewMembersFragment::class.java, shown().javaClass)
    }
}
