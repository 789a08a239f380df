/*
 * Hosts the app's single Cocos2d-x activity and the Android UI layered over its GL surface: the
 * navigation host, two side drawers, dialogs, loading views and window-inset padding. It turns
 * events from the core bridge (system alerts, session routing and route actions) into navigation
 * pushes, dialogs or drawer changes on the main thread. It also hands the router its root nav
 * controller and fragment manager, and keeps the active child controller. It owns the
 * activity-result launchers, the Facebook callback manager and permission listeners, and forwards
 * their results to whatever listener a caller registered. Lifecycle callbacks report foreground
 * and background state, leave the current room and save the process id, so a later launch can tell
 * it was restored into a new process.
 */
package com.valritix.android.main

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.collection.arraySetOf
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavAction
import androidx.navigation.NavController
import androidx.navigation.Navigation
import by.kirich1409.viewbindingdelegate.internal.findRootView
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.giphy.sdk.ui.Giphy
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.valritix.android.CommonModule
import com.valritix.android.account.MaintenanceDialogFragment
import com.valritix.android.account.UserWarningDialogFragment
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.ChatBridge
import com.valritix.android.bridge.CoreBridge
import com.valritix.android.bridge.EventBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.GraphicsBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.SecurityBridge
import com.valritix.android.bridge.SkyPassServiceImpl
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.commonui.AppReloadListener
import com.valritix.android.commonui.NotificationDeepLinker
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.dialog.MessageDialog
import com.valritix.android.commonui.extensions.dp
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.locale.LanguageContextWrapper
import com.valritix.android.commonui.navigation.NavigationControllerProvider
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.route.RouteAction
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.utils.FrameHeightAdjustmentWithKeyboardShows
import com.valritix.android.commonui.view.RoomOverlayListener
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.commonui.view.drawer.DrawerType
import com.valritix.android.databinding.MainActivityBinding
import com.valritix.android.exception.InvalidNavigationException
import com.valritix.android.featurecommon.GetSelectImage
import com.valritix.android.featurecommon.SelectImageResult
import com.valritix.android.featurecommon.base.BaseDialog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogController
import com.valritix.android.featurecommon.register.facebook.FacebookTokenView
import com.valritix.android.featurecommon.register.google.GetGoogleToken
import com.valritix.android.featurecommon.reward.RewardDialog
import com.valritix.android.featurelogin.onboarding.AgeConfirmationDialogFragment
import com.valritix.android.featurelogin.onboarding.UserUnderAgedDialogFragment
import com.valritix.android.featureroom.events.partytime.PartyTimeDialog
import com.valritix.android.featuresettings.safetylock.SafetyLockPinViewFragment
import com.valritix.android.featureshop.gacha.GachaDialog
import com.valritix.android.foregroundmonitor.ForegroundMonitor
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.login.model.GoogleToken
import com.valritix.android.jmodel.quest.model.QuestModel
import com.valritix.android.jmodel.session.model.ResponseActionType
import com.valritix.android.jmodel.session.model.SystemAlertModel
import com.valritix.android.main.di.MainFeatureComponent
import com.valritix.android.main.di.MainModule
import com.valritix.android.permission.PermissionActivity
import com.valritix.android.permission.PermissionListener
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.valritix.android.utils.LogUtils
import com.hr.ActivityResultManager
import com.hr.AppModule
import com.hr.extensions.InitialPadding
import com.hr.extensions.doOnApplyWindowInsets
import com.hr.loading.LoadingScreensViewModel
import com.hr.logging.LoggingServiceImpl
import com.hr.models.AnnouncementsRoute
import com.hr.models.AvatarShopRoute
import com.hr.models.CashShopRoute
import com.hr.models.ClosetRoute
import com.hr.models.ClothingShopRoute
import com.hr.models.ConversationId
import com.hr.models.CrewProfileRoute
import com.hr.models.Currency
import com.hr.models.FeedItemId
import com.hr.models.FurnitureShopRoute
import com.hr.models.GrabList
import com.hr.models.HighriseWebPageRoute
import com.hr.models.IapSale
import com.hr.models.IdConversationRoute
import com.hr.models.InboxRoute
import com.hr.models.InboxTab
import com.hr.models.ItemCollectionIdShopRoute
import com.hr.models.JoinCrewRoute
import com.hr.models.MarketplaceRoute
import com.hr.models.PostRoute
import com.hr.models.SafetyLockPinViewRoute
import com.hr.models.SellItemsRoute
import com.hr.models.Server
import com.hr.models.ShopRoute
import com.hr.models.SkyPassRoute
import com.hr.models.UserDesignContestRoute
import com.hr.models.UserId
import com.hr.models.UserIdProfileRoute
import com.hr.models.Username
import com.hr.models.UsernameProfileRoute
import com.hr.models.analytics.IapSaleSource
import com.hr.models.analytics.SingularEvent
import com.hr.models.crew.CrewId
import com.hr.models.inbox.ConversationSource
import com.hr.models.player.SoundEffect
import com.hr.models.skypass.SkyPass
import com.hr.navigation.NavigationComponentRouter
import com.hr.navigation.NavigationModule
import com.hr.navigation.RouterAssistantImpl
import com.hr.player.PlayerModule
import com.hr.player.SoundsPlayer
import com.hr.ui.deeplink.DeepLinkModule
import com.hr.ui.environment.EnvironmentPickerDialog
import com.hr.ui.sales.SaleDialogFragment
import com.hr.ui.skypass.SkyPassModule
import com.hr.ui.skypass.dialog.SkyPassSeasonUpdateDialog
import com.ironsource.mediationsdk.IronSource
import com.pz.life.android.R
import com.singular.sdk.Singular
import com.singular.sdk.SingularConfig
import com.singular.sdk.SingularLinkParams
import com.squareup.seismic.ShakeDetector
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.rxCompletable
import life.shank.android.AutoScoped
import org.cocos2dx.lib.Cocos2dxActivity
import org.json.JSONObject

/**
 * Implements many provider and listener interfaces, so features reach drawers, dialogs,
 * navigation, pickers and login through this one activity instance instead of holding their own
 * references.
 */
class MainActivity : Cocos2dxActivity(), MainContract.View, RoomOverlayListener, NavigationControllerProvider, DrawerProvider, DialogController, AppReloadListener, FacebookTokenView.FacebookLoginHandler, AutoScoped, PermissionActivity, ForegroundMonitor.Listener, ActivityResultManager {

    /**
     * Injection runs in the constructor, before any lifecycle callback, because onCreate uses
     * coreBridge and presenter straight away, and this class never assigns those lateinit fields
     * itself.
     */
    init {
        MainFeatureComponent.get().mainScreenComponent().inject(this)
    }

    lateinit var gameBridge: GameBridge
    lateinit var coreBridge: CoreBridge
    lateinit var presenter: MainContract.Presenter
    lateinit var sharedPreferencesManager: SharedPreferencesManager

    /**
     * Lazy, so the binding is only built on first use, which is after setContentView has inflated
     * the layout that findRootView searches.
     */
    private val binding by lazy { MainActivityBinding.bind(findRootView(this)) }

    private val disposables = CompositeDisposable()
    /**
     * Set by requestingPermission() and cleared in onResume; onPause and onStop read it to decide
     * when the current room is left.
     */
    private var isRequestingPermission = false

    /**
     * Stays null until a screen calls setActiveChildNavController; push-notification deep links
     * are ignored while it is null.
     */
    private var childNavController: NavController? = null

    private var imageCropInProgress = false
    private var exitListener: (() -> Unit)? = null

    /**
     * Destinations that draw under the status bar: the destinationChanged listener hides
     * paddingWindowInsetsView for these ids instead of tinting it.
     */
    private val fullScreenFragmentIds =
        arraySetOf(R.id.userDesignContestFragment,
            R.id.screenshotFragment,
            R.id.shopCollectionFragment,
            R.id.closetCameraFragment,
            R.id.spinUserGrabFragment,
            R.id.tipJarFragment,
            R.id.grabSetupFragment,
            R.id.skyPassFragment)

    /**
     * Assigned in applyWindowInsets, which onCreate always calls, so onDestroy can unregister the
     * same lambda from the router.
     */
    private lateinit var destinationChanged: (destinationId: Int) -> Unit

    private val loginManager by lazy {
        LoginManager.getInstance()
    }

    /**
     * Lazy and created once, so the same manager receives activity results in onActivityResult and
     * the callbacks added by registerCallback.
     */
    private val facebookCallbackManager: CallbackManager by lazy {
        CallbackManager.Factory.create()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme must be set before super.onCreate so that views created during creation use
        // it.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)

        startDebugging()
        (BridgeModule.graphicsBridge() as GraphicsBridge).setIsRtl(resources.getBoolean(org.cocos2dx.lib.R.bool.is_rtl))
        // Launchers are registered here because androidx only allows registerForActivityResult
        // before the activity is started.
        prepareActivityResultLaunchers()
        // Runs before any state is restored, so the socket auto-connect flag is already set when
        // the presenter first connects.
        checkForProcessChange(savedInstanceState)

        // Content must be inflated before the binding or the presenter touch any view.
        setContentView(R.layout.main_activity)
        (presenter as BasePresenter<MvpView>).attachView(this)
        (presenter as BasePresenter<MvpView>).fetchInitialData()

        // Track keyboard visibility to toggle the bottom navigation and HUD buttons
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On API 23+ the IME inset reports keyboard visibility directly; the listener then
            // passes the insets on so other views still get them.
            ViewCompat.setOnApplyWindowInsetsListener(binding.contentView.rootView) { v, insets ->
                onKeyboardVisibilityChange(insets.isVisible(WindowInsetsCompat.Type.ime()))
                ViewCompat.onApplyWindowInsets(v, insets)
            }
        } else {
            // Older APIs have no IME inset, so visibility is inferred from how much the content
            // view shrank compared with the root view.
            binding.contentView.viewTreeObserver.addOnGlobalLayoutListener {
                val height = binding.contentView.rootView.height
                val diff = height - binding.contentView.height
                // Example: root height 2000 and content 1400 gives diff 600 and ratio 0.30, which
                // is at least 0.15 and counts as keyboard shown; a 100 px gap gives 0.05 and
                // counts as hidden.
                val ratio = diff / height.toFloat()

                onKeyboardVisibilityChange(ratio >= 0.15f)
            }
        }

        makeSureThatCocosSurfaceViewHasLargestHeightOfParentToAvoidSurfaceScrollingWhenKeyboardPopsUp()
        setupDrawer()
        subscribeToCoreBridgeUpdates()

        // Both drawers start unlocked; lockAndCloseDrawers and unlockDrawers change this later.
        binding.mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
        binding.mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END)

        (NavigationModule.router() as NavigationComponentRouter).setRootNavController(getRootNavController())
        (NavigationModule.router() as NavigationComponentRouter).setRootFragmentManager(supportFragmentManager)

        (CommonModule.foregroundMonitor().addListener(this))

        // Has to run after setContentView and after the router has its controllers, because it
        // registers a destination listener on that router.
        applyWindowInsets()

        // Giphy is configured with a resource string that is decrypted through the security
        // bridge; the plain value is never stored in a field here.
        Giphy.configure(this, (BridgeModule.securityBridge() as SecurityBridge).decrypt(getString(R.string.enc_f)))

        // The shake-to-open environment picker is only wired up when this server value equals
        // "prod"; the detector is kept so onDestroy can stop it.
        if (Server.MULTIPLE.server == "prod") {
            val shakeDetector = ShakeDetector { showEnvironmentPicker() }
            shakeDetector.start(getSystemService(Context.SENSOR_SERVICE) as SensorManager, 3)
            this.shakeDetector = shakeDetector
        }

        initSingular()
    }

    /**
     * Starts the Singular SDK with an app key and secret decrypted at runtime, and registers a
     * link handler for the launch intent.
     */
    private fun initSingular() {
        val appKey = (BridgeModule.securityBridge() as SecurityBridge).decrypt(getHrString(R.string.enc_h_1))
        val secret = (BridgeModule.securityBridge() as SecurityBridge).decrypt(getHrString(R.string.enc_h_2))

        Singular.init(
            this,
            SingularConfig(appKey, secret)
                .withSingularLink(intent) { singularLinkParams: SingularLinkParams ->
                    handleSingularDeepLink(singularLinkParams)
                }
        )

        // Logged after Singular.init, so the SDK is set up before the first event arrives.
        AppModule.singularAnalytics().trackSingularEvent(SingularEvent.OpenedApp)
    }

    private fun handleSingularDeepLink(singularLinkParams: SingularLinkParams) {
        // Links without a deeplink value are dropped; others are opened by the shared deep link
        // service.
        singularLinkParams.deeplink?.let { DeepLinkModule.deepLinkService().openDeepLink(it) }
    }

    private var shakeDetector: ShakeDetector? = null

    /**
     * Hides the bottom navigation while the keyboard is up; the room toolbar and HUD show only
     * when the keyboard is hidden and the emotes panel is not visible.
     */
    private fun onKeyboardVisibilityChange(isVisible: Boolean) {
        findViewById<View>(R.id.bottomNavigationView)?.visibility = if (isVisible) View.GONE else View.VISIBLE

        val emotesVisible = findViewById<View>(R.id.emotes)?.visibility == View.VISIBLE
        // Truth table: keyboard hidden and emotes hidden gives true; keyboard shown, or emotes
        // visible, gives false.
        var showButtons = !isVisible
        if (emotesVisible) showButtons = false

        findViewById<View>(R.id.roomOverlayToolbar)?.visibility = if (showButtons) View.VISIBLE else View.GONE
        findViewById<View>(R.id.hudOptionsContainer)?.visibility = if (showButtons) View.VISIBLE else View.GONE

        // launchWhenCreated holds the bridge call until the lifecycle is at least CREATED, because
        // the listeners can fire early.
        lifecycleScope.launchWhenCreated {
            BridgeModule.roomBridge().showUi(showButtons)
        }
    }

    fun hideFragments() {
        binding.mainDrawerLayout.visibility = View.GONE
    }

    /**
     * Drawers are closed before the loading view goes away, so the room is not revealed with a
     * drawer still open.
     */
    override fun hideRoomLoading(closeDrawers: Boolean) {
        if (closeDrawers) {
            closeStartDrawer(animate = true)
            closeEndDrawer(animate = true)
        }
        binding.roomLoadingView.root.visibility = View.GONE
    }

    fun showFragments() {
        binding.mainDrawerLayout.visibility = View.VISIBLE
    }

    override fun showRoomLoading() {
        binding.roomLoadingView.root.visibility = View.VISIBLE
    }

    private fun startDebugging() {
        coreBridge.recordCurrentThread()
    }

    /**
     * Compares the pid saved by onSaveInstanceState with the current one. A null bundle is a fresh
     * start and returns false; saved "1234" against current "5678" means the system killed and
     * recreated the process.
     */
    private fun checkForProcessChange(savedInstanceState: Bundle?) {
        val pid = Process.myPid().toString()
        val restoredFromMem =
            (savedInstanceState != null && savedInstanceState.getString("pid") != pid)

        if (restoredFromMem) {
            CoreBridge.clLog("Process changed")
            // After a process restart the socket has to reconnect by itself, because the earlier
            // connection died with the old process.
            CoreBridge.setShouldAutoConnectSocket(true)
        }
    }

    /**
     * Each launcher has a matching listener field; the launcher callback reads the field when the
     * result comes in, so a caller sets the listener before launching.
     */
    private var getGoogleToken: ActivityResultLauncher<Unit>? = null
    private var getGoogleListener: ActivityResultManager.ResultListener<GoogleToken>? = null

    private var getVideo: ActivityResultLauncher<String>? = null
    private var getVideoListener: ActivityResultManager.ResultListener<Uri>? = null

    private var selectImage: ActivityResultLauncher<Unit>? = null
    private var selectImageListener: ActivityResultManager.ResultListener<Any>? = null
    /**
     * Holds an image result that arrived while no listener was set; setLaunchImagePickerListener
     * delivers it later.
     */
    private var cachedSelectImageResult: SelectImageResult? = null

    private var cropImage: ActivityResultLauncher<Any>? = null
    private var cropImageListener: ActivityResultManager.ResultListener<Any>? = null

    private fun prepareActivityResultLaunchers() {
        // Results go to whichever listener is current when they arrive, and are dropped if none is
        // set.
        getGoogleToken = registerForActivityResult(GetGoogleToken()) {
            getGoogleListener?.onResult(it)
        }

        getVideo = registerForActivityResult(ActivityResultContracts.GetContent()) {
            getVideoListener?.onResult(it)
        }

        // Image results take a different route from the others, so a result that arrives with no
        // listener is cached.
        selectImage = registerForActivityResult(GetSelectImage()) {
            onImageSelectResult(it)
        }
    }

    /**
     * Wraps the base context in the user's chosen locale before the activity uses it, then points
     * resourceUtils at the same wrapped context so shared string lookups match the activity.
     */
    override fun attachBaseContext(newBase: Context) {
        val wrapper = LanguageContextWrapper.wrap(newBase, CommonShankModule.languageManager().getCurrentLocale())
        super.attachBaseContext(wrapper)
        CommonShankModule.resourceUtils().updateContext(wrapper)
    }

    /**
     * Grows the GL surface to the largest frame height seen and never shrinks it. Example: a frame
     * of 2000 sets the surface to 2000, and when the keyboard cuts the frame to 1200 the surface
     * stays at 2000, so the scene does not scroll.
     */
    private fun makeSureThatCocosSurfaceViewHasLargestHeightOfParentToAvoidSurfaceScrollingWhenKeyboardPopsUp() {
        mFrameLayout.viewTreeObserver.addOnGlobalLayoutListener {
            val frameHeight = mFrameLayout.measuredHeight
            // Only a taller frame changes the layout params, so the listener makes no further
            // layout change once the maximum is reached.
            if (frameHeight > getGLSurfaceView().layoutParams.height) {
                getGLSurfaceView().apply {
                    layoutParams = (layoutParams as FrameLayout.LayoutParams).apply {
                        height = frameHeight
                    }
                }
            }
        }
    }

    private fun setupDrawer() {
        // Ties the layout to both navigation drawers, and gives the end drawer this activity as
        // its drawer provider and dialog controller.
        binding.mainDrawerLayout.syncWithNavigationDrawer(binding.mainStartNavigationDrawer.id, binding.mainEndNavigationDrawer.id)
        binding.mainEndNavigationDrawer.setDrawerProvider(this, binding.mainDrawerLayout, this)
    }

    /**
     * All three streams are moved to the main thread because their handlers touch views and
     * fragments; the subscriptions join disposables, which onDestroy clears.
     */
    private fun subscribeToCoreBridgeUpdates() {
        CoreBridge.systemAlertObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                onSystemAlert(it)
            }, {
                it.printStackTrace()
            })
            .addTo(disposables)

        CoreBridge.routeForCurrentSessionObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe ({
                onRouteForCurrentSession(it)
            }, {
                it.printStackTrace()
            })
            .addTo(disposables)

        CoreBridge.routeActionObservable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { onRouteAction(it) }
            .addTo(disposables)
    }

    /**
     * Wraps the suspend bridge call in a Completable so it runs the same way as the other Rx
     * calls; the empty handler leaves only error logging.
     */
    override fun showRoomUi() {
        rxCompletable {
            BridgeModule.roomBridge().showUi(true)
        }.observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { }
    }

    /**
     * The branches are checked in order and only the first match runs; actions that match none,
     * and TipJar, Unknown and UserGrab, do nothing.
     */
    internal fun onRouteAction(routeAction: RouteAction) {
        if (routeAction == RouteAction.VirtualWorld) {
            routeToVw()
        } else if (routeAction == RouteAction.SetBirthDate) {
            routeToSetBirthDate()
        } else if (routeAction == RouteAction.UserUnderAged) {
            routeToUserUnderAged()
        } else if (routeAction == RouteAction.MaintenanceAlert) {
            MaintenanceDialogFragment.show(supportFragmentManager)
        } else if (routeAction is RouteAction.UserWarning) {
            routeToUserWarning(routeAction)
        } else if (routeAction is RouteAction.UserSuspensionError) {
            routeToUserSuspension(routeAction)
        } else if (routeAction is RouteAction.IapSale) {
            routeToIapSale(routeAction.saleId, routeAction.iapSaleSource)
        } else if (routeAction is RouteAction.Grabs) {
            (NavigationModule.router() as NavigationComponentRouter).push(GrabList(showHint = true, fullScreen = true))
        } else if (routeAction is RouteAction.HighriseWebPage) {
            (NavigationModule.router() as NavigationComponentRouter).push(HighriseWebPageRoute(relativePath = routeAction.relativePath, requiresLogin = routeAction.requiresLogin))
        } else if (routeAction is RouteAction.HomeRoom) {
            routeToHomeRoom(routeAction.deepLinkUrl)
        } else if (routeAction == RouteAction.Closet) {
            (NavigationModule.router() as NavigationComponentRouter).push(ClosetRoute)
        } else if (routeAction is RouteAction.Crew) {
            routeToCrew(routeAction)
        } else if (routeAction == RouteAction.Directory) {
            openDirectoryDrawer()
        } else if (routeAction is RouteAction.UserIdProfile) {
            (NavigationModule.router() as NavigationComponentRouter).push(UserIdProfileRoute(UserId(routeAction.userId), true))
        } else if (routeAction is RouteAction.UsernameProfile) {
            (NavigationModule.router() as NavigationComponentRouter).push(UsernameProfileRoute(Username(routeAction.username), isFullScreen = true))
        } else if (routeAction is RouteAction.Conversation) {
            (NavigationModule.router() as NavigationComponentRouter).push(IdConversationRoute(ConversationId(routeAction.conversationId), ConversationSource.Other))
        } else if (routeAction is RouteAction.Post) {
            (NavigationModule.router() as NavigationComponentRouter).push(PostRoute(FeedItemId(routeAction.postId), null))
        } else if (routeAction is RouteAction.Shop) {
            routeToShop(routeAction.shopType, routeAction.shopId)
        } else if (routeAction is RouteAction.TipJar || routeAction == RouteAction.Unknown || routeAction is RouteAction.UserGrab) {
            // Nothing to route for these actions.
        } else if (routeAction == RouteAction.Announcements) {
            (NavigationModule.router() as NavigationComponentRouter).push(AnnouncementsRoute)
        } else if (routeAction == RouteAction.SkyPass) {
            routeToSkyPass()
        } else if (routeAction is RouteAction.Event) {
            routeToEvent()
        } else if (routeAction is RouteAction.Inbox) {
            routeToInbox(routeAction.tab)
        } else if (routeAction is RouteAction.Gacha) {
            routeToGacha(routeAction.gachaId)
        } else if (routeAction is RouteAction.Rewards) {
            // Bridge reward objects are mapped to GameItemModel because RewardDialog takes that
            // model.
            val rewards = routeAction.rewards.map { it.toGameItemModel() }
            RewardDialog.show(supportFragmentManager, rewards)
        }
    }

    private fun routeToSkyPass() {
        // SkyPass only opens while the service has a current configuration; with none the action
        // is ignored.
        if ((SkyPassModule.skyPassService() as SkyPassServiceImpl).getCurrentSkyPassConfiguration() != null) {
            (NavigationModule.router() as NavigationComponentRouter).push(SkyPassRoute)
        }
    }

    /**
     * Subscribes to the active event id from the event bridge on the main thread; the emitted
     * value is not used, and the subscription is kept in disposables.
     */
    private fun routeToEvent() {
        (BridgeModule.eventBridge() as EventBridge)
            .activeEventId()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog { }
            .addTo(disposables)
    }

    private fun routeToInbox(inboxTab: String) {
        (NavigationModule.router() as NavigationComponentRouter).push(InboxRoute(tab = InboxTab.parseTab(inboxTab)))
    }

    /**
     * An empty crew id means the user's own crew. If the user has no active crew either, the
     * join-crew screen opens instead of a profile.
     */
    private fun routeToCrew(crew: RouteAction.Crew) {
        var crewId = crew.crewId
        if (crewId.isEmpty()) { // Replace with active crew
            // blockingGet waits for the bridge result, so the route chosen below always uses a
            // settled crew id.
            crewId = (BridgeModule.localUserBridge() as LocalUserBridge).getActiveCrew().blockingGet().crewId
        }
        if (crewId.isNotEmpty())
            (NavigationModule.router() as NavigationComponentRouter).push(CrewProfileRoute(CrewId(crewId)))
        else // Join crew
            (NavigationModule.router() as NavigationComponentRouter).push(JoinCrewRoute)
    }

    /**
     * Maps the shop type string to a route. shopId is used only for the "ic", "sell", "gacha" and
     * "design-contest" types, and any unlisted type opens the general shop.
     */
    private fun routeToShop(shopType: String, shopId: String) {
        val router = (NavigationModule.router() as NavigationComponentRouter)
        when(shopType) {
            "avatar" -> router.push(AvatarShopRoute(true))
            "clothing" -> router.push(ClothingShopRoute(true))
            "furniture" -> router.push(FurnitureShopRoute(true))
            "featured" -> router.push(GrabList(showHint = false, fullScreen = true))
            "ic" -> router.push(ItemCollectionIdShopRoute(collectionId = shopId))
            "cash" -> router.push(CashShopRoute(currency = Currency.Gold, fullScreen = true))
            "sell" -> router.push(SellItemsRoute(npcUserId = shopId))
            "gacha" -> routeToGacha(gachaId = shopId)
            "marketplace" -> router.push(MarketplaceRoute)
            "design-contest" -> router.push(UserDesignContestRoute(contestId = shopId))
            else -> router.push(ShopRoute)
        }
    }

    private fun routeToGacha(gachaId: String) {
        GachaDialog.show(supportFragmentManager, gachaId)
    }

    private fun routeToIapSale(saleId: String, iapSaleSource: IapSaleSource) {
        (AppModule.routerAssistant() as RouterAssistantImpl).showIapSale(saleId, iapSaleSource)
    }

    private fun routeToUserWarning(userWarning: RouteAction.UserWarning) {
        UserWarningDialogFragment.showWarning(supportFragmentManager, userWarning.warningMessage, userWarning.offenseType)
    }

    /**
     * The age confirmation dialog is removed first, so it cannot stay on top of the under-age
     * notice, and the user is then sent to login.
     */
    private fun routeToUserUnderAged() {
        removeAgeConfirmationDialog()
        UserUnderAgedDialogFragment.show(supportFragmentManager)
        loggedOut()
    }

    /**
     * The suspension dialog is shown before loggedOut, so it sits over the login destination.
     */
    private fun routeToUserSuspension(routeAction: RouteAction.UserSuspensionError) {
        UserWarningDialogFragment.showUserSuspension(
            supportFragmentManager,
            routeAction.reasonMessage,
            routeAction.suspensionEndsIn,
            routeAction.suspensionType
        )
        loggedOut()
    }

    private fun routeToSetBirthDate() {
        // Skips showing the dialog when one is already attached, so repeated SetBirthDate actions
        // do not stack copies.
        if (supportFragmentManager.fragments.none { it is AgeConfirmationDialogFragment }) {
            AgeConfirmationDialogFragment.show(supportFragmentManager)
        }
    }

    /**
     * Returning to the virtual world pushes a back result when the router is not at home, then
     * shows the room UI, closes drawers, pops full-screen views and clears dialogs.
     */
    private fun routeToVw() {
        if (!(NavigationModule.router() as NavigationComponentRouter).isInHome()) {
            (CommonShankModule.backResultManager() as BackResultManager).pushResult(11000, 11001)
        }
        showRoomUi()
        closeDrawers()
        navigateBackToRoot()
    }

    private fun routeToHomeRoom(deepLinkUrl: String?) {
        lifecycleScope.launch {
            // The fully qualified name calls the package-level routeToHomeRoom instead of this
            // private method, which would otherwise call itself.
            com.valritix.android.main.routeToHomeRoom(deepLinkUrl)
        }
    }

    /**
     * Pops every full-screen view and then removes dismissible dialogs, leaving the root screen
     * visible.
     */
    fun navigateBackToRoot() {
        (NavigationModule.router() as NavigationComponentRouter).popFullscreenViews()
        removeAllDialogs()
    }

    /**
     * Plays the alert sound, then builds a MessageDialog whose button depends on the action type;
     * types not listed get a dialog with no setup call.
     */
    internal fun onSystemAlert(systemAlert: SystemAlertModel) {
        (PlayerModule.soundsPlayer() as SoundsPlayer).play(SoundEffect.SFX_ALERT)
        val dialog = MessageDialog(this@MainActivity)

        when (systemAlert.actionType) {
            // Forced updates open this package's store listing through an ACTION_VIEW intent.
            ResponseActionType.ResponseActionType_ForcedUpdate -> dialog.setup(systemAlert.title, systemAlert.message, getString(org.cocos2dx.lib.R.string.app_update), {
                val appPackageName = packageName
                startActivity(
                    Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
                dialog.dismiss()
            }, false)
            ResponseActionType.ResponseActionType_Retry -> dialog.setup(systemAlert.title, systemAlert.message, getString(org.cocos2dx.lib.R.string.retry), {
                // Retry asks the presenter to reconnect the socket before the dialog closes.
                presenter.connectSocket()
                dialog.dismiss()
            }, false)
            ResponseActionType.ResponseActionType_Ok -> dialog.setup(systemAlert.title, systemAlert.message)
            else -> {}
        }
        dialog.show()
    }

    /**
     * The success flag is not read; every emission reruns the presenter's session routing.
     */
    internal fun onRouteForCurrentSession(success: Boolean) {
        presenter.routeForCurrentSession()
    }

    /**
     * Cleanup runs before super.onDestroy while views and the router still exist. resourceUtils
     * goes back to the application context so it no longer holds this activity's wrapped context.
     */
    override fun onDestroy() {
        CommonShankModule.resourceUtils().updateContext(applicationContext)
        cleanUpIntentListeners()
        (NavigationModule.router() as NavigationComponentRouter).reset()
        disposables.clear()
        (presenter as BasePresenter<MvpView>).detachView()
        (presenter as BasePresenter<MvpView>).clearDisposables()

        CommonModule.foregroundMonitor().removeListener(this)

        (NavigationModule.router() as NavigationComponentRouter).removeOnDestinationChangedListener(destinationChanged)

        // Only set when the prod check in onCreate started a detector; otherwise this does
        // nothing.
        shakeDetector?.stop()

        super.onDestroy()
    }

    /**
     * Unregisters every launcher and drops the listeners, so result callbacks from this instance
     * cannot reach screens that outlive it.
     */
    private fun cleanUpIntentListeners() {
        selectImage?.unregister()
        cropImage?.unregister()
        getVideo?.unregister()
        getGoogleToken?.unregister()

        selectImageListener = null
        cropImageListener = null
        getVideoListener = null
        getGoogleListener = null
    }

    private fun getRootNavController(): NavController {
        // Looks up the nav controller of the mainNavHost fragment; it needs the layout from
        // setContentView to be present.
        return Navigation.findNavController(this, R.id.mainNavHost)
    }

    /**
     * New intents go through the same deep-link handling as the launch intent; note that the
     * activity's intent property is not replaced here.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        deeplink(intent)
    }

    /**
     * The push-notification payload is handled first, then any ACTION_VIEW app link.
     */
    private fun deeplink(intent: Intent?) {
        handlePushNotificationDeepLink(intent)
        handleAppLink(intent)
    }

    private fun handlePushNotificationDeepLink(intent: Intent?) {
        // Reads the extra written by createDeepLinkIntent; intents without it return here.
        val jsonData = intent?.getStringExtra("deepLinkData") ?: return
        val json = JSONObject(jsonData)
        // The link only opens once a child nav controller exists, so links that arrive earlier are
        // dropped unless delivered again.
        childNavController?.let {
            (AppModule.notificationDeepLinker() as NotificationDeepLinker).openDeepLink(json)
        }
    }

    private fun handleAppLink(intent: Intent?) {
        val data: Uri? = intent?.data
        val action: String? = intent?.action

        // Only ACTION_VIEW intents carry app links; launcher intents from createDeepLinkIntent use
        // ACTION_MAIN and skip this.
        if (Intent.ACTION_VIEW == action) {
            presenter.appLink(data)
        }
    }

    /**
     * Deep links in the launch intent are replayed once the room overlay is ready, since links
     * that need a child nav controller cannot open before that.
     */
    override fun onRoomOverlayReady() {
        deeplink(intent)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Facebook login returns through the legacy onActivityResult path, so results are
        // forwarded to the callback manager that registerCallback attached to.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Navigates to the login menu only if the global action resolves from the current destination
     * or from the graph; otherwise it logs an InvalidNavigationException. Both drawers are closed
     * in either case.
     */
    override fun routeToLoginScreen() {
        LogUtils.logStepToFabric("Roting user to the login screen.")

        val rootNavController = getRootNavController()

        val destination = rootNavController.currentDestination
        // The action is looked up on the current destination first, then on the graph itself.
        val action: NavAction? = destination?.getAction(R.id.action_global_to_loginMenuFragment)
                ?: rootNavController.graph.getAction(R.id.action_global_to_loginMenuFragment)


        if (action != null) {
            rootNavController.navigate(R.id.action_global_to_loginMenuFragment)
        } else {
            // No route to the login screen from the current destination, report it.
            (AppModule.loggingService() as LoggingServiceImpl).logException(InvalidNavigationException("Unsupported navigation to login screen."))
        }

        binding.mainDrawerLayout.closeDrawer(GravityCompat.START)
        binding.mainDrawerLayout.closeDrawer(GravityCompat.END)
    }

    override fun provideRootNavController(): NavController = getRootNavController()

    override fun provideActiveChildNavController(): NavController? = childNavController

    /**
     * The router is updated at the same time, so router pushes and deep links use the controller
     * of the screen that is now active.
     */
    override fun setActiveChildNavController(navController: NavController) {
        childNavController = navController
        (NavigationModule.router() as NavigationComponentRouter).setCurrentNavController(navController)
    }

    /**
     * An open drawer uses up the back press; only with both drawers closed does the default back
     * handling run.
     */
    override fun onBackPressed() {
        if (isAnyDrawerVisible()) {
            closeDrawers()
        } else {
            super.onBackPressed()
        }
    }

    override fun setExitListener(exitListener: (() -> Unit)?) {
        this.exitListener = exitListener
    }

    override fun onExit() {
        // invoke() returns Unit, which is never null, so finish() runs only when no exit listener
        // is set.
        exitListener?.invoke() ?: finish()
    }

    fun openStartDrawer() = binding.mainDrawerLayout.openDrawer(GravityCompat.START)

    override fun openEndDrawer(vararg args: Any?) = binding.mainDrawerLayout.openDrawer(GravityCompat.END)

    fun closeStartDrawer(animate: Boolean) = binding.mainDrawerLayout.closeDrawer(GravityCompat.START, animate)

    override fun closeEndDrawer(animate: Boolean) = binding.mainDrawerLayout.closeDrawer(GravityCompat.END, animate)

    override fun closeDrawers() {
        closeStartDrawer(true)
        // The end drawer is closed with closeEndDrawer's default animate value.
        closeEndDrawer()
    }

    override fun showDialog(dialog: androidx.fragment.app.DialogFragment, tag: String) = dialog.show(supportFragmentManager, tag)

    /**
     * Dismisses every dismissible dialog except the age confirmation and under-age dialogs, which
     * must stay until the user responds.
     */
    override fun removeAllDialogs() {
        postOnUiThread {
            supportFragmentManager.fragments.forEach {
                if (it !is AgeConfirmationDialogFragment
                    && it !is UserUnderAgedDialogFragment) {
                    // BaseDialog is checked first and, when it allows it, is dismissed through its
                    // own method; return@forEach then skips the BaseDialogFragment check for that
                    // fragment.
                    if (it is BaseDialog && it.allowDismissOnBackground()) {
                        it.dismissDialog()
                        return@forEach
                    }
                    (it as? BaseDialogFragment)?.let { dialog ->
                        if (dialog.allowDismissOnBackground())
                            dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Goes through postOnUiThread like removeAllDialogs and dismisses each
     * AgeConfirmationDialogFragment attached at that time.
     */
    private fun removeAgeConfirmationDialog() {
        postOnUiThread {
            supportFragmentManager.fragments.forEach {
                when (it) {
                    is AgeConfirmationDialogFragment -> {
                        it.dismiss()
                    }
                }
            }
        }
    }

    private var mainNavigationReady = false

    /**
     * The start drawer is set up once the lifecycle is at least CREATED; the flag itself is set
     * straight away.
     */
    override fun mainNavigationReady() {
        lifecycleScope.launchWhenCreated {
            binding.mainStartNavigationDrawer.setup()
        }
        mainNavigationReady = true
    }

    override fun showPartyTimePopup(pct: Float, duration: Int, forCountdown: Boolean, nextAvailableIn: Int) {
        val dialog = PartyTimeDialog(this)
        dialog.setup(pct, duration, forCountdown, nextAvailableIn)
        dialog.show()
    }

    override fun showRewardPopup(title: String, tickets: Long, rewards: Array<GameItemModel>) {
        RewardDialog.show(supportFragmentManager, rewards.toList(), title, tickets)
    }

    companion object {
        /**
         * Builds a launcher-style intent for this activity; an optional payload goes into the
         * "deepLinkData" extra that handlePushNotificationDeepLink reads.
         */
        fun createDeepLinkIntent(context: Context, deepLinkData: String?): Intent {
            return Intent(context, MainActivity::class.java).apply {
                action = Intent.ACTION_MAIN
                addCategory(Intent.CATEGORY_LAUNCHER)
                // NEW_TASK is added so the intent can be started from a context that is not an
                // activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                deepLinkData?.let {
                    putExtra("deepLinkData", it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Returning to the foreground ends any permission request, so the next onPause leaves the
        // room again.
        isRequestingPermission = false
        IronSource.onResume(this)

        (CommonModule.foregroundMonitor().enteredForeground())
    }

    /**
     * Marks the app as backgrounded, leaves the room unless a permission dialog caused the pause,
     * and clears the chat log.
     */
    override fun onPause() {
        (CommonModule.foregroundMonitor().enteredBackground())

        if (!isRequestingPermission) {
            // clearLastRoomId = false keeps the last room id, so the room can be found again after
            // leaving.
            BridgeModule.roomBridge()
                .leaveCurrentRoom(clearLastRoomId = false)
        }

        (BridgeModule.chatBridge() as ChatBridge).clearChatLog()

        super.onPause()
        IronSource.onPause(this)
    }

    override fun onStop() {
        // While a permission request is pending onPause kept the room; if the activity is fully
        // stopped anyway, the room is left here.
        if (isRequestingPermission) {
            BridgeModule.roomBridge()
                .leaveCurrentRoom(clearLastRoomId = false)
        }
        super.onStop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the current pid so checkForProcessChange can spot a restore into a new process.
        outState.putString("pid", Process.myPid().toString())
    }

    override fun onBecameBackground() {

    }

    override fun reloadApp() {
        // The app state is reset first; this activity finishes and ReloadActivity starts only
        // after the reset completes on the main thread.
        coreBridge.resetApp().observeOn(AndroidSchedulers.mainThread())
            .subscribeWithErrorLog {
                finish()
                startActivity(Intent(this, ReloadActivity::class.java))
            }
    }

    override fun killApp() {
        Runtime.getRuntime().exit(0)
    }

    override fun startFacebookLogin() {
        // Asks only for the "email" permission; results arrive through onActivityResult and the
        // callback manager.
        loginManager.logIn(this, listOf("email"))
    }

    override fun registerCallback(callback: FacebookCallback<LoginResult>) {
        loginManager.registerCallback(facebookCallbackManager, callback)
    }

    override fun unregisterCallback() {
        loginManager.unregisterCallback(facebookCallbackManager)
    }

    /**
     * RoomInfo is accepted but opens no drawer here.
     */
    override fun openDrawer(drawerType: DrawerType) {
        when (drawerType) {
            DrawerType.Directory -> openDirectoryDrawer()
            DrawerType.Quests -> openQuestsDrawer()
            DrawerType.RoomInfo -> {}
        }
    }

    /**
     * Sets the start drawer to directory mode with its own background before opening, so the
     * drawer never opens showing the previous mode.
     */
    private fun openDirectoryDrawer() {
        with(binding.mainStartNavigationDrawer) {
            updateState(DrawerState.DIRECTORY)
            setBackgroundResource(org.cocos2dx.lib.R.color.whitefish)
        }
        openStartDrawer()
    }

    private fun openQuestsDrawer() {
        with(binding.mainStartNavigationDrawer) {
            updateState(DrawerState.QUESTS)
            setBackgroundResource(org.cocos2dx.lib.R.color.black_75)
        }
        openStartDrawer()
    }

    /**
     * One-shot flag set by navigateFromDrawer and used and cleared by restoreDrawerIfNeeded.
     */
    private var reopenDrawerOnBack = false

    /**
     * Reopens the directory drawer and refreshes it only when the earlier navigation asked for it,
     * then clears the flag so this happens once.
     */
    override fun restoreDrawerIfNeeded() {
        if (reopenDrawerOnBack) {
            openDirectoryDrawer()
            binding.mainStartNavigationDrawer.refreshDirectory()
            reopenDrawerOnBack = false
        }
    }

    /**
     * Closes the start drawer without animation before navigating, and records whether to bring it
     * back when the user returns.
     */
    override fun navigateFromDrawer(reopenDrawerOnBack: Boolean) {
        closeStartDrawer(false)
        this.reopenDrawerOnBack = reopenDrawerOnBack
    }


    fun isAnyDrawerVisible(): Boolean {
        return isStartDrawerVisible() || isEndDrawerVisible()
    }

    fun isStartDrawerVisible(): Boolean {
        return binding.mainDrawerLayout.isDrawerVisible(GravityCompat.START)
    }

    fun isEndDrawerVisible(): Boolean {
        return binding.mainDrawerLayout.isDrawerVisible(GravityCompat.END)
    }

    /**
     * LOCK_MODE_LOCKED_CLOSED closes each drawer and stops the user opening it until unlockDrawers
     * runs.
     */
    override fun lockAndCloseDrawers() {
        lifecycleScope.launchWhenCreated {
            binding.mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.START)
            binding.mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END)
        }
    }

    override fun unlockDrawers() {
        lifecycleScope.launchWhenCreated {
            binding.mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START)
            binding.mainDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END)
        }
    }

    /**
     * Resets the start drawer's state before navigating to login, so the next user does not see
     * the previous session's drawer.
     */
    fun loggedOut() {
        binding.mainStartNavigationDrawer.reset()
        provideRootNavController().navigate(R.id.action_global_to_loginMenuFragment)
    }

    private val permissionListeners: MutableList<PermissionListener> = mutableListOf()

    /**
     * Every registered listener gets every result and filters by requestCode itself.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        permissionListeners.forEach { it.onRequestPermissionResult(requestCode, permissions, grantResults) }
    }

    /**
     * The list allows duplicates; removeListener removes one matching entry at a time.
     */
    override fun addListener(permissionListener: PermissionListener) {
        permissionListeners.add(permissionListener)
    }

    override fun removeListener(permissionListener: PermissionListener) {
        permissionListeners.remove(permissionListener)
    }

    /**
     * Returning to the foreground shows the app loading screen.
     */
    override fun onBecameForeground() {
        (MainModule.loadingScreens() as LoadingScreensViewModel).showAppLoading()
    }

    /**
     * Last non-zero top inset seen; 0 means none yet, so the first non-zero inset always refreshes
     * the HUD head menu.
     */
    private var topWindowInset = 0

    /**
     * Makes the status bar transparent and lays content out behind the system bars, then puts the
     * inset back through padding views, margins and the Cocos safe area.
     */
    private fun applyWindowInsets() {
        window.statusBarColor = Color.TRANSPARENT
        binding.contentView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // On each destination change, full-screen ids hide the padding view; every other id shows
        // it, transparent over room-like screens and toolbar-coloured elsewhere.
        destinationChanged = { destinationId: Int ->
            when {
                fullScreenFragmentIds.any { it == destinationId } -> binding.paddingWindowInsetsView.visibility = View.GONE
                else -> {
                    if (binding.paddingWindowInsetsView.visibility != View.VISIBLE) {
                        binding.paddingWindowInsetsView.visibility = View.VISIBLE
                    }

                    when (destinationId) {
                        R.id.loginMenuFragment, R.id.fullscreenFragment, R.id.myRoomFragment, R.id.designModeFragment, R.id.roomLayoutFragment -> {
                            binding.paddingWindowInsetsView.setBackgroundColor(
                                ContextCompat.getColor(this, org.cocos2dx.lib.R.color.transparent)
                            )
                        }
                        R.id.mainNavigationFragment -> {
                            // On the main navigation screen the padding is transparent only while
                            // the bottom navigation's room tab is selected.
                            val isHomeRoom = findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.selectedItemId == R.id.bottom_navigation_room
                            binding.paddingWindowInsetsView.setBackgroundColor(
                                if (isHomeRoom)
                                    ContextCompat.getColor(this, org.cocos2dx.lib.R.color.transparent)
                                else
                                    getThemeColor(R.attr.colorToolbar)
                            )
                        }
                        else -> {
                            binding.paddingWindowInsetsView.setBackgroundColor(getThemeColor(R.attr.colorToolbar))
                        }
                    }
                }
            }
        }

        (NavigationModule.router() as NavigationComponentRouter).addOnDestinationChangedListener(destinationChanged)

        binding.paddingWindowInsetsView.doOnApplyWindowInsets(ApplyWindowInsetsMargin)

        binding.mainStartNavigationDrawer.doOnApplyWindowInsets(ApplyWindowInsetsMargin)

        // Notifications sit 12.dp below the top system inset, so they clear the status bar.
        binding.inAppNotificationsView.doOnApplyWindowInsets { view, windowInsets, _ ->
            val dp12 = 12.dp
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = windowInsets.systemWindowInsetTop + dp12 }
        }

        // Passes the system insets to the Cocos scene as a safe area. A top inset of 0 changes
        // nothing.
        binding.contentView.doOnApplyWindowInsets { view: View, windowInsets: WindowInsets, _: InitialPadding ->

            val top = windowInsets.systemWindowInsetTop
            if (top != 0) {
                val dp8 = 8.dp
                // Example: with view.top 0, 8.dp equal to 24 and a top inset of 72, unsafeTop is
                // 96 px before conversion to Cocos units.
                val unsafeTop = view.top + dp8 + top
                (BridgeModule.graphicsBridge() as GraphicsBridge)
                    .setSafeArea(unsafeTop.pxToCocosDimen(),
                        windowInsets.systemWindowInsetBottom.pxToCocosDimen(),
                        windowInsets.systemWindowInsetLeft.pxToCocosDimen(),
                        windowInsets.systemWindowInsetRight.pxToCocosDimen())

                // The HUD head menu is rebuilt only when the top inset changes, not on every inset
                // pass.
                if (topWindowInset != top) {
                    (BridgeModule.roomBridge() as RoomBridge).invalidateHudHeadMenu()
                    topWindowInset = top
                }
            }
        }
    }

    /**
     * Converts pixel values to Cocos units through DesignUtils, using this activity as the
     * context.
     */
    private fun Int.pxToCocosDimen() = DesignUtils.toCocosDimen(this, this@MainActivity)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FrameHeightAdjustmentWithKeyboardShows.attachActivity(this)
    }

    /**
     * Does nothing while imageCropInProgress is set; otherwise it launches the picker, whose
     * result goes to onImageSelectResult.
     */
    override fun launchImagePicker() {
        if (imageCropInProgress) {
            return
        }
        selectImage?.launch(Unit)
    }

    /**
     * Setting a listener also delivers any cached result and clears the cache; a null listener
     * leaves the cached result in place.
     */
    override fun setLaunchImagePickerListener(selectImageListener: ActivityResultManager.ResultListener<Any>?) {
        this.selectImageListener = selectImageListener
        cachedSelectImageResult?.let { data ->
            selectImageListener?.let {
                it.onResult(data)
                cachedSelectImageResult = null
            }
        }
    }

    /**
     * The listener is stored before launching because the launcher callback reads
     * getVideoListener; input is the MIME type filter that GetContent takes.
     */
    override fun launchVideoPicker(input: String, listener: ActivityResultManager.ResultListener<Uri>) {
        getVideoListener = listener
        getVideo?.launch(input)
    }

    /**
     * Each call replaces the previous listener, so only the latest caller gets the token.
     */
    override fun launchGoogleLogin(listener: ActivityResultManager.ResultListener<GoogleToken>) {
        getGoogleListener = listener
        getGoogleToken?.launch(Unit)
    }

    private fun onImageSelectResult(data: SelectImageResult) {
        // With no listener, the result is cached so a listener set later still receives it.
        selectImageListener?.onResult(data) ?: run {
            cachedSelectImageResult = data
        }
    }

    /**
     * Call this before starting a permission request, so the pause the system dialog causes does
     * not make the user leave the room.
     */
    fun requestingPermission() {
        isRequestingPermission = true
    }

    override fun showSkyPassUpdateDialog(skyPass: SkyPass, mode: SkyPassSeasonUpdateDialog.Mode) {
        SkyPassSeasonUpdateDialog.show(supportFragmentManager, skyPass, mode)
    }

    override fun showSafetyLock() {
        SafetyLockPinViewFragment.show(supportFragmentManager, SafetyLockPinViewRoute.ViewMode.ENTER_PIN)
    }

    override fun showRewardQuestDialog(quest: QuestModel) {
        // The quest text, wrapped in double quotes, is used as the dialog title.
        RewardDialog.show(supportFragmentManager, quest.rewards.toList(), "\"" + quest.text + "\"")
    }

    private fun showEnvironmentPicker() {
        EnvironmentPickerDialog.show(supportFragmentManager)
    }

    override fun showSalePopup(sale: IapSale) {
        // Every sale shown through this method is attributed to IapSaleSource.AutoPopup.
        SaleDialogFragment.show(supportFragmentManager, sale, IapSaleSource.AutoPopup)
    }
}
