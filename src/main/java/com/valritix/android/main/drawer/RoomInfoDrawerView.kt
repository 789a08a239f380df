/*
 * Renders the end drawer that describes the current room: a header with image, name and owner, a
 * list of people, radio and voice rows, and a boost counter with a countdown bar. State flows one
 * way. It comes from RoomModule.roomDrawerViewModel, is collected in onFinishInflate, and passes
 * through renderState into renderLoaded, which feeds the adapter, the header and the boost
 * section. User actions go back to the view model through the viewModel helper, to dialogs on the
 * activity's fragment manager, or to the router. Drawer-closing actions only take effect after
 * setDrawerProvider, and cachedRoomProfile is only filled once a Loaded state has arrived.
 */
package com.valritix.android.main.drawer

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES.LOLLIPOP_MR1
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.navigation.NavigationView
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.commonui.extensions.requireActivityFragmentManager
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationControllerProvider
import com.valritix.android.commonui.utils.DesignUtils
import com.valritix.android.commonui.view.drawer.DrawerListener
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.databinding.RoomInfoDrawerLayoutBinding
import com.valritix.android.featurecommon.ImageLoader
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.profile.ProfileActionsDialogFragment
import com.valritix.android.featureroom.boost.RoomBoostDialog
import com.valritix.android.gluecodium.deeplink.DeeplinkBuilder
import com.valritix.android.jmodel.room.model.toBridge
import com.valritix.android.jmodel.user.model.toBridge
import com.hr.models.Room
import com.hr.models.RoomAddress
import com.hr.models.RoomBoostInfo
import com.hr.models.RoomProfile
import com.hr.models.RoomProfileRoute
import com.hr.models.RadioStationsRoute
import com.hr.models.SecondsTimestamp
import com.hr.models.User
import com.hr.navigation.NavigationModule
import com.hr.room.RoomDrawerViewModel
import com.hr.room.RoomInfoRadio
import com.hr.system.PendingIntentFactory
import com.hr.ui.room.RoomModule
import com.hr.ui.room.VoiceTimeDialog
import com.hr.ui.room.VoiceTimeOptionsDialog
import com.dorlaren.mvi.android.shank.collectStatesOn
import java.util.concurrent.TimeUnit
import life.shank.android.AutoScoped
import life.shank.android.onReadyFor
import org.cocos2dx.lib.R

class RoomInfoDrawerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NavigationView(context, attrs, defStyleAttr), DrawerListener, AutoScoped {

    // What the main screen component injects (RoomInfoDrawerView_MembersInjector).
    lateinit var presenter: RoomInfoDrawerContract.Presenter
    lateinit var localUserBridge: LocalUserBridge

    private var snackbarRoot: ViewGroup? = null
    /**
     * Set by setDrawerProvider. Until then it is null, and every closeEndDrawer call below is
     * skipped through the safe call.
     */
    private var drawerListener: DrawerProvider? = null
    private var navigationControllerProvider: NavigationControllerProvider? = null
    /**
     * Holds the one running boost countdown so it can be cancelled on each re-render or when the
     * drawer closes.
     */
    private var boostCountdownTimer: CountDownTimer? = null
    /**
     * Tick period in milliseconds, so onTick refreshes the bar twice a second.
     */
    private val COUNTDOWN_INTERVAL = 500L
    /**
     * Inflated into this view while the constructor runs, so every binding view exists before
     * onFinishInflate.
     */
    private val binding =
        RoomInfoDrawerLayoutBinding.inflate(layoutInflater, this)
    /**
     * The last roomProfile from a Loaded state. While it is null, radio clicks do nothing and the
     * options dialog gets a null room model.
     */
    private var cachedRoomProfile: RoomProfile? = null
    /**
     * Each row callback is bound to a method of this view, so rows reach the view model, dialogs
     * and router only through these methods.
     */
    private val adapter =
        RoomInfoAdapter(
            onUserClicked = this::onUserClicked,
            onOptionsClicked = this::onOptionsClicked,
            onShareRoomClicked = this::onRoomShareClicked,
            onVoiceTimeClicked = this::onVoiceClicked,
            onVoiceTimeOptionsClicked = this::onVoiceOptionsClicked,
            onRoomRadioClicked = this::onRoomRadioClicked,
            onRoomRadioMuteClicked = this::onRoomRadioMuteClicked,
            onLoadMoreSpectators = this::onLoadMore,
        )

    override fun onFinishInflate() {
        super.onFinishInflate()

        binding.roomInfoDrawerPeopleList.layoutManager = LinearLayoutManager(context)
        binding.roomInfoDrawerPeopleList.adapter = adapter
        binding.roomBoostButton.setOnThrottledClickListener {
            RoomBoostDialog.show(requireActivityFragmentManager)
        }

        // Subscribes to the view model's states for the lifetime of this view's scope. Every
        // emission goes through renderState, the only path by which data reaches the UI.
        RoomModule.roomDrawerViewModel.collectStatesOn(this) { _, state -> renderState(state) }
    }

    private fun onVoiceClicked() {
        VoiceTimeDialog.show(requireActivityFragmentManager)
    }

    private fun onVoiceOptionsClicked() {
        VoiceTimeOptionsDialog.show(requireActivityFragmentManager)
    }

    private fun onLoadMore() {
        // Forwarded when the adapter asks for more spectators. Any extra rows only appear through
        // a later Loaded state.
        viewModel { it.loadMore() }
    }

    private fun renderState(state: RoomDrawerViewModel.State) {
        when (state) {
            // Idle leaves whatever was rendered before on screen rather than clearing it.
            RoomDrawerViewModel.State.Idle -> Unit
            is RoomDrawerViewModel.State.Loaded -> renderLoaded(state)
        }
    }

    private fun renderLoaded(loaded: RoomDrawerViewModel.State.Loaded) {
        adapter.submitList(loaded.buildDisplayItems())
        // Cached before the header renders, so later clicks and dialogs use the profile that
        // matches what is shown.
        cachedRoomProfile = loaded.roomProfile
        renderRoomInfo(loaded.roomProfile.roomInfo)
        renderBoost(loaded.roomBoostInfo)
    }

    private fun renderBoost(boost: RoomBoostInfo?) {
        // A null boost and a zero count both show the empty icon. Otherwise a count of 3 shows
        // "3x".
        if (boost != null && boost.numberOfBoosts != 0) {
            binding.noBoostIcon.visibility = View.GONE
            binding.roomBoostText.visibility = View.VISIBLE
            binding.roomBoostText.text = "${boost.numberOfBoosts}x"
        } else {
            binding.noBoostIcon.visibility = View.VISIBLE
            binding.roomBoostText.visibility = View.GONE
        }

        // Runs even with no boost. Both timestamps are then null, which cancels any old countdown
        // and empties the bar.
        invalidateTimer(boost?.newestBoostStartsAt, boost?.newestBoostEndsAt)
    }

    private fun renderRoomInfo(room: Room) {
        binding.roomInfoHeaderInfo.visibility = View.VISIBLE

        // An empty URL shows the default image instead. INVISIBLE keeps the hidden view's space,
        // so the header does not shift between the two cases.
        if (room.image.url.isNotEmpty()) {
            binding.roomInfoHeaderImage.load(
                room.image,
                ImageLoader.Transformation.RoundedCorners(DesignUtils.dp2px(8f))
            )
            binding.roomInfoHeaderImage.visibility = View.VISIBLE
            binding.roomInfoHeaderDefaultImage.visibility = View.INVISIBLE
        } else {
            binding.roomInfoHeaderImage.visibility = View.INVISIBLE
            binding.roomInfoHeaderDefaultImage.visibility = View.VISIBLE
        }

        binding.roomInfoHeaderRoomName.text = room.roomName.value

        val ownerCrew = room.ownerCrew
        // Owner label priority is the owning crew first, then a non-empty owner username, then a
        // fixed string resource. A crew whose name is null shows an empty name rather than falling
        // through to the next case.
        when {
            ownerCrew != null -> {
                binding.roomInfoHeaderRoomOwner.text = context.getHrString(
                    R.string.belongs_to,
                    room.ownerCrew?.name?.value ?: "")
            }
            room.owner != null && !room.owner?.username?.value.isNullOrEmpty() -> {
                binding.roomInfoHeaderRoomOwner.text = context.getHrString(
                    R.string.belongs_to, room.owner?.username?.value ?: ""
                )
            }
            else -> {
                binding.roomInfoHeaderRoomOwner.text = context.getHrString(
                    R.string.belongs_to, context.getString(R.string.highrise)
                )
            }
        }

        // GONE also removes the button's space for public and quick-chat rooms. Every other room
        // shows it.
        binding.roomBoostButton.visibility =
            if (room.isPublic() || room.isQuickChat()) View.GONE else View.VISIBLE

        // The listener is replaced on each render and captures this room, so it routes to the
        // latest one. A missing identifier pushes a route with an empty string.
        binding.roomInfoHeaderInfo.setOnThrottledClickListener {
            drawerListener?.closeEndDrawer()
            NavigationModule.router().push(RoomProfileRoute(room.address.identifier?.value ?: ""))
        }
    }

    /**
     * The host hands in its drawer and navigation objects here; this view does not look them up
     * itself.
     */
    fun setDrawerProvider(
        drawerProvider: DrawerProvider,
        snackbarRoot: ViewGroup,
        navigationControllerProvider: NavigationControllerProvider
    ) {
        this.drawerListener = drawerProvider
        this.snackbarRoot = snackbarRoot
        this.navigationControllerProvider = navigationControllerProvider
    }

    private fun shareRoom(roomId: String?, roomName: String) {
        // A null id shares nothing. The chooser title and subject come from room_link_title filled
        // with the room name.
        roomId?.let {
            val deeplink = DeeplinkBuilder.room(it)
            val text = getHrString(R.string.room_link_title, roomName)
            shareImage(deeplink, text)
        }
    }

    private fun onUserClicked(user: User, isMuted: Boolean) {
        // Passes the row's mute state through unchanged, then closes the drawer.
        RoomBridge.onAvatarTapped(user.toBridge(), false, isMuted)
        drawerListener?.closeEndDrawer()
    }

    private fun onOptionsClicked(user: User) {
        showUserOptionsDialog(user)
        drawerListener?.closeEndDrawer()
    }

    private fun onRoomShareClicked(roomInfoAddress: RoomAddress) {
        // Without an identifier nothing is shared, but the drawer still closes. A missing display
        // name becomes an empty title.
        roomInfoAddress.identifier?.let { shareRoom(it.value, roomInfoAddress.displayName?.value ?: "") }
        drawerListener?.closeEndDrawer()
    }

    /**
     * Sends the opposite of the given flag. A true flag calls muteRadio(false), and a false flag
     * calls muteRadio(true).
     */
    private fun onRoomRadioMuteClicked(muted: Boolean) =
        viewModel { it.muteRadio(!muted) }

    private fun onRoomRadioClicked(roomInfoRadio: RoomInfoRadio) {
        // Only editors open the station list, and only once a profile is cached. Other taps are
        // ignored.
        if (roomInfoRadio.canEdit) {
            cachedRoomProfile?.let { roomProfile ->
                NavigationModule.router().push(
                    RadioStationsRoute(
                        roomProfile = roomProfile,
                    ),
                )
            }
        }
    }

    private fun showUserOptionsDialog(user: User) {
        ProfileActionsDialogFragment.show(
            fragmentManager = requireActivityFragmentManager,
            userModel = user.toBridge(),
            roomInfoModel = cachedRoomProfile?.roomInfo?.toBridge()
        )
    }

    // The progress bar spans the whole boost duration and counts down the remaining seconds.
    private fun invalidateTimer(startTimestamp: SecondsTimestamp?, endTimestamp: SecondsTimestamp?) {
        // Missing timestamps count as 0. For example, start 1000, end 1600 and now 1300 give a bar
        // max of 600 and a 300-second countdown, so the bar starts about half full and drains to
        // 0.
        val endSeconds = endTimestamp?.seconds ?: 0
        val currentSeconds = endSeconds - (startTimestamp?.seconds ?: 0)
        val now = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        binding.roomBoostProgress.max = currentSeconds

        // Cancels the previous countdown first so two timers never write to the same bar.
        clearTimer()

        // When the boost has ended or is missing (end at or before now), no timer starts and the
        // bar is emptied.
        if (endSeconds > now) {
            startBoostTimer(endSeconds - now)
        } else {
            binding.roomBoostProgress.progress = 0
        }
    }

    private fun clearTimer() {
        boostCountdownTimer?.cancel()
    }

    private fun startBoostTimer(currentSeconds: Long) {
        // Also cancels here, so a direct call still leaves only one live timer.
        boostCountdownTimer?.cancel()
        boostCountdownTimer =
            object : CountDownTimer(TimeUnit.SECONDS.toMillis(currentSeconds), COUNTDOWN_INTERVAL) {
                override fun onTick(millisUntilFinished: Long) {
                    // Truncated to whole seconds to match the max, which is also in seconds. For
                    // example, 299700 ms shows 299.
                    binding.roomBoostProgress.progress =
                        TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
                }

                override fun onFinish() {
                    // The last onTick comes before zero, so the bar is cleared explicitly when the
                    // timer finishes.
                    binding.roomBoostProgress.progress = 0
                }
            }
        boostCountdownTimer?.start()
    }

    override fun drawerOpened() {
        // Only notifies the view model. Any refreshed data comes back through the collected state
        // stream.
        viewModel { it.drawerOpened() }
    }

    override fun drawerClosed() {
        // Stops the countdown while the drawer is hidden. It only restarts when a later Loaded
        // state runs renderBoost again.
        boostCountdownTimer?.cancel()
    }

    private fun shareImage(uri: String, name: String) {
        // Builds a plain-text share whose subject is the room title and whose body is the
        // deeplink.
        Intent().apply {
            action = Intent.ACTION_SEND
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, name)
            putExtra(Intent.EXTRA_TEXT, uri)
        }.run {
            // From API 22, createChooser accepts an IntentSender that the system fires with the
            // chosen target after the user picks an app. Older versions get a plain chooser.
            if (SDK_INT >= LOLLIPOP_MR1) {
                val pendingIntent =
                    PendingIntentFactory.getBroadcast(
                        context,
                        0,
                        Intent("com.pz.life.SHARE_ACTION"),
                        PendingIntent.FLAG_UPDATE_CURRENT
                    )

                val chooser = Intent.createChooser(this, name, pendingIntent.intentSender)
                context.startActivity(chooser)
            } else {
                context.startActivity(Intent.createChooser(this, name))
            }
        }
    }

    private fun viewModel(block: (RoomDrawerViewModel) -> Unit) {
        // Defers the block through onReadyFor until the view model scoped to this view is
        // available, so no caller holds a reference to the view model.
        RoomModule.roomDrawerViewModel.onReadyFor(this) { block(it) }
    }

}
