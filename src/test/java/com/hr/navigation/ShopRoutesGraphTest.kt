package com.hr.navigation

import android.app.Application
import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import com.pz.life.android.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The router's shop actions (NavigationComponentRouter.getRouteId) reach their screens in both
 * graphs that it navigates, the root one (full-screen routes) and the tabs one; the items shop
 * learns its mode from its destination's argument.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShopRoutesGraphTest {

    /** Stands for the fragment navigator: records the destination, shows nothing. */
    @Navigator.Name("fragment")
    private class Destinations : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination(this)
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, extras: Extras?) = destination
        override fun popBackStack() = true
    }

    private fun controller(graph: Int) = NavController(RuntimeEnvironment.getApplication()).apply {
        navigatorProvider.addNavigator(Destinations())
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
}
