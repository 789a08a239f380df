package com.valritix.android.main.navigation

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.hr.AppModule
import com.hr.models.RoomTabAppRoute
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.dialog.MessageDialog
import com.valritix.android.commonui.navigation.NavigationControllerProvider
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.commonui.view.drawer.DrawerType
import com.valritix.android.databinding.MainNavigationFragmentBinding
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.main.di.MainFeatureComponent

/**
 * The main screen (mainNavigationFragment): the tabs' own nav host in its container, which becomes
 * the activity's active child nav controller and the router's current one, with the bottom
 * navigation (room and feed tabs) under it. Room tab routes and the game's room routing requests
 * select the room tab.
 */
class MainNavigationFragment : Fragment(R.layout.main_navigation_fragment), MainNavigationContract.View,
    NavigationComponentRouter.TabNavigator {

    lateinit var navigationSignal: NavigationSignal
    lateinit var presenter: MainNavigationContract.Presenter
    lateinit var backResultManager: BackResultManager
    lateinit var gameBridge: GameBridge
    lateinit var userBridge: UserBridge

    private var binding: MainNavigationFragmentBinding? = null

    private val router get() = NavigationModule.router() as NavigationComponentRouter

    override fun onAttach(context: Context) {
        MainFeatureComponent.get().mainScreenComponent().inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = MainNavigationFragmentBinding.bind(view)
        this.binding = binding
        binding.bottomNavigationView.menu.clear()
        binding.bottomNavigationView.inflateMenu(R.menu.shell_main_navigation)

        val host = childFragmentManager.findFragmentById(R.id.container) as? NavHostFragment
            ?: NavHostFragment.create(R.xml.shell_tabs_graph).also {
                childFragmentManager.beginTransaction()
                    .replace(R.id.container, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        (requireActivity() as NavigationControllerProvider).apply {
            setActiveChildNavController(host.navController)
            mainNavigationReady()
        }
        router.setTabNavigator(this)
        // The feed tab opens the timeline over the room; the room tab goes back down to the room.
        binding.bottomNavigationView.setOnItemSelectedListener { item ->
            if (item.itemId == R.id.bottom_navigation_feed) host.navController.navigate(R.id.feedFragment)
            else host.navController.popBackStack(R.id.roomOverlayFragment, false)
            true
        }

        (presenter as BasePresenter<MvpView>).attachView(this)
        (presenter as BasePresenter<MvpView>).subscribeToEvents()
    }

    /** Coming back after MainActivity sent the user to the room (result 11001 for 11000). */
    override fun onResume() {
        super.onResume()
        if (backResultManager.popResult(REQUEST_ROOM).first == RESULT_ROOM) showRoomTab()
    }

    override fun onDestroyView() {
        router.setTabNavigator(null)
        (presenter as BasePresenter<MvpView>).detachView()
        binding = null
        super.onDestroyView()
    }

    override fun openRoomTab(route: RoomTabAppRoute) {
        showRoomTab()
        if (route.openGoals) (activity as? DrawerProvider)?.openDrawer(DrawerType.Quests)
    }

    override fun onRoomRoutingRequest() = showRoomTab()

    override fun showKickedOutMessage() {
        val dialog = MessageDialog(requireContext())
        dialog.setup(getString(R.string.shell_kicked_out_message))
        dialog.show()
    }

    override fun identifyUser(userInfo: MainNavigationPresenter.UserIdentity) {
        AppModule.analytics().identifyUser(userInfo.userId, userInfo.username, userInfo.gender, userInfo.dateOfBirth)
    }

    private fun showRoomTab() {
        binding?.bottomNavigationView?.selectedItemId = R.id.bottom_navigation_room
    }

    private companion object {
        const val REQUEST_ROOM = 11000
        const val RESULT_ROOM = 11001
    }
}
