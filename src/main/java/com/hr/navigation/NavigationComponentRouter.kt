/*
 * Turns app-level route objects into Jetpack Navigation actions and argument bundles, and tracks
 * which of two NavControllers should receive pushes and pops. The root controller hosts
 * mainNavigationFragment and every full-screen destination. A separate current controller, swapped
 * in by setCurrentNavController, hosts the screens shown inside mainNavigationFragment. The root
 * controller's destination listener keeps isInFullScreenMode up to date, and push, pop, isInHome
 * and getActiveBackNavigationController all branch on that flag. Destination changes from either
 * controller are passed on, deduplicated, to registered Int callbacks. Room-tab routes go to a
 * TabNavigator, room joins go to the room bridge, and sale dialogs go to the root FragmentManager.
 */
package com.hr.navigation

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.directory.categoryselect.RoomCategorySelectionFragment
import com.valritix.android.directory.languageselect.DirectoryLanguageSelectionFragment
import com.valritix.android.featurecrew.create.CreateCrewFragment
import com.valritix.android.featurecrew.details.CrewProfileFragment
import com.valritix.android.featurecrew.flag.EditCrewFlagFragment
import com.valritix.android.featurecrew.invitemembers.InviteCrewMembersFragment
import com.valritix.android.featurecrew.members.CrewMembersFragment
import com.valritix.android.featurecrew.members.pending.PendingCrewMembersFragment
import com.valritix.android.featurereport.ReportDetailsFragment
import com.valritix.android.featurereport.ReportFragment
import com.valritix.android.featureroom.options.RoomOptionsFragment
import com.valritix.android.featureroom.profile.RoomProfileFragment
import com.valritix.android.featuresettings.safetylock.SafetyLockPinViewFragment
import com.valritix.android.featuresettings.username.ChangeUsernameFragment
import com.valritix.android.featureshop.drops.GrabListFragment
import com.valritix.android.feed.comments.FeedCommentsFragment
import com.valritix.android.feed.compose.ComposePostFragment
import com.valritix.android.feed.compose.image.CropImageFragment
import com.valritix.android.feed.explore.FeedExploreFragment
import com.valritix.android.inbox.conversations.chat.ConversationFragment
import com.valritix.android.inbox.conversations.compose.ComposeChatFragment
import com.valritix.android.inbox.main.InboxFragment
import com.valritix.android.inventory.InventoryFragment
import com.valritix.android.jmodel.feed.model.NewPostType
import com.valritix.android.jmodel.feed.model.PostMessage
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.profile.user.UserProfileFragment
import com.valritix.android.sell.SellItemsFragment
import com.valritix.android.udc.UserDesignContestFragment
import com.valritix.android.usergrab.SetupUserGrabFragment
import com.valritix.android.usergrab.SpinUserGrabFragment
import com.valritix.android.usergrab.UserGrabItemSelectionFragment
import com.valritix.android.usergrab.history.UserGrabHistoryFragment
import com.valritix.android.usergrab.name.UserGrabNameSetupFragment
import com.valritix.android.usergrab.price.UserGrabPriceSetupFragment
import com.valritix.android.usergrab.rarity.UserGrabRaritySetupFragment
import com.hr.logging.LoggingService
import com.hr.models.AccessibilitySettingsRoute
import com.hr.models.AnnouncementsRoute
import com.hr.models.AppRoute
import com.hr.models.AvatarShopRoute
import com.hr.models.BannedUsersRoute
import com.hr.models.CashShopRoute
import com.hr.models.CashShopSaleRoute
import com.hr.models.CashShopVaultRoute
import com.hr.models.ChangeUsernameRoute
import com.hr.models.ClosetCameraRoute
import com.hr.models.ClosetOutfitOfTheDayRoute
import com.hr.models.ClosetRoute
import com.hr.models.ClosetSubmitOutfitRoute
import com.hr.models.ClothingShopRoute
import com.hr.models.ComposeChatRoute
import com.hr.models.ComposePostRoute
import com.hr.models.ConversationRoute
import com.hr.models.CreateCrewRoomRoute
import com.hr.models.CrewEventDetailsRoute
import com.hr.models.CrewEventPerformanceRoute
import com.hr.models.CrewMembersRoute
import com.hr.models.CrewProfileRoute
import com.hr.models.CropImageRoute
import com.hr.models.DesignModeRoute
import com.hr.models.DirectoryLanguageRoute
import com.hr.models.EditCrewFlagRoute
import com.hr.models.EditCrewRoute
import com.hr.models.EditPostRoute
import com.hr.models.EventRoute
import com.hr.models.FeedExploreRoute
import com.hr.models.FeedItemId
import com.hr.models.FeedPostRoute
import com.hr.models.FilteredConversationsRoute
import com.hr.models.FullConversationRoute
import com.hr.models.FurnitureShopRoute
import com.hr.models.GrabList
import com.hr.models.HighriseWebPageRoute
import com.hr.models.IapSale
import com.hr.models.IdConversationRoute
import com.hr.models.InboxRoute
import com.hr.models.InventoryRoute
import com.hr.models.InviteCrewMembersRoute
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.JoinCrewRoute
import com.hr.models.LightThemeSettingsRoute
import com.hr.models.MarketAdListingsRoute
import com.hr.models.MarketplaceItemDetailsRoute
import com.hr.models.MarketplaceListItemRoute
import com.hr.models.MarketplaceRoute
import com.hr.models.ModerateRoute
import com.hr.models.MyItemsRoute
import com.hr.models.OutfitOfTheDayCameraRoute
import com.hr.models.OutfitOfTheDayShareRoute
import com.hr.models.PendingCrewMembersRoute
import com.hr.models.PosePickerRoute
import com.hr.models.PostRoute
import com.hr.models.ProfileRoute
import com.hr.models.RadioStationsRoute
import com.hr.models.RedeemPromoCodeRoute
import com.hr.models.ReportDetailsRoute
import com.hr.models.ReportRoute
import com.hr.models.RoomAddress
import com.hr.models.RoomCategorySelectionRoute
import com.hr.models.RoomOptionsRoute
import com.hr.models.RoomProfileRoute
import com.hr.models.RoomTabAppRoute
import com.hr.models.SafetyLockPinViewRoute
import com.hr.models.SafetyLockSettingsRoute
import com.hr.models.ScreenshotMode
import com.hr.models.ScreenshotRoute
import com.hr.models.SellItemsRoute
import com.hr.models.SetupUserGrabRoute
import com.hr.models.ShopRoute
import com.hr.models.SkyPassRoute
import com.hr.models.SoundSettingsRoute
import com.hr.models.SpinUserGrabRoute
import com.hr.models.TipJarRoute
import com.hr.models.UserDesignContest
import com.hr.models.UserDesignContestRoute
import com.hr.models.GachaShopRoute
import com.hr.models.Inventory2Route
import com.hr.models.LocalUserProfileRoute
import com.valritix.android.featureshop.gacha.GachaFragment
import com.hr.models.UserGrabHistoryRoute
import com.hr.models.UserGrabItemSelectRoute
import com.hr.models.UserGrabNameSetupRoute
import com.hr.models.UserGrabPriceSetupRoute
import com.hr.models.UserGrabRaritySetupRoute
import com.hr.models.UserIdConversationRoute
import com.hr.models.UserIdProfileRoute
import com.hr.models.UserIdsConversationRoute
import com.hr.models.UsernameProfileRoute
import com.hr.models.WebPageRoute
import com.hr.models.analytics.IapSaleSource
import com.hr.ui.closet.ClosetFragment
import com.hr.ui.closet.camera.ClosetCameraFragment
import com.hr.ui.closet.ootd.OutfitOfTheDayCameraFragment
import com.hr.ui.closet.ootd.OutfitOfTheDayShareFragment
import com.valritix.android.closet.screenshot.ScreenshotFragment
import com.hr.ui.crew.eventperformance.CrewEventPerformanceFragment
import com.hr.ui.crew.eventperformance.details.CrewEventDetailsFragment
import com.hr.ui.inbox.FilteredConversationsFragment
import com.hr.ui.myitems.MyItemsFragment
import com.hr.ui.pose.PosePickerFragment
import com.hr.ui.room.BannedUsersFragment
import com.hr.ui.room.RadioStationsFragment
import com.hr.ui.sales.SaleDialogFragment
import com.hr.ui.settings.sound.SoundSettingsFragment
import com.hr.ui.shop.cash.CashShopFragment
import com.hr.ui.shop.collection.ShopCollectionFragment
import com.hr.ui.shop.marketplace.allistings.details.MarketplaceItemDetailsFragment
import com.hr.ui.shop.marketplace.listitem.MarketplaceListItemFragment
import com.hr.ui.storefront.MarketAdListingsFragment
import com.hr.ui.tipjar.TipJarFragment
import com.hr.ui.webpage.WebPageFragment
import com.pz.life.android.R
import java.util.concurrent.CancellationException

/**
 * Implements Router for the app and is also the OnDestinationChangedListener attached to whichever
 * inner controller is current; loggingService gets one line per push and per pop.
 */
class NavigationComponentRouter(
    private val loggingService: LoggingService
) : Router, NavController.OnDestinationChangedListener {

    /**
     * Receives room-tab routes, which push hands here instead of to a NavController.
     */
    interface TabNavigator {
        /**
         * Called from push only for RoomTabAppRoute instances, so no NavController action or
         * bundle is involved.
         */
        fun openRoomTab(route: RoomTabAppRoute)
    }

    /**
     * Set through setTabNavigator; while it is null, RoomTabAppRoute pushes do nothing.
     */
    private var tabNavigator: TabNavigator? = null

    /**
     * Callbacks run in insertion order with the new destination id; a lambda added twice is called
     * twice.
     */
    private val destinationChangedListenerList: MutableList<(Int) -> Unit> = mutableListOf()
    /**
     * True while the root controller shows anything other than mainNavigationFragment. It starts
     * true, so before the root controller reports a destination, every push and pop targets the
     * root controller.
     */
    private var isInFullScreenMode = true
    /**
     * Shared by the root listener and onDestinationChanged, so a destination reported twice in a
     * row, by either controller, is announced once; it starts at 0.
     */
    private var lastDestinationId: Int = 0
    /**
     * Full-screen routes, pushes made while in full-screen mode, and popFullscreenViews all act on
     * this controller.
     */
    private var rootNavController: NavController? = null
    /**
     * The controller of the screen inside mainNavigationFragment; while it is held here, this
     * router is registered as its destination listener.
     */
    private var currentNavController: NavController? = null
    /**
     * Used only to show the sale dialog.
     */
    private var rootFragmentManager: FragmentManager? = null

    // Destinations at which popFullscreenViews leaves the root back stack as it is
    private val popExceptions: MutableSet<Int> = mutableSetOf(
        R.id.mainNavigationFragment, R.id.launchFragment, R.id.cropImageFragment
    )

    /**
     * Controller choice, for example: a non-full-screen route pushed while at home goes to
     * currentNavController; the same route pushed while a full-screen screen is up goes to
     * rootNavController, so it stacks above that screen; a full-screen route always goes to the
     * root.
     */
    override fun push(appRoute: AppRoute) {
        // Logged before navigation is attempted, so the line appears even when the push is skipped
        // or fails.
        loggingService.log("Navigated to ${appRoute::class.simpleName}")

        // Catches Throwable, so a failing navigate, such as an action not reachable from the
        // current destination, never propagates to the caller.
        try {
            // If we want to go full screen or we are in full screen keep everything on the root nav graph.
            // Otherwise put it on the current one that is visible
            val navManager = if (!appRoute.isFullScreen && !isInFullScreenMode) {
                currentNavController
            } else {
                rootNavController
            }

            // RoomTabAppRoute must be matched here first, because getRouteId and getArgs both
            // throw for it. When the chosen controller is null, the safe call skips navigate
            // together with its arguments, so no route id or bundle is built.
            when (appRoute) {
                is RoomTabAppRoute -> tabNavigator?.openRoomTab(appRoute)
                else -> navManager?.navigate(getRouteId(appRoute), getArgs(appRoute))
            }
        } catch (e: Throwable) {
            // Cancellations are not reported
            if (e !is CancellationException) {
                // Failures other than java.util.concurrent cancellations are recorded as non-fatal
                // Crashlytics reports and printed; in every case the push is dropped.
                FirebaseCrashlytics.getInstance().recordException(e)
                e.printStackTrace()
            }
        }
    }

    /**
     * The callback receives the destination id; see destinationChangedListenerList and the dedup
     * checks for when it fires.
     */
    fun addOnDestinationChangedListener(onDestinationChangedListener: (destinationId: Int) -> Unit) {
        destinationChangedListenerList.add(onDestinationChangedListener)
    }

    /**
     * Removes the first entry equal to the given lambda, so it must be the same instance that was
     * passed to addOnDestinationChangedListener.
     */
    fun removeOnDestinationChangedListener(onDestinationChangedListener: (destinationId: Int) -> Unit) {
        destinationChangedListenerList.remove(onDestinationChangedListener)
    }

    /**
     * Passing null clears the root controller and registers nothing; for a non-null controller, a
     * new listener lambda is added to it on each call.
     */
    fun setRootNavController(rootNavController: NavController?) {
        this.rootNavController = rootNavController

        // Each root destination change updates isInFullScreenMode before any callback runs, so
        // callbacks that push or pop already see the new mode.
        this.rootNavController?.addOnDestinationChangedListener { _, destination, _ ->
            isInFullScreenMode = destination.id != R.id.mainNavigationFragment

            // Example: the root moves to a screen with id X while lastDestinationId is Y, so every
            // callback gets X; a second report of X from either controller is ignored.
            if (destination.id != lastDestinationId) {
                destinationChangedListenerList.forEach {
                    // Written inside the loop, once per callback, so with no callbacks registered
                    // it keeps its old value, and a later report of the same id still fires once a
                    // callback exists.
                    lastDestinationId = destination.id
                    it.invoke(destination.id)
                }
            }
        }
    }

    /**
     * Must be called before showIapSale can display anything.
     */
    fun setRootFragmentManager(fragmentManager: FragmentManager) {
        rootFragmentManager = fragmentManager
    }

    /**
     * Detaching from the previous controller first means only one inner controller feeds
     * onDestinationChanged; the new one then reports through the OnDestinationChangedListener this
     * class implements.
     */
    fun setCurrentNavController(navController: NavController) {
        currentNavController?.run { removeOnDestinationChangedListener(this@NavigationComponentRouter) }
        currentNavController = navController
        currentNavController?.run { addOnDestinationChangedListener(this@NavigationComponentRouter) }
    }

    /**
     * Receives changes from the current inner controller only; unlike the root listener, it never
     * touches isInFullScreenMode, so inner navigation never changes which controller push and pop
     * choose.
     */
    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Uses the same rule and the same lastDestinationId as the root listener, so if the root
        // and the inner controller report the same id one after the other, the callbacks run only
        // once.
        if (destination.id != lastDestinationId) {
            destinationChangedListenerList.forEach {
                lastDestinationId = destination.id
                it.invoke(destination.id)
            }
        }
    }

    /**
     * Null detaches the navigator, after which room-tab pushes are skipped without error.
     */
    fun setTabNavigator(tabNavigator: TabNavigator?) {
        this.tabNavigator = tabNavigator
    }

    /**
     * Pops from the same controller that push would pick for a non-full-screen route; a null
     * controller makes this a no-op apart from the log line.
     */
    override fun pop() {
        if (isInFullScreenMode) {
            loggingService.log("Popped root back stack")
            // popBackStack reports whether anything was popped; the result is not checked, so an
            // empty stack just leaves things as they are.
            rootNavController?.popBackStack()
        } else {
            loggingService.log("Popped back stack")
            currentNavController?.popBackStack()
        }
    }

    /**
     * Returns the controller that pop would act on, typed Any? to match Router; it is null if that
     * controller was never set or was cleared by reset.
     */
    override fun getActiveBackNavigationController(): Any? =
        if (isInFullScreenMode) rootNavController else currentNavController

    /**
     * Room joins bypass both controllers: the room is converted with toBridge and, together with
     * the optional deeplinkLocation, handed to the room bridge as one routing request.
     */
    override fun joinRoom(room: RoomAddress, deeplinkLocation: String?) {
        val roomRouter: RoomBridge = BridgeModule.roomBridge()
        roomRouter.routeToRoom(RoomRoutingRequest(room.toBridge(), deeplinkLocation))
    }

    /**
     * The when has no else branch, so it must name every AppRoute subtype, and a new route type
     * without a branch here fails to compile. Branches are tried top to bottom and the first match
     * wins. Several route types share one action and differ only in the bundle getArgs builds; for
     * example, CashShopRoute, CashShopVaultRoute and CashShopSaleRoute all open the cash shop
     * fragment.
     */
    private fun getRouteId(route: AppRoute): Int {
        // The returned ids are navigation action ids rather than destination ids, so navigate
        // follows each action to its target.
        return when (route) {
            is ProfileRoute -> R.id.action_global_to_userProfileFragment
            is ConversationRoute -> R.id.action_global_to_conversationFragment
            is ComposeChatRoute -> R.id.action_global_to_composeChatFragment
            is FilteredConversationsRoute -> R.id.action_global_to_messageRequestsFragment
            is PostRoute -> R.id.action_global_to_commentsFragment
            is MarketAdListingsRoute -> R.id.action_global_to_marketAdListingsFragment
            is CashShopRoute, is CashShopVaultRoute -> R.id.action_global_to_cashShopFragment
            is RoomTabAppRoute -> throw IllegalArgumentException("$route can only navigate through TabNavigator")
            is SellItemsRoute -> R.id.action_global_to_sellItemsFragment
            is CrewProfileRoute -> R.id.action_global_to_crewDetailsFragment
            is RadioStationsRoute -> R.id.action_global_to_radioStationsFragment
            // Entries written without is compare an object route by equality instead of checking
            // its type.
            SoundSettingsRoute -> R.id.action_global_to_soundSettingsFragment
            AccessibilitySettingsRoute -> R.id.action_global_to_accessibilitySettingsFragment
            LightThemeSettingsRoute -> R.id.action_global_to_lightThemeSettingsFragment
            BannedUsersRoute -> R.id.action_global_to_bannedUsersFragment
            is SetupUserGrabRoute -> R.id.action_global_to_setupUserGrabFragment
            is SpinUserGrabRoute -> R.id.action_global_to_spinUserGrabFragment
            is UserGrabItemSelectRoute -> R.id.action_global_to_userGrabItemSelectionFragment
            is UserGrabRaritySetupRoute -> R.id.action_global_to_userGrabRaritySetupFragment
            is UserGrabNameSetupRoute -> R.id.action_global_to_userGrabNameSelectionFragment
            is UserGrabPriceSetupRoute -> R.id.action_global_to_userGrabPriceSetupFragment
            is UserGrabHistoryRoute -> R.id.action_global_to_userGrabHistoryFragment
            is TipJarRoute -> R.id.action_global_to_tipJarFragment
            is RoomProfileRoute -> R.id.action_global_to_roomProfileFragment
            is RoomOptionsRoute -> R.id.action_global_to_roomOptionsFragment
            is DirectoryLanguageRoute -> R.id.action_global_to_directory_languageFragment
            is ItemCollectionIdShopRoute -> R.id.action_global_to_shopCollectionFragment
            is ClosetCameraRoute -> R.id.action_global_to_closetCamera
            is ScreenshotRoute -> R.id.action_global_to_screenshotFragment
            is ChangeUsernameRoute -> R.id.action_global_to_changeUsernameFragment
            is RoomCategorySelectionRoute -> R.id.action_global_to_roomCategorySelectionFragment
            is SafetyLockPinViewRoute -> R.id.action_global_to_safety_lock_pin_view_fragment
            is SafetyLockSettingsRoute -> R.id.action_global_to_safety_lock_settings_fragment
            is MyItemsRoute -> R.id.action_global_to_myItemsFragment
            is PosePickerRoute -> R.id.action_global_to_posePickerFragment
            is ReportDetailsRoute -> R.id.action_global_to_reportDetailsFragment
            is ReportRoute -> R.id.action_global_to_reportReasonFragment
            is UserDesignContestRoute, is UserDesignContest -> R.id.action_global_to_userDesignContestFragment
            is ComposePostRoute, is EditPostRoute -> R.id.action_feedFragment_to_composePostFragment
            is CropImageRoute -> R.id.action_global_to_cropImageFragment
            is ClosetSubmitOutfitRoute -> R.id.action_global_to_closetFragment_submit
            is CreateCrewRoomRoute -> R.id.action_global_to_roomOptionsFragment
            is InventoryRoute, is Inventory2Route -> R.id.action_global_to_inventoryFragmentV2
            is GachaShopRoute -> R.id.action_global_to_gachaFragment
            is SkyPassRoute -> R.id.action_global_to_skyPassFragment
            MarketplaceRoute -> R.id.action_global_to_marketplaceFragment
            is MarketplaceItemDetailsRoute -> R.id.action_global_to_marketplaceItemDetailsFragment
            is MarketplaceListItemRoute -> R.id.action_global_to_marketplaceListItemFragment
            AnnouncementsRoute -> R.id.action_global_to_AnnouncementsFragment
            EventRoute -> R.id.action_global_to_eventFragment
            is FeedPostRoute -> R.id.action_global_to_commentsFragment
            is FeedExploreRoute -> R.id.action_to_feedExploreFragment
            is GrabList -> R.id.action_global_to_grabListFragment
            is CrewEventPerformanceRoute -> R.id.action_global_to_crewEventPerformanceFragment
            is CrewMembersRoute -> R.id.action_global_to_crewMembersFragment
            is PendingCrewMembersRoute -> R.id.action_global_to_pendingCrewMembersFragment
            is CrewEventDetailsRoute -> R.id.action_global_to_crewEventDetailsFragment
            is EditCrewRoute -> R.id.action_global_to_createCrewFragment
            is EditCrewFlagRoute -> R.id.action_global_to_editCrewFlagFragment
            is InviteCrewMembersRoute -> R.id.action_global_to_inviteCrewMembersFragment
            is ModerateRoute -> R.id.action_global_to_reportFragment_moderate
            DesignModeRoute -> R.id.action_global_to_designModeFragment
            // ClosetRoute and ClosetOutfitOfTheDayRoute share one action; getArgs gives the first
            // a closet bundle and the second an outfit-of-the-day picker bundle.
            ClosetRoute -> R.id.action_global_to_closetFragment
            is ClosetOutfitOfTheDayRoute -> R.id.action_global_to_closetFragment
            is HighriseWebPageRoute, is WebPageRoute -> R.id.action_global_to_webPageFragment
            JoinCrewRoute -> R.id.action_global_to_joinCrewFragment
            is ClothingShopRoute -> R.id.action_global_to_ClothingShopFragment
            is FurnitureShopRoute -> R.id.action_global_to_furnitureShopFragment
            is AvatarShopRoute -> R.id.action_global_to_AvatarShopFragment
            ShopRoute -> R.id.action_global_to_shopFragment
            is InboxRoute -> R.id.action_global_to_InboxFragment
            is CashShopSaleRoute -> R.id.action_global_to_cashShopFragment
            is OutfitOfTheDayCameraRoute -> R.id.action_global_to_outfitOfTheDayCameraFragment
            is OutfitOfTheDayShareRoute -> R.id.action_global_to_outfitOfTheDayShareFragment
            RedeemPromoCodeRoute -> R.id.action_global_to_redeemPromoCodeFragment
        }
    }

    /**
     * Exhaustive like getRouteId, so each route type needs an entry in both. Routes whose screens
     * take no input get an empty bundle from bundleOf(); the rest pass route fields to the target
     * fragment's buildArgs helpers.
     */
    private fun getArgs(route: AppRoute): Bundle {
        return when (route) {
            is UserIdProfileRoute -> UserProfileFragment.buildArgs(route.userId)
            is UsernameProfileRoute -> UserProfileFragment.buildArgs(route.username)
            // No user named: the profile screen shows the local user's.
            is LocalUserProfileRoute -> bundleOf()
            is FilteredConversationsRoute -> FilteredConversationsFragment.buildArgs(route.conversationsFilter)
            is PostRoute -> FeedCommentsFragment.buildArgs(
                route.postId.value,
                route.username?.value,
            )

            is FullConversationRoute -> ConversationFragment.buildArgs(
                route.conversation,
                route.conversationSource,
            )

            is IdConversationRoute -> ConversationFragment.buildArgs(
                route.conversationId.value,
                route.conversationSource,
            )

            is UserIdsConversationRoute -> ConversationFragment.buildArgs(
                route.userIds,
                route.conversationSource,
            )

            is UserIdConversationRoute -> ConversationFragment.buildArgs(
                route.userId,
                route.initialMessage?.value,
                route.source,
                route.conversationSource,
            )

            is ComposeChatRoute -> ComposeChatFragment.buildArgs(route.mode, route.conversation)
            is MarketAdListingsRoute -> MarketAdListingsFragment.buildArgs(route.marketAdListingsFeedItem)
            is CashShopRoute -> CashShopFragment.buildArgs(route.currency)
            is CashShopVaultRoute -> CashShopFragment.buildArgsForVault()
            is RoomTabAppRoute -> throw IllegalArgumentException("$route can only navigate through TabNavigator")
            is SellItemsRoute -> SellItemsFragment.buildArgs(route.npcUserId)
            is CrewProfileRoute -> CrewProfileFragment.buildArgs(route.crewId.value)
            is RadioStationsRoute -> RadioStationsFragment.buildArgs(route.roomProfile)
            // Some screens without inputs still go through their fragment's buildArgs while others
            // use bundleOf() directly; either way, navigate gets a non-null bundle.
            SoundSettingsRoute -> SoundSettingsFragment.buildArgs()
            AccessibilitySettingsRoute -> bundleOf()
            LightThemeSettingsRoute -> bundleOf()
            BannedUsersRoute -> BannedUsersFragment.buildArgs()
            is SetupUserGrabRoute -> SetupUserGrabFragment.buildArgs(
                route.grabId,
                route.entityId,
                route.furnitureDescriptorId,
                route.canClaim,
                route.cachedGrabData,
            )

            is SpinUserGrabRoute -> SpinUserGrabFragment.buildArgs(
                route.grabId,
                route.entityId,
                route.furnitureDescriptorId,
                route.canClaim,
                route.cachedGrabData,
            )

            is UserGrabItemSelectRoute -> UserGrabItemSelectionFragment.buildArgs(
                route.scope,
                route.allowedItemCount
            )

            is UserGrabRaritySetupRoute -> UserGrabRaritySetupFragment.buildArgs(
                route.rarities,
                route.scope
            )

            is UserGrabPriceSetupRoute -> UserGrabPriceSetupFragment.buildArgs(
                route.currentPrice,
                route.scope,
            )

            is UserGrabNameSetupRoute -> UserGrabNameSetupFragment.buildArgs(
                route.currentName.value,
                route.scope
            )

            is UserGrabHistoryRoute -> UserGrabHistoryFragment.buildArgs(route.grabId.value)

            is TipJarRoute -> TipJarFragment.buildArgs(route.tipJarId)
            is RoomProfileRoute -> RoomProfileFragment.buildArgs(route.roomId)
            is RoomOptionsRoute -> RoomOptionsFragment.buildArgs(route.mode, route.roomProfile)
            is DirectoryLanguageRoute -> DirectoryLanguageSelectionFragment.buildArgs()
            is ItemCollectionIdShopRoute -> ShopCollectionFragment.buildArgs(route.collectionId)
            is ClosetCameraRoute -> ClosetCameraFragment.buildArgs(route.outfit)
            is ScreenshotRoute -> ScreenshotFragment.buildArgs(route.outfit, route.image, route.mode)
            is ChangeUsernameRoute -> ChangeUsernameFragment.buildArgs()
            is RoomCategorySelectionRoute -> RoomCategorySelectionFragment.buildArgs(route.currentSubcategory)
            is SafetyLockPinViewRoute -> SafetyLockPinViewFragment.buildArgs(route.viewModeType)
            is SafetyLockSettingsRoute -> bundleOf()
            is MyItemsRoute -> MyItemsFragment.buildArgs()
            is PosePickerRoute -> PosePickerFragment.buildArgs(route.existingPose)
            is ReportDetailsRoute -> ReportDetailsFragment.buildArgs(
                route.userId,
                route.contentId,
                route.contentType,
                route.chats,
                route.reportType,
            )

            is ReportRoute -> ReportFragment.buildArgs(
                route.userId,
                route.contentId,
                route.contentType,
                route.chats,
                route.reportModeType,
            )

            is UserDesignContestRoute -> UserDesignContestFragment.buildArgs(route.contestId)
            is UserDesignContest -> UserDesignContestFragment.buildArgs(route.contestId)
            is ComposePostRoute -> {
                // A null message becomes an empty PostMessage, so every compose variant below gets
                // a non-null message.
                val message = PostMessage(route.message ?: "")
                // This inner when is also an expression without an else branch, so each
                // ComposePostRoute.Type needs a branch.
                when (route.type) {
                    ComposePostRoute.Type.Text ->
                        ComposePostFragment.buildArgs(
                            NewPostType.Text(message),
                            route.source
                        )

                    // Only the plain Image type forwards contestId to the composer.
                    ComposePostRoute.Type.Image ->
                        ComposePostFragment.buildArgs(
                            NewPostType.Image(
                                message = message,
                                image = route.image,
                                outfit = route.outfit,
                                contestId = route.contestId,
                            ),
                            route.source
                        )

                    ComposePostRoute.Type.Video ->
                        ComposePostFragment.buildArgs(
                            NewPostType.Video(message),
                            route.source
                        )

                    // Room, Closet and OutfitOfTheDay posts are all built as NewPostType.Image and
                    // differ by screenshotMode; Room carries no outfit.
                    ComposePostRoute.Type.Room ->
                        ComposePostFragment.buildArgs(
                            NewPostType.Image(
                                message,
                                route.image,
                                roomAddress = route.roomAddress,
                                screenshotMode = ScreenshotMode.RoomScreenshot,
                            ),
                            route.source
                        )

                    ComposePostRoute.Type.Closet -> ComposePostFragment.buildArgs(
                        NewPostType.Image(
                            message,
                            route.image,
                            roomAddress = route.roomAddress,
                            screenshotMode = ScreenshotMode.ClosetCamera,
                            outfit = route.outfit,
                        ),
                        route.source,
                    )
                    // The only variant that sets isOutfitOfTheDay, and it also passes the route's
                    // outfit and roomAddress.
                    ComposePostRoute.Type.OutfitOfTheDay -> ComposePostFragment.buildArgs(
                        NewPostType.Image(
                            message,
                            route.image,
                            roomAddress = route.roomAddress,
                            screenshotMode = ScreenshotMode.OutfitOfTheDayCamera,
                            outfit = route.outfit,
                            isOutfitOfTheDay = true,
                        ),
                        route.source,
                    )
                }
            }

            is EditPostRoute -> ComposePostFragment.buildArgsForEdit(route.feedItem)
            is CropImageRoute -> CropImageFragment.buildArgs(route.image)
            is ClosetSubmitOutfitRoute -> ClosetFragment.buildArgsForSubmitOutfit(route.themeIndex)
            is CreateCrewRoomRoute -> RoomOptionsFragment.buildCreateCrewRoomArgs(route.crewId)
            is InventoryRoute -> InventoryFragment.buildArgs(route.mode)
            is Inventory2Route -> InventoryFragment.buildArgs(route.mode)
            is GachaShopRoute -> GachaFragment.buildArgs(route.gachaId)
            is SkyPassRoute -> bundleOf()
            // The marketplace destination is opened with an empty argument bundle.
            MarketplaceRoute -> bundleOf()
            is MarketplaceItemDetailsRoute -> MarketplaceItemDetailsFragment.buildArgs(route.item)
            is MarketplaceListItemRoute -> MarketplaceListItemFragment.buildArgs(route.gameItem)
            AnnouncementsRoute -> bundleOf()
            EventRoute -> bundleOf()
            is FeedPostRoute -> FeedCommentsFragment.buildArgs(
                route.postId,
                null,
            )

            is FeedExploreRoute -> FeedExploreFragment.buildArgs(route.mode, route.tag)
            is GrabList -> GrabListFragment.buildArgs(route.showHint)
            is CrewEventPerformanceRoute -> CrewEventPerformanceFragment.buildArgs(route.crew)
            is CrewMembersRoute -> CrewMembersFragment.buildArgs(route.crewId)
            is PendingCrewMembersRoute -> PendingCrewMembersFragment.buildArgs()
            is CrewEventDetailsRoute -> CrewEventDetailsFragment.buildArgs(route.crew, route.result)
            is EditCrewRoute -> CreateCrewFragment.buildEditCrewArgs(route.crewProfile)
            is EditCrewFlagRoute -> EditCrewFlagFragment.buildArgs(route.crewFlag)
            is InviteCrewMembersRoute -> InviteCrewMembersFragment.buildArgs(route.createCrewData)
            is ModerateRoute -> ReportFragment.buildArgsForModeration(route.user, route.chatMessages)
            DesignModeRoute -> bundleOf()
            ClosetRoute -> ClosetFragment.buildArgsForCloset()
            is ClosetOutfitOfTheDayRoute -> ClosetFragment.buildArgsForOutfitOfTheDayPicker(route.outfitOfTheDay)
            is HighriseWebPageRoute -> WebPageFragment.buildArgsForHighriseWebPage(
                route.relativePath,
                route.requiresLogin,
            )

            is WebPageRoute -> WebPageFragment.buildArgsForWebPage(route.url)
            JoinCrewRoute -> bundleOf()
            is ClothingShopRoute -> bundleOf()
            is FurnitureShopRoute -> bundleOf()
            is AvatarShopRoute -> bundleOf()
            ShopRoute -> bundleOf()
            is InboxRoute -> InboxFragment.buildArgs(route.tab)
            is CashShopSaleRoute -> CashShopFragment.buildArgsForSale(route.sale, route.source)
            is OutfitOfTheDayCameraRoute -> OutfitOfTheDayCameraFragment.buildArgs(
                route.outfitOfTheDay,
                route.selectedOutfit,
            )

            is OutfitOfTheDayShareRoute -> OutfitOfTheDayShareFragment.buildArgs(
                route.outfitOfTheDay,
                route.picture,
                route.outfit,
            )

            RedeemPromoCodeRoute -> bundleOf()
        }
    }

    /** A screen busy with something that must not be popped stays while it has added itself here. */
    fun addPopException(destinationId: Int) { popExceptions.add(destinationId) }

    /**
     * Undoes addPopException; removing a default id such as cropImageFragment lets
     * popFullscreenViews pop past that screen too.
     */
    fun removePopException(destinationId: Int) { popExceptions.remove(destinationId) }

    /**
     * Clears every screen above mainNavigationFragment on the root stack and keeps
     * mainNavigationFragment itself, because inclusive is false. Example: with a root stack of
     * main, profile, conversation, the pop goes back to main; with cropImageFragment on top,
     * nothing is popped.
     */
    override fun popFullscreenViews() {
        // Null if there is no root controller or if it has no current destination.
        val currentDestination = rootNavController?.currentDestination?.id

        // If the top of stack is in the exceptions don't reset substack
        val shouldReset = rootNavController != null && currentDestination !in popExceptions

        // shouldReset is also true when the controller exists but has no current destination,
        // because null is not in the set.
        if (shouldReset) {
            rootNavController?.popBackStack(R.id.mainNavigationFragment, false)
        }
    }

    /**
     * True while the root controller shows mainNavigationFragment; before the root controller
     * reports any destination, this returns false.
     */
    override fun isInHome() = !isInFullScreenMode

    /**
     * Only forgets the inner controller; until setCurrentNavController runs again, non-full-screen
     * pushes and pops made at home do nothing.
     */
    override fun reset() {
        currentNavController = null
    }

    /**
     * Shows the sale as a dialog on the root fragment manager, outside both navigation graphs;
     * nothing is shown if that manager has not been set.
     */
    override fun showIapSale(iapSale: IapSale, source: IapSaleSource) {
        rootFragmentManager?.apply {
            SaleDialogFragment.show(this, iapSale, source)
        }
    }
}
