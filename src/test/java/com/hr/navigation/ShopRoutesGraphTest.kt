package com.hr.navigation

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.pz.life.android.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import com.valritix.android.HostRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.io.File

/**
 * The router's actions (NavigationComponentRouter.getRouteId) reach their screens in both graphs
 * that it navigates, the root one (full-screen routes) and the tabs one; the items shop learns its
 * mode from its destination's argument.
 */
@RunWith(HostRunner::class)
class ShopRoutesGraphTest {

    /** Stands for the fragment and dialog navigators: records the destination and its class, shows nothing. */
    @Navigator.Name("fragment")
    private class Destinations : Navigator<NavDestination>() {
        override fun createDestination() = object : NavDestination(this) {
            override fun onInflate(context: Context, attrs: AttributeSet) {
                super.onInflate(context, attrs)
                label = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "name")
            }
        }
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Extras?) = destination
        override fun popBackStack() = true
    }

    private fun controller(graph: Int) = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(Destinations())
        navigatorProvider.addNavigator("dialog", Destinations())
        setGraph(graph)
    }

    @Test
    fun shopActionsReachTheirScreensInBothGraphs() {
        for (graph in listOf(R.xml.shell_main_graph, R.xml.shell_tabs_graph)) {
            val nav = controller(graph)
            nav.navigate(R.id.action_global_to_cashShopFragment)
            assertEquals(R.id.cashShopFragment, nav.currentDestination?.id)
            nav.navigate(R.id.action_global_to_furnitureShopFragment)
            val mode = nav.getBackStackEntry(R.id.furnitureShopFragment).arguments
                ?.getInt(RuntimeEnvironment.getApplication().getString(R.string.navigation_items_shop_mode))
            assertEquals(R.integer.navigation_items_shop_furniture, mode)
        }
    }

    /** Every action that getRouteId maps, read from the router's source, opens a screen class of the tree. */
    @Test
    fun everyRouteActionOpensItsScreenInBothGraphs() {
        val router = File("src/main/java/com/hr/navigation/NavigationComponentRouter.kt").readText()
        val table = router.substringAfter("fun getRouteId(").substringBefore("fun getArgs(")
        val actions = Regex("""R\.id\.(\w+)""").findAll(table).map { it.groupValues[1] }.toSet()
        assertTrue(actions.size > 60)
        for (graph in listOf(R.xml.shell_main_graph, R.xml.shell_tabs_graph)) {
            val nav = controller(graph)
            val graphName = RuntimeEnvironment.getApplication().resources.getResourceEntryName(graph)
            for (name in actions) {
                val action = nav.graph.getAction(R.id::class.java.getField(name).getInt(null))
                assertNotNull("$graphName has no $name", action)
                nav.navigate(R.id::class.java.getField(name).getInt(null))
                val screen = nav.currentDestination!!
                assertEquals("$graphName: $name", action!!.destinationId, screen.id)
                val path = "src/main/java/" + screen.label.toString().replace('.', '/')
                assertTrue("$graphName: $name opens ${screen.label}", File("$path.kt").exists() || File("$path.java").exists())
            }
        }
        // Moderation opens the report screen in its moderate mode, which it reads from its destination.
        val nav = controller(R.xml.shell_tabs_graph)
        nav.navigate(R.id.action_global_to_reportFragment_moderate)
        val mode = nav.currentBackStackEntry!!.arguments!!
            .getInt(RuntimeEnvironment.getApplication().getString(R.string.navigation_report_mode))
        assertEquals(R.integer.navigation_report_mode_moderate, mode)
        // A profile's friends action gives the user list its mode beside the user that the profile passes.
        nav.navigate(R.id.action_profileFragment_to_friends, Bundle().apply { putString("user", "u1") })
        val list = nav.currentBackStackEntry!!.arguments!!
        assertEquals(R.integer.navigation_mode_friends, list.getInt(RuntimeEnvironment.getApplication().getString(R.string.navigation_user_mode)))
        assertEquals("u1", list.getString("user"))
    }
}
