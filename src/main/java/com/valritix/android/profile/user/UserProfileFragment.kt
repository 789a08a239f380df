/*
 * Shows a user's profile screen. The fragment arguments become one profile request, the injected
 * presenter is asked to fetch it, and the overridden View callbacks fill in the avatar, bio, join
 * date, country, connection counts, crew, online status and action buttons. Which buttons appear
 * depends on whether the profile is the viewer's own and whether it is deactivated. Posts,
 * storefront and rooms child fragments are added once into one container and switched by hide/show
 * from the tab layout. Swipe-to-refresh, returning from other screens and view recreation all
 * re-request the profile, and a pose picked in the closet comes back through the back result
 * manager.
 */
package com.valritix.android.profile.user

import android.app.Activity
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Size
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.google.android.material.tabs.TabLayout
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.ResettableView
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.applyResult
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.getThemeColor
import com.valritix.android.commonui.extensions.hideKeyboard
import com.valritix.android.commonui.extensions.isEllipsized
import com.valritix.android.commonui.extensions.popResult
import com.valritix.android.commonui.extensions.setDrawableStart
import com.valritix.android.commonui.extensions.setOnGloballyThrottledClickListener
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.commonui.utils.DateUtils
import com.valritix.android.commonui.view.LinkTouchMovementMethod
import com.valritix.android.databinding.UserProfileFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.follow.FollowButton
import com.valritix.android.featurecommon.profile.ProfileActionsDialogFragment
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.profile.di.ProfileFeatureComponent
import com.valritix.android.profile.user.storefront.UserProfileStorefrontFragment
import com.hr.models.AvatarFullBodyBridgeImage
import com.hr.models.ClosetRoute
import com.hr.models.CrewProfileRoute
import com.hr.models.IsFront
import com.hr.models.LocalUserProfileRequest
import com.hr.models.Outfit
import com.hr.models.Pose
import com.hr.models.ResourceImage
import com.hr.models.UserId
import com.hr.models.UserIdConversationRoute
import com.hr.models.UserIdUserProfileRequest
import com.hr.models.Username
import com.hr.models.UsernameUserProfileRequest
import com.hr.models.crew.CrewId
import com.hr.models.inbox.ConversationSource
import com.hr.models.player.SoundEffect
import com.hr.navigation.NavigationModule
import com.hr.player.PlayerModule
import com.pz.life.android.R
import life.shank.android.AutoScoped
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject

class UserProfileFragment : BaseCacheFragment(), UserProfileContract.View, ResettableView,
    AutoScoped {

    /**
     * Last model given to showProfileInfo. It stays null until then, so onMessageClick and
     * refreshTabs do nothing before the first profile arrives.
     */
    private var profileModel: ProfileModel? = null

    @Inject
    lateinit var presenter: UserProfileContract.Presenter

    /**
     * Each builder puts exactly one key in the bundle, and userProfileRequest reads that key back.
     * A bundle with neither key yields the local-user request.
     */
    companion object {
        fun buildArgs(userId: UserId): Bundle {
            return bundleOf(
                "ARG_USER_ID" to userId.value
            )
        }
        fun buildArgs(username: Username): Bundle {
            return bundleOf(
                "ARG_USERNAME" to username.value
            )
        }
    }

    @Inject
    lateinit var backResultManager: BackResultManager

    @Inject
    lateinit var gameBridge: GameBridge

    @Inject
    lateinit var localUserBridge: LocalUserBridge

    /**
     * Computed once, so every later fetch and refresh reuses the same request. A user ID wins over
     * a username if both are present. requireArguments throws when the fragment has no arguments
     * bundle.
     */
    private val userProfileRequest by lazy {
        val userId = requireArguments().getString("ARG_USER_ID")?.let {
            UserId(it)
        }
        val username = requireArguments().getString("ARG_USERNAME")?.let {
            Username(it)
        }
        when {
            userId != null -> UserIdUserProfileRequest(userId)
            username != null -> UsernameUserProfileRequest(username)
            else -> LocalUserProfileRequest
        }
    }

    /**
     * Defaults to false when the key is absent. When true, initViews hides the back button.
     */
    private val inHomeScreen: Boolean by lazy {
        requireArguments().getBoolean(NavigationKeys.isProfileInHomeCode, false)
    }

    /**
     * Set only when an active own profile's avatar is tapped. onViewRecreated reads it to decide
     * whether to pop the pose result, then clears it.
     */
    internal var isPickingPose = false

    private lateinit var binding: UserProfileFragmentBinding
    /**
     * These four are assigned in the first showTabs call. showFragment and refreshTabs touch them,
     * so they must not run before that call.
     */
    private lateinit var postsFragment: UserProfilePostListFragment
    private lateinit var roomsFragment: UserProfileRoomsFragment
    private lateinit var storefrontFragment: UserProfileStorefrontFragment
    private lateinit var activeFragment: Fragment
    /**
     * Guards showTabs so the add transaction runs once per fragment instance; later calls only
     * reload the children.
     */
    private var subFragmentsAdded = false
    /**
     * Once set, inviteToCrew ignores further taps. Nothing in this class clears it.
     */
    private var sentCrewInvite = false

    /**
     * Returns the injected contract presenter as the base type the parent class works with; the
     * cast is unchecked.
     */
    override fun getPresenter(): BasePresenter<MvpView> {
        return presenter as BasePresenter<MvpView>
    }

    override fun inject() {
        ProfileFeatureComponent.get().profileScreenComponent().inject(this)
    }

    override fun getLayoutResource(): Int {
        return R.layout.user_profile_fragment
    }

    /**
     * Binds to the already inflated view, wires the header buttons and tab listener, then starts
     * the first profile fetch. Tab positions map 0 to posts, 1 to storefront and 2 to rooms; any
     * other position is ignored.
     */
    override fun initViews() {
        binding = UserProfileFragmentBinding.bind(requireView())
        binding.profileBackButton.visibility = if (inHomeScreen) View.GONE else View.VISIBLE
        // If the view's context is not an Activity, the safe cast gives null and the tap does
        // nothing.
        binding.profileBackButton.setOnThrottledClickListener { (it.context as? Activity)?.onBackPressed() }
        binding.profileEditProfileButton.setOnThrottledClickListener { onEditProfileClick() }
        binding.profileEditAvatarButton.setOnThrottledClickListener { onEditAvatarClick() }
        binding.profileMessageButton.setOnThrottledClickListener { onMessageClick() }
        binding.userProfileTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                PlayerModule.soundsPlayer().play(SoundEffect.SFX_BUTTON_PRESS)
                when (tab.position) {
                    0 -> showFragment(postsFragment)
                    1 -> showFragment(storefrontFragment)
                    2 -> showFragment(roomsFragment)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        presenter.fetchUserProfile(userProfileRequest)
        hideKeyboard()
    }

    /**
     * Hides the current child and shows the requested one in a single transaction. activeFragment
     * is updated before commit so the next call hides the right fragment. Selecting the already
     * active child hides and shows the same fragment, so it stays visible.
     */
    private fun showFragment(fragment: Fragment) {
        val ft = childFragmentManager.beginTransaction()
        ft.hide(activeFragment)
        ft.show(fragment)
        activeFragment = fragment
        ft.commit()
    }

    /**
     * A deactivated profile gets the blank avatar resource. Otherwise a front-facing full-body
     * image is built from the user's outfit items, with pose and pet passed as null when the model
     * has none.
     */
    override fun showAvatar(profile: ProfileModel) {
        val user = profile.userStatus.user
        binding.profileAvatar.load(
            if (profile.isDeactivated) {
                ResourceImage(R.drawable.blank_avatar)
            } else {
                AvatarFullBodyBridgeImage(
                    UserId(user.userId),
                    Outfit(
                        user.outfit.map { it.toClothing() }
                    ),
                    IsFront(true),
                    profile.pose?.toPose(),
                    user.pet?.toPetEntity()
                )
            }
        )
    }

    override fun showErrorMessage(message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * On the first call each child is looked up by tag, so fragments the child manager already
     * holds are reused; only missing ones are created with the model. For example, if
     * "UserProfileRoomsFragment" is already attached, it is not added again but is still hidden.
     * Rooms and storefront end up hidden and posts stays shown. commitAllowingStateLoss lets this
     * run even after state has been saved. Later calls just reload all three children with the new
     * model.
     */
    private fun showTabs(model: ProfileModel) {
        binding.userProfileTabLayout.visibility = View.VISIBLE
        if (subFragmentsAdded) {
            postsFragment.reload(model)
            roomsFragment.reload(model)
            storefrontFragment.reload(model)
            return
        }
        val ft = childFragmentManager.beginTransaction()
        postsFragment = (childFragmentManager.findFragmentByTag("UserProfilePostListFragment") as? UserProfilePostListFragment)
                ?: UserProfilePostListFragment.newInstance(model)
        roomsFragment = (childFragmentManager.findFragmentByTag("UserProfileRoomsFragment") as? UserProfileRoomsFragment)
                ?: UserProfileRoomsFragment.newInstance(model)
        storefrontFragment = (childFragmentManager.findFragmentByTag("UserProfileStorefrontFragment") as? UserProfileStorefrontFragment)
                ?: UserProfileStorefrontFragment.newInstance(model)

        // Posts is treated as the visible child, matching tab position 0.
        activeFragment = postsFragment

        if (!roomsFragment.isAdded) {
            ft.add(R.id.childFragmentContainer, roomsFragment, "UserProfileRoomsFragment")
        }
        ft.hide(roomsFragment)
        if (!storefrontFragment.isAdded) {
            ft.add(R.id.childFragmentContainer, storefrontFragment, "UserProfileStorefrontFragment")
        }
        ft.hide(storefrontFragment)
        if (!postsFragment.isAdded) {
            ft.add(R.id.childFragmentContainer, postsFragment, "UserProfilePostListFragment")
        }
        ft.commitAllowingStateLoss()
        subFragmentsAdded = true
    }

    /**
     * Stores the model for later clicks and refreshes, then fills the header. The listeners set
     * here capture this model and are replaced on each call, so they always act on the latest
     * profile.
     */
    override fun showProfileInfo(profileModel: ProfileModel, isOwnProfile: Boolean) {
        this.profileModel = profileModel
        val isActive = !profileModel.isDeactivated
        binding.profileUsername.initialize(profileModel.userStatus.user.toUser(), true) {}
        binding.profileBio.visibility = if (profileModel.isDeactivated) View.GONE else View.VISIBLE
        binding.profileBio.setSocialText(profileModel.bio)
        // The See more button appears only when the freshly set bio is already ellipsized.
        binding.seeMoreButton.visibility = if (binding.profileBio.isEllipsized()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // Tapping expands the bio by removing the line limit and the ellipsis, then hides the
        // button for good until the next showProfileInfo.
        binding.seeMoreButton.setOnThrottledClickListener {
            binding.seeMoreButton.visibility = View.GONE
            binding.profileBio.apply {
                maxLines = Integer.MAX_VALUE
                ellipsize = null
            }
        }

        // join date
        binding.profileJoinedAt.visibility = if (isActive) View.VISIBLE else View.GONE
        // joinedAt is in seconds and Date takes milliseconds, so 60 becomes 60000. With the US
        // locale the month abbreviation is English whatever the device language. The label text is
        // set even when it is hidden.
        val joinedDate = Date(profileModel.joinedAt * 1000L)
        binding.profileJoinedAt.text = getString(R.string.joined) + " " + SimpleDateFormat("MMM yyyy", Locale.US).format(joinedDate)

        // country flag
        profileModel.countryCode?.let { code ->
            if (profileModel.hideCountry || profileModel.isDeactivated) {
                return@let
            }
            binding.profileCountryFlag.load(profileModel.countryFlagImage, onResourceReady = {
                binding.profileCountryName.text = CommonShankModule.languageManager().getCountryName(code)
                binding.profileCountryFlag.visibility = if (isActive) { View.VISIBLE } else { View.GONE }
                binding.profileCountryName.visibility = if (isActive) { View.VISIBLE } else { View.GONE }
            })
        }

        showConnections(profileModel)
        binding.profileDeactivatedButton.visibility = if (!isActive) { View.VISIBLE } else { View.GONE }
        //action buttons
        binding.profileEditAvatarButton.visibility = if (isOwnProfile && isActive) { View.VISIBLE } else { View.GONE }
        binding.profileEditProfileButton.visibility = if (isOwnProfile && isActive) { View.VISIBLE } else { View.GONE }
        binding.myItemsButton.visibility = if (isOwnProfile && isActive) { View.VISIBLE } else { View.GONE }
        binding.profileMessageButton.visibility = if (isOwnProfile || !isActive) { View.GONE } else { View.VISIBLE }
        binding.profileFollowButton.root.visibility = if (isOwnProfile || !isActive) { View.GONE } else { View.VISIBLE }
        binding.reportButton.visibility = if(isOwnProfile || profileModel.userStatus.user.userBadge == UserBadge.UserBadge_NPC || !isActive) { View.GONE } else { View.VISIBLE }
        // For another user, the follow callback re-requests only the connection counts. The
        // avatar, settings and report buttons all open the same actions dialog for this user, and
        // the avatar does so only while active.
        if (!isOwnProfile) {
            binding.profileFollowButton.root.setup(
                profileModel.userStatus,
                FollowButton.Style.SQUARED_BUTTON
            ) {
                presenter.refreshConnections()
            }
            binding.profileAvatar.setOnThrottledClickListener {
                if (isActive) {
                    ProfileActionsDialogFragment.show(childFragmentManager, profileModel.userStatus.user)
                }
            }
            // Settings visibility is set only for other users; on one's own profile it keeps
            // whatever the layout or an earlier call left.
            binding.settingsButton.visibility = if (isActive) { View.VISIBLE } else { View.GONE }
            binding.settingsButton.setOnThrottledClickListener {
                ProfileActionsDialogFragment.show(
                    childFragmentManager,
                    profileModel.userStatus.user
                )
            }
            binding.reportButton.setOnThrottledClickListener {
                ProfileActionsDialogFragment.show(childFragmentManager, profileModel.userStatus.user)
            }
        } else {
            // For one's own profile, an avatar tap opens the closet and sets isPickingPose, so the
            // pose result is read in onViewRecreated. The globally throttled listener is used
            // here, unlike the other buttons.
            binding.myItemsButton.setOnThrottledClickListener(MyItemsClick)
            binding.profileAvatar.setOnGloballyThrottledClickListener {
                if (!profileModel.isDeactivated) {
                    isPickingPose = true
                    NavigationModule.router().push(ClosetRoute)
                }
            }
            binding.settingsButton.setOnThrottledClickListener {
                findNavController().navigate(R.id.action_profileFragment_to_settings)
            }
        }

        // Tabs are set up after the header so the children receive the same model.
        showTabs(profileModel)

        // A refresh re-requests the profile and at once reloads the tabs with the stored model,
        // which is still the one held before the new response arrives.
        binding.swipeToRefreshLayout.setOnRefreshListener {
            presenter.refresh(userProfileRequest)
            refreshTabs()
        }
    }

    /**
     * A deactivated profile hides both crew views. Otherwise the crew is compared by identity with
     * CrewModel.EMPTY, so only that exact instance counts as no crew. With a crew, the name and
     * flag are shown, the start drawable is cleared, and both views open the crew profile. Without
     * a crew, the logo is hidden. One's own profile gets the create-or-join entry; another user's
     * profile gets the invite entry when canInvite is true, and no button otherwise.
     */
    override fun showCrewData(activeCrew: CrewModel, isOwnProfile: Boolean, canInvite: Boolean, profileModel: ProfileModel) {
        if (profileModel.isDeactivated) {
            binding.crewButton.visibility = View.GONE
            binding.crewLogoImage.visibility = View.GONE
            return
        }
        if (activeCrew !== CrewModel.EMPTY) {
            binding.crewLogoImage.visibility = View.VISIBLE
            binding.crewButton.visibility = View.VISIBLE
            binding.crewButton.text = activeCrew.name
            binding.crewLogoImage.loadCrewFlag(activeCrew.flag)
            binding.crewButton.setDrawableStart(requireContext(), null)
            binding.crewButton.setOnThrottledClickListener {
                showCrew(activeCrew)
            }
            binding.crewLogoImage.setOnThrottledClickListener {
                showCrew(activeCrew)
            }

        } else {
            binding.crewLogoImage.visibility = View.GONE
            binding.crewButton.visibility = View.VISIBLE
            if (isOwnProfile) {
                binding.crewButton.setDrawableStart(
                    requireContext(),
                    R.drawable.ic_icon_invite_to_crew
                )
                // A leading space is prepended to the label that follows the invite icon.
                binding.crewButton.text = " " + getString(R.string.create_or_join_crew)
                binding.crewButton.setOnThrottledClickListener {
                    joinCrew()
                }
            } else {
                if (canInvite) {
                    binding.crewButton.setDrawableStart(
                        requireContext(),
                        R.drawable.ic_icon_invite_to_crew
                    )
                    binding.crewButton.text = " " + getString(R.string.invite_to_join_crew)
                    binding.crewButton.setOnThrottledClickListener {
                        inviteToCrew()
                    }
                } else {
                    binding.crewButton.visibility = View.GONE
                }
            }
        }
    }

    /**
     * There are three cases. When the indicator is turned off, both views are hidden. When online,
     * the green text shows either the highlighted room name, which changes room on tap, or the
     * plain online string. When offline, the text shows how long ago the user was active.
     */
    override fun showOnlineStatus(showOnlineIndicator: Boolean, isOnline: Boolean, offlineSeconds: Int, currentRoom: RoomAddressModel, isSpectator: Boolean, profileModel: ProfileModel) {
        if (!showOnlineIndicator) {
            binding.profileOnlineIndicator.visibility = View.GONE
            binding.profileOfflineIndicator.visibility = View.GONE
            return
        }
        if (isOnline) {
            binding.profileOnlineIndicator.visibility = View.VISIBLE
            binding.profileOfflineIndicator.visibility = View.GONE
            // The room is compared by identity with RoomAddressModel.EMPTY, as with the crew
            // model.
            if (currentRoom !== RoomAddressModel.EMPTY) {
                val text = buildActiveRoomString(currentRoom, isSpectator)
                binding.profileOnlineIndicator.text = text
                binding.profileOnlineIndicator.visibility = View.VISIBLE
                binding.profileOnlineIndicator.setOnThrottledClickListener {
                    navigateToRoom(currentRoom)
                }
            } else {
                val parser = LocalizationParser(getHrString(R.string.online_icon))
                // The online dot is inserted into the localized string at a size of dp10 by dp10
                // pixels.
                val text = parser.insertDrawable(onlineDrawable!!, Size(dp10, dp10)).parse()
                binding.profileOnlineIndicator.text = text
            }
        } else {
            binding.profileOnlineIndicator.visibility = View.GONE
            binding.profileOfflineIndicator.visibility = View.VISIBLE

            // offlineSeconds is negated before timeLeftString, so 3600 is passed as -3600.
            val offlineTime =
                DateUtils.timeLeftString(-offlineSeconds, DateUtils.TimeDisplayFormat.EXPANDED)
            binding.profileOfflineIndicator.text =
                getHrString(R.string.active_amount_of_time_ago, offlineTime)
            // The text is filled even for deactivated profiles, but the view is then hidden.
            binding.profileOfflineIndicator.visibility = if (profileModel.isDeactivated) View.GONE else View.VISIBLE
        }
    }

    /**
     * Resolved with the first context that reads it, then cached for this fragment instance.
     */
    private val onlineDrawable: Drawable? by lazy {
        ContextCompat.getDrawable(requireContext(), R.drawable.online_circle)
    }

    /**
     * Ten density-independent pixels converted with the system display density and truncated; at
     * density 2.75 this gives 27.5, so 27.
     */
    private val dp10 by lazy { (10 * Resources.getSystem().displayMetrics.density).toInt() }

    /**
     * A missing room display name becomes an empty string. Spectators get a different string
     * resource. The theme's primary color is handed to the parser, and the online dot is inserted
     * at the dp10 size.
     */
    private fun buildActiveRoomString(currentRoom: RoomAddressModel, isSpectator: Boolean): Spannable {
        val textToHighlight = currentRoom.displayName ?: ""
        val res = if (isSpectator) {
            R.string.online_spectating_in_room
        } else {
            R.string.online_in_room
        }
        val text = getHrString(res, textToHighlight)

        val parser = LocalizationParser(text)
            .textColor(getThemeColor(R.attr.colorPrimary))
        return parser.insertDrawable(onlineDrawable!!, Size(dp10, dp10)).parse()
    }

    /**
     * Builds "number, two spaces, label". For example, "12" and "Friends" give "12  Friends", with
     * bold and color over characters 0 to 2 and the clickable span over all 11 characters. The
     * click span removes the link underline.
     */
    private fun setupClickableTexts(
        view: TextView,
        textAfter: String,
        number: String,
        showClickableSpan: Boolean,
        spanClickListener: () -> Unit
    ) {
        // Inactive profiles show "0" instead of the real count. The bold and color spans cover
        // only the displayed number.
        val numberAsString =
            if (showClickableSpan) number
            else "0"
        val span = SpannableString(numberAsString.plus("  ").plus(textAfter))
        span.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            numberAsString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        span.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(requireContext(), if (showClickableSpan) R.color.gray_1 else R.color.gray_3)),
            0,
            numberAsString.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // only reacts to taps when the counts are shown
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (showClickableSpan) {
                    spanClickListener()
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
            }
        }
        span.setSpan(clickableSpan, 0, span.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // A movement method must be set on the TextView for the clickable span to receive taps.
        view.movementMethod = LinkTouchMovementMethod.getInstance()
        view.text = span
    }

    /**
     * Opens the closet without setting isPickingPose, so a pose chosen this way is not read back
     * in onViewRecreated, unlike an avatar tap.
     */
    private fun onEditAvatarClick() {
        NavigationModule.router().push(ClosetRoute)
    }

    /**
     * Room changes are delegated entirely to the bridge.
     */
    private fun navigateToRoom(currentRoom: RoomAddressModel) {
        RoomBridge.changeRoom(currentRoom)
    }

    /**
     * Passes the whole model as a parcelable under the edit profile key.
     */
    override fun openEditProfile(profileModel: ProfileModel) {
        val navController = findNavController()
        val extras = Bundle().apply {
            putParcelable(NavigationKeys.editProfileModelCode, profileModel)
        }
        navController.navigate(R.id.action_profileFragment_to_editProfileFragment, extras)
    }

    /**
     * Does nothing until a profile has been stored. The route carries the user ID, two null
     * arguments and the Profile conversation source.
     */
    private fun onMessageClick() {
        val roomRoute = profileModel?.let {
            UserIdConversationRoute(
                UserId(it.userStatus.user.userId),
                null,
                null,
                ConversationSource.Profile
            )
        }
        roomRoute?.let { NavigationModule.router().push(it) }
    }

    /**
     * Only tells the presenter. Navigation with the model happens in openEditProfile.
     */
    private fun onEditProfileClick() {
        presenter.editProfileRequested()
    }

    /**
     * runCatching swallows any exception from navigate, for example when the action is not valid
     * from the current destination. The string is stored under NavigationKeys.username; the two
     * screens below follow the same pattern.
     */
    override fun showFriendsScreen(userId: String) {
        kotlin.runCatching {
            findNavController().navigate(R.id.action_profileFragment_to_friends, Bundle().apply {
                putString(NavigationKeys.username, userId)
            })
        }
    }

    override fun showFollowersScreen(userId: String) {
        kotlin.runCatching {
            findNavController().navigate(R.id.action_profileFragment_to_followers, Bundle().apply {
                putString(NavigationKeys.username, userId)
            })
        }
    }

    override fun showFollowingScreen(userId: String) {
        kotlin.runCatching {
            findNavController().navigate(R.id.action_profileFragment_to_following, Bundle().apply {
                putString(NavigationKeys.username, userId)
            })
        }
    }

    /**
     * For result key 1001, the profile is re-fetched when the first value is 999 or 9999, and that
     * result is then popped explicitly. For key 1002, only 9999 triggers a re-fetch.
     */
    override fun returnedBackToScreen() {
        applyResult(backResultManager, 1001) {
            if (it.first == 999 || it.first == 9999) {
                presenter.fetchUserProfile(userProfileRequest)
                backResultManager.popResult(1001)
            }
        }

        popResult(backResultManager, 1002) {
            if (it.first == 9999) {
                presenter.fetchUserProfile(userProfileRequest)
            }
        }
    }

    /**
     * Fills the three counters. An inactive profile shows 0 in the lighter gray, and taps do
     * nothing.
     */
    override fun showConnections(profileModel: ProfileModel) {
        val isActive = !profileModel.isDeactivated
        setupClickableTexts(
            binding.profileNumOfFriends,
            getString(R.string.friends),
            profileModel.numFriends.toString(), isActive
        ) { presenter.showFriendsRequested() }

        setupClickableTexts(
            binding.profileNumOfFollowers,
            getString(R.string.followers),
            profileModel.numFollowers.toString(),
            isActive
        ) { presenter.showFollowersRequested() }
        setupClickableTexts(
            binding.profileNumOfFollowing,
            getString(R.string.following),
            profileModel.numFollowing.toString(),
            isActive
        ) { presenter.showFollowingRequested() }
    }

    /**
     * Every recreation re-requests the profile. When a pose pick is pending, the result under key
     * 15000 is popped. Only when its first value is 15001 is "selectedPose" read as a Pose and
     * passed to the presenter. The flag is cleared whatever the result, so a later recreation does
     * not read it again.
     */
    override fun onViewRecreated() {
        super.onViewRecreated()
        presenter.fetchUserProfile(userProfileRequest)
        if (isPickingPose) {
            val result = backResultManager.popResult(15000)
            if (result.first == 15001) {
                val pose = result.second?.getSerializableExtra("selectedPose") as? Pose
                pose?.let {
                    presenter.poseUpdated(it)
                }
            }
            isPickingPose = false
        }
    }

    /**
     * reset can be called before initViews, so the initialization check prevents reading an unset
     * binding. The scroll view is nullable in the binding, hence the safe call.
     */
    override fun reset() {
        if (this::binding.isInitialized) {
            binding.profileScrollView?.smoothScrollTo(0, 0)
        }
    }

    private fun joinCrew() {
        findNavController().navigate(R.id.action_global_to_joinCrewFragment)
    }

    /**
     * One-shot per fragment instance: the first tap sends the invite, and later taps are ignored
     * because sentCrewInvite is never cleared.
     */
    private fun inviteToCrew() {
        if (!sentCrewInvite) {
            sentCrewInvite = true
            presenter.inviteToCrew()
        }
    }

    private fun showCrew(crewModel: CrewModel) {
        NavigationModule.router().push(CrewProfileRoute(CrewId(crewModel.crewId)))
    }

    /**
     * Only shows a toast; the crew button is left as it was.
     */
    override fun crewInviteSent() {
        Toast.makeText(context, R.string.invitation_sent, Toast.LENGTH_SHORT).show()
    }

    /**
     * Drives the swipe-to-refresh spinner.
     */
    override fun updateIsRefreshing(isRefreshing: Boolean) {
        binding.swipeToRefreshLayout.isRefreshing = isRefreshing
    }

    /**
     * Public entry for reloading the children with the stored model. It does nothing before a
     * profile is stored, and it relies on showTabs having already assigned the children.
     */
    fun refreshTabs() {
        profileModel?.let { model ->
            postsFragment.reload(model)
            storefrontFragment.reload(model)
            roomsFragment.reload(model)
        }
    }
}
