/*
 * Shows a vertical list of rooms. Tapping a room navigates to the teleport select destination and
 * passes that room's address identifier as the room id. Injection supplies the presenter, and the
 * rooms it renders are passed to the adapter. initViews binds the inflated view, attaches the
 * layout manager and adapter, and wires the close button. The close button and back press both
 * navigate up, through different controllers.
 */
package com.valritix.android.featureroom.teleport

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.TeleportRoomSelectFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.base.MvpView
import com.valritix.android.featurecommon.roomlist.BaseRoomInfoViewModel
import com.valritix.android.featurecommon.roomlist.CommonRoomListAdapter
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.pz.life.android.R
import javax.inject.Inject

class TeleportRoomSelectFragment : BaseFragment(), TeleportRoomSelectContract.View {
    private lateinit var binding: TeleportRoomSelectFragmentBinding

    @Inject
    lateinit var presenter: TeleportRoomSelectContract.Presenter

    /**
     * The contract's Presenter declares no members, so the injected object is cast to
     * BasePresenter for the base fragment. It must actually be one.
     */
    override fun getPresenter(): BasePresenter<*> = presenter as BasePresenter<MvpView>

    override fun getLayoutResource(): Int = R.layout.teleport_room_select_fragment

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    /**
     * The adapter is created along with the fragment, before initViews attaches it, so renderRooms
     * can hand it data without depending on the binding.
     */
    private val adapter =
        CommonRoomListAdapter(object : CommonRoomListAdapter.OnRoomClickListener {
            // Navigates by destination id and puts the room's address identifier under the shared
            // room id key.
            override fun onRoomClicked(roomInfoModel: RoomInfoModel) = findNavController().navigate(
                R.id.teleportSelectFragment,
                bundleOf(NavigationKeys.Room.roomId to roomInfoModel.address.identifier)
            )
        })

    override fun renderRooms(rooms: List<BaseRoomInfoViewModel>) {
        adapter.setData(rooms)
    }

    override fun initViews() {
        // Binds to the view already inflated from getLayoutResource. requireView throws if no view
        // exists yet.
        binding = TeleportRoomSelectFragmentBinding.bind(requireView())
        binding.roomList.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding.roomList.adapter = adapter
        binding.buttonClose.setOnThrottledClickListener {
            findNavController().navigateUp()
        }
    }

    /**
     * Returns false both when fullScreenNavigationController is null and when its navigateUp
     * returns false.
     */
    override fun onBackPressed(): Boolean =
        fullScreenNavigationController?.navigateUp() ?: false
}
