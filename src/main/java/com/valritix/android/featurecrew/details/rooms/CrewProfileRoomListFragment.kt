/*
 * Shows a crew's rooms in a vertical list. The crew travels in the arguments bundle to the
 * presenter, which calls back into renderRooms with view models for the adapter. Tapping a room
 * routes to it through the room bridge. The adapter's other two callbacks push routes for creating
 * a crew room or opening a room profile. The lateinit presenter and roomBridge must be filled by
 * inject before initViews or onViewRecreated uses them, or access throws.
 */
package com.valritix.android.featurecrew.details.rooms

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.pz.life.android.R
import com.valritix.android.bridge.RoomBridge
import com.valritix.android.bridge.request.RoomRoutingRequest
import com.valritix.android.featurecommon.base.BaseCacheFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel
import com.valritix.android.featurecommon.roomlist.CommonRoomListAdapter
import com.valritix.android.featurecrew.di.CrewFeatureComponent
import com.valritix.android.jmodel.crew.model.CrewProfileModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.hr.models.CreateCrewRoomRoute
import com.hr.models.RoomProfileRoute
import com.hr.navigation.NavigationModule
import kotlinx.android.synthetic.main.fragment_crew_profile_room_list.*

class CrewProfileRoomListFragment : BaseCacheFragment(),
    CrewProfileRoomListContract.View {
    companion object {
        fun newInstance(crew: CrewProfileModel): CrewProfileRoomListFragment =
            CrewProfileRoomListFragment().apply {
                // The model is stored under the key "crew", which the lazy crew property reads
                // back, so it has to be Parcelable.
                arguments = bundleOf("crew" to crew)
            }
    }

    lateinit var presenter: CrewProfileRoomListContract.Presenter
    lateinit var roomBridge: RoomBridge
    // Resolved on first access, and it throws if the fragment has no arguments or nothing under
    // "crew". Instances should therefore come from newInstance.
    private val crew: CrewProfileModel by lazy { requireArguments().getParcelable<CrewProfileModel>("crew")!! }
    // Built when the fragment is constructed, but the lambdas read crew only when they are
    // invoked, after the arguments exist.
    private val adapter = CommonRoomListAdapter(
        object : CommonRoomListAdapter.OnRoomClickListener {
            override fun onRoomClicked(room: RoomInfoModel) {
                this@CrewProfileRoomListFragment.onRoomClicked(room)
            }
        },
        {
            NavigationModule.router().push(CreateCrewRoomRoute(crew.crew.crewId))
        },
        { item ->
            NavigationModule.router().push(RoomProfileRoute(item.address.identifier ?: ""))
        }
    )

    override fun getPresenter(): BasePresenter<MvpView> {
        // This is an unchecked cast from the contract type to the base presenter the superclass
        // expects.
        return presenter as BasePresenter<MvpView>
    }

    override fun inject() {
        CrewFeatureComponent.get().crewScreenComponent()
            .inject(this)
    }

    private fun onRoomClicked(item: RoomInfoModel) {
        roomBridge.routeToRoom(RoomRoutingRequest(item.address))
    }

    override fun initViews() {
        roomList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        roomList.adapter = adapter
        // Both this method and onViewRecreated call start, so each one triggers a new fetch.
        presenter.start(crew)
    }

    override fun onViewRecreated() {
        super.onViewRecreated()
        presenter.start(crew)
    }

    override fun renderRooms(rooms: List<BaseRoomInfoViewModel>) {
        // Hands the full list to the adapter, including the create entry when the presenter added
        // one.
        adapter.setData(rooms)
    }

    override fun getLayoutResource(): Int {
        return R.layout.fragment_crew_profile_room_list
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
