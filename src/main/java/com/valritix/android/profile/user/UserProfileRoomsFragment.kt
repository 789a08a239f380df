/*
 * Shows a user's rooms in a vertical list and pages in more as the parent profile screen scrolls.
 * newInstance stores a ProfileModel in the arguments, and initViews reads it back, builds the
 * adapter and asks the presenter for the first page. The presenter answers through renderRooms,
 * which also replaces the stored profile, and renderMoreRooms, which appends. Row clicks send an
 * analytics event and then route into the room. The presenter and bridges must be injected before
 * initViews or reload can use them.
 */
package com.valritix.android.profile.user

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.commonui.route.BackResultManager
import com.valritix.android.databinding.ProfileRoomListFragmentBinding
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel
import com.valritix.android.featurecommon.roomlist.CommonRoomListAdapter
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.room.model.RoomAddressModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.profile.di.ProfileFeatureComponent
import com.hr.AppModule
import com.hr.analytics.ProfileTracking
import com.hr.models.RoomOptionsRoute
import com.hr.models.RoomProfileRoute
import com.hr.navigation.NavigationModule
import com.pz.life.android.R
import fbs.room.RoomType
import javax.inject.Inject

class UserProfileRoomsFragment: BaseCacheFragment(), UserProfileRoomsContract.View {
    companion object {
        /**
         * The profile is stored under the same key that initViews reads, so a fragment built any
         * other way has no profile to read there.
         */
        fun newInstance(profileModel : ProfileModel) : UserProfileRoomsFragment {
            return UserProfileRoomsFragment().apply {
        		arguments = Bundle().also {
					it.putParcelable(NavigationKeys.userProfileModel, profileModel)
				}
            }
        }
    }

    @Inject lateinit var presenter: UserProfileRoomsContract.Presenter
    @Inject lateinit var roomBridge: RoomBridge
    @Inject lateinit var backResultManager: BackResultManager
    private lateinit var binding: ProfileRoomListFragmentBinding
    private lateinit var adapter: CommonRoomListAdapter

    /**
     * Starts as the argument profile and is replaced on each renderRooms call; roomSelected reads
     * its friend and user fields.
     */
    private lateinit var profileModel: ProfileModel

    override fun getPresenter(): BasePresenter<Any> {
        return presenter as BasePresenter<Any>	
    }

    override fun getLayoutResource(): Int {
        return R.layout.profile_room_list_fragment
    }

    override fun inject() {
        ProfileFeatureComponent.get().profileScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = ProfileRoomListFragmentBinding.bind(requireView())
        profileModel = requireArguments().getParcelable(NavigationKeys.userProfileModel)!!
        val linearLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        binding.roomList.layoutManager = linearLayoutManager
        // The adapter gets three callbacks: a row click joins the room, the create action opens
        // room options, and the info action opens the room profile.
        adapter = CommonRoomListAdapter(object: CommonRoomListAdapter.OnRoomClickListener {
            override fun onRoomClicked(room: RoomInfoModel) {
                roomSelected(room)
            }
        }, ::createNewRoom, ::roomInfoClicked)
        binding.roomList.adapter = adapter
        presenter.fetchInitialData(profileModel)
    }

    private fun roomInfoClicked(model: RoomInfoModel) {
        // A missing identifier pushes the route with an empty string.
        NavigationModule.router().push(RoomProfileRoute(model.address.identifier.orEmpty()))
    }

    private fun roomSelected(model: RoomInfoModel) {
        // With no owner, userId is empty, so isOwn is true only when the profile user's id is
        // empty too.
        val userId = model.owner?.userId.orEmpty()
        // The room type value indexes RoomType.names, and any value outside that array is reported
        // as "unknown" instead of throwing.
        val roomType = RoomType.names.getOrElse(model.address.type.roomType) { "unknown" }
        profileModel.let {
            AppModule.analytics().send(
                ProfileTracking.JoinedUserRoom(
                    userId = userId,
                    roomId = model.address.identifier.orEmpty(),
                    roomType = roomType,
                    isFriend = it.userStatus.isFriend,
                    isOwn = userId == it.userStatus.user.userId
                )
            )
        }
        // Routing happens after the event is sent, using the room's full address.
        roomBridge.routeToRoom(RoomRoutingRequest(model.address))
    }

    override fun renderRooms(rooms: List<BaseRoomInfoViewModel>, profileModel: ProfileModel) {
        this.profileModel = profileModel
        // setData replaces the list, while renderMoreRooms appends through addMoreRooms.
        adapter.setData(rooms)
    }

    override fun renderMoreRooms(rooms: List<BaseRoomInfoViewModel>) {
        adapter.addMoreRooms(rooms)
    }

    fun reload(profileModel: ProfileModel) {
        // Calls made before injection are skipped, because reading the lateinit presenter then
        // would throw.
        if(::presenter.isInitialized) presenter.fetchInitialData(profileModel)
    }

    override fun onViewRecreated() {
        super.onViewRecreated()
        // A room returned by the room options screen is joined right away
        backResultManager.popResult(8000).let {
            if (it.first == 8001) {
                val result = it.second!!
                roomBridge.routeToRoom(RoomRoutingRequest(RoomAddressModel(
                    com.valritix.android.jmodel.room.model.RoomType.RoomType_Highrise,
                    result.getStringExtra("roomId"),
                    null,
                    null
                )))
            }
        }
    }

    private fun createNewRoom() {
        NavigationModule.router().push(RoomOptionsRoute(NavigationKeys.Room.roomOptionsModeCreate))
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Loads the next page when the parent's scroll view reaches the end of the list
        parentFragment?.view?.takeIf { !hidden }?.findViewById<NestedScrollView>(R.id.profileScrollView)?.setOnScrollChangeListener(
            NestedScrollView.OnScrollChangeListener { v, _, scrollY, _, oldScrollY ->
                if (v != null) {
                    // The last child of the scroll view is its content, so its measured height is
                    // the full scrollable height.
                    val view = v.getChildAt(v.childCount - 1)
                    if (view != null) {
                        // For example, with 2000 of content and an 800 viewport, scrollY must
                        // reach 1200 while moving down; upward scrolls never load.
                        if (scrollY >= view.measuredHeight - v.measuredHeight && scrollY > oldScrollY) {
                            val visibleItemCount = (binding.roomList.layoutManager as LinearLayoutManager).childCount
                            val totalItemCount = (binding.roomList.layoutManager as LinearLayoutManager).itemCount
                            val pastVisibleItems = (binding.roomList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                            // For example, a first visible position of 15 plus 5 visible rows
                            // reaches 20 items, so the last row is on screen and the next page is
                            // requested. The listener is only set when the fragment is shown,
                            // since a hidden one finds no view.
                            if (visibleItemCount + pastVisibleItems >= totalItemCount) {
                                presenter.fetchMoreRooms()
                            }
                        }
                    }
                }
            })
    }
}
