package com.hr.crew

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.hr.logging.LoggingService
import com.hr.models.AppRoute
import com.hr.models.CrewMembersRoute
import com.hr.models.CrewProfileRoute
import com.hr.models.EditCrewFlagRoute
import com.hr.models.InviteCrewMembersRoute
import com.hr.models.PendingCrewMembersRoute
import com.hr.models.crew.CreateCrewData
import com.hr.models.crew.CrewFlag
import com.hr.models.crew.CrewId
import com.hr.models.crew.Emblem
import com.hr.models.crew.EmblemColor
import com.hr.models.crew.Pattern
import com.hr.models.crew.PatternColor
import com.hr.navigation.NavigationComponentRouter
import com.pz.life.android.R
import com.valritix.android.featurecrew.details.CrewProfileFragment
import com.valritix.android.featurecrew.flag.EditCrewFlagFragment
import com.valritix.android.featurecrew.invitemembers.InviteCrewMembersFragment
import com.valritix.android.featurecrew.members.CrewMembersFragment
import com.valritix.android.featurecrew.members.pending.PendingCrewMembersFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's router opens each crew screen from its route, handing the screen what its route carries. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrewRoutesTest {

    /** Stands for the fragment navigator: records the destination's class, shows nothing. */
    @Navigator.Name("fragment")
    private class Screens : Navigator<NavDestination>() {
        override fun createDestination() = object : NavDestination(this) {
            override fun onInflate(context: Context, attrs: AttributeSet) {
                super.onInflate(context, attrs)
                label = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
            }
        }
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Extras?) = destination
        override fun popBackStack() = true
    }

    @Test
    fun eachCrewRouteOpensItsScreenWithWhatItCarries() {
        val nav = NavController(RuntimeEnvironment.getApplication()).apply {
            navigatorProvider.addNavigator(Screens())
            navigatorProvider.addNavigator("dialog", Screens())
            setGraph(R.xml.shell_main_graph)
        }
        val router = NavigationComponentRouter(object : LoggingService {
            override fun log(message: String) = Unit
            override fun logException(throwable: Throwable) = throw throwable
        }).apply { setRootNavController(nav) }
        fun open(route: AppRoute, screen: Class<*>): Bundle {
            router.push(route)
            assertEquals(screen.name, nav.currentDestination?.label)
            return nav.currentBackStackEntry!!.arguments!!
        }
        val flag = CrewFlag(Pattern(2), listOf(PatternColor("#FFFFFF"), PatternColor("#000000")), Emblem("eagle"), EmblemColor("#D84210"))
        val data = CreateCrewData("Crew", "About", true, flag)

        assertEquals("c1", open(CrewProfileRoute(CrewId("c1")), CrewProfileFragment::class.java).getString("ARG_CREW_ID"))
        assertEquals("c1", open(CrewMembersRoute("c1"), CrewMembersFragment::class.java).getString("ARG_CREW_ID"))
        open(PendingCrewMembersRoute, PendingCrewMembersFragment::class.java)
        assertEquals(data, open(InviteCrewMembersRoute(data), InviteCrewMembersFragment::class.java).getSerializable("ARG_CREATE_CREW_DATA"))
        assertEquals(flag, open(EditCrewFlagRoute(flag), EditCrewFlagFragment::class.java).getSerializable("ARG_CREW_FLAG"))
    }
}
