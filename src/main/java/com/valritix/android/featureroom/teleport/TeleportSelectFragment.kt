/*
 * Hosts the teleporter picker for one room, read from the navigation arguments, and drives it
 * through the presenter. initViews binds the layout, attaches the adapter in a three-column grid
 * and asks the presenter for the room's teleporters, which come back through renderTeleporters. A
 * tap on a tile calls selectTeleporter with the current room and the tile's entity id. When the
 * presenter reports completion, teleportSelected shows a toast and navigates to the design mode
 * screen.
 */
package com.valritix.android.featureroom.teleport

import android.os.Bundle

import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.TeleportSelectFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.notification.NotificationCenter
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.pz.life.android.R
import javax.inject.Inject

class TeleportSelectFragment: BaseFragment(), TeleportSelectContract.View {

    private lateinit var binding: TeleportSelectFragmentBinding

    @Inject
    lateinit var presenter: TeleportSelectContract.Presenter

    private val adapter = TeleportSelectAdapter { onTeleportClicked(it) }

    /**
     * Lazy, so the arguments are read on first use and not at construction; the !! makes a missing
     * room id throw at that point.
     */
    private val roomId: String by lazy { requireArguments().getString(NavigationKeys.Room.roomId)!! }

    override fun getPresenter(): BasePresenter<*> {
        return presenter as BasePresenter<*>
    }

    override fun getLayoutResource(): Int {
        return R.layout.teleport_select_fragment
    }

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = TeleportSelectFragmentBinding.bind(requireView())
        binding.buttonBack.setOnThrottledClickListener { findNavController().navigateUp() }
        binding.teleportList.adapter = adapter
        binding.teleportList.layoutManager = GridLayoutManager(context, 3, RecyclerView.VERTICAL, false)

        presenter.fetchTeleporters(roomId)

    }

    override fun renderTeleporters(teleporters: List<FurnitureModel>) {
        adapter.setItems(teleporters)
    }

    private fun onTeleportClicked(model: FurnitureModel) {
        presenter.selectTeleporter(roomId, model.entityId ?: "")
    }

    override fun teleportSelected(success: Boolean) {
        NotificationCenter.instance.showConfirmationToast(resources.getString(org.cocos2dx.lib.R.string.teleporter_destination))
        val designModeFragment = R.id.designModeFragment
        // Popping up to and including designModeFragment means that navigating to it again leaves
        // one design mode entry on the back stack, not two.
        val options = NavOptions.Builder()
            .setPopUpTo(designModeFragment, true)
            .build()
        fullScreenNavigationController?.navigate(R.id.action_global_to_designModeFragment, Bundle(), options)
    }

    override fun onBackPressed(): Boolean {
        return findNavController().navigateUp()
    }
}
