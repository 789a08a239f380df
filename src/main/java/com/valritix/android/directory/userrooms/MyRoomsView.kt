/*
 * Shows a list of directory items in a vertical RecyclerView inside a swipe-refresh layout, and
 * serves as the View side of MyRoomsPresenter. Public entry points and the swipe gesture all
 * forward to the presenter through presenter(), and results come back through showLoading and
 * showRooms. Attaching to a window registers the view with the presenter and builds the adapter;
 * detaching unregisters it. Item clicks either route into a room through the room bridge or push a
 * navigation route after the host activity navigates away from its drawer.
 */
package com.valritix.android.directory.userrooms

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.commonui.extensions.activity
import com.valritix.android.commonui.extensions.doNotInEditMode
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.view.drawer.DrawerProvider
import com.valritix.android.commonui.view.recyclerview.ScrollControlLinearLayoutManager
import com.valritix.android.databinding.MyRoomsViewBinding
import com.valritix.android.directory.DirectoryAdapter
import com.valritix.android.directory.DirectoryItemViewModel
import com.valritix.android.directory.DirectoryModule
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.hr.models.RoomOptionsRoute
import com.hr.models.RoomProfileRoute
import com.hr.navigation.NavigationModule
import life.shank.android.ParentScoped
import life.shank.android.onReadyFor

class MyRoomsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), ParentScoped, MyRoomsPresenter.View {

    /**
     * Inflated into this LinearLayout during construction, so the list and swipe-refresh views
     * exist before the view is attached.
     */
    private val binding: MyRoomsViewBinding = MyRoomsViewBinding.inflate(layoutInflater, this)

    /**
     * Assigned only in initView, so showRooms must not run before the view has been attached
     * outside edit mode; each attach replaces it with a new adapter.
     */
    lateinit var adapter: DirectoryAdapter

    fun setup() {
        refresh()
    }

    fun reset() {
        presenter { reset() }
    }

    fun viewAppeared() {
        presenter { viewAppeared() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // In edit mode the presenter is not attached and the adapter is not created.
        doNotInEditMode {
            presenter { attach(this@MyRoomsView) }
            initView()
        }
    }

    override fun onDetachedFromWindow() {
        presenter { detach(this@MyRoomsView) }
        super.onDetachedFromWindow()
    }

    private fun initView() {
        // The adapter's callback is intentionally a no-op here
        adapter = DirectoryAdapter {}
        binding.myRoomList.layoutManager = ScrollControlLinearLayoutManager(context, RecyclerView.VERTICAL, false)
        binding.myRoomList.adapter = adapter
        adapter.setClickListener(object : DirectoryAdapter.ClickListener() {
            override fun onRoomClicked(roomInfoModel: RoomInfoModel) {
                BridgeModule.roomBridge().routeToRoom(RoomRoutingRequest(roomInfoModel.address))
            }

            override fun onRoomInfoClicked(roomInfoModel: RoomInfoModel) {
                // A room with no identifier ignores the info tap. Otherwise the host activity must
                // implement DrawerProvider, or the cast throws.
                roomInfoModel.address.identifier?.let {
                    (activity as DrawerProvider).navigateFromDrawer()
                    NavigationModule.router().push(RoomProfileRoute(it, true))
                }
            }

            override fun onCreateRoomClicked() {
                createNewRoom()
            }
        })

        binding.myRoomsSwipeRefresh.setOnRefreshListener {
            refresh()
        }
    }

    private fun createNewRoom() {
        (activity as DrawerProvider).navigateFromDrawer()
        val removeVibesTab = true
        NavigationModule.router().push(RoomOptionsRoute(NavigationKeys.Room.roomOptionsModeCreate))
    }

    private fun presenter(block: MyRoomsPresenter.() -> Unit) {
        // onReadyFor passes the presenter to the block once it is available for this view's scope;
        // every presenter call in this class goes through here.
        DirectoryModule.userRoomsPresenter.onReadyFor(this) { block(it) }
    }

    override fun showLoading(loading: Boolean) {
        // This is the same spinner the swipe gesture starts, so the presenter decides when it
        // stops.
        binding.myRoomsSwipeRefresh.isRefreshing = loading
    }

    override fun showRooms(rooms: List<DirectoryItemViewModel>) {
        adapter.submitList(rooms)
    }

    private fun refresh() {
        presenter { refresh() }
    }
}
