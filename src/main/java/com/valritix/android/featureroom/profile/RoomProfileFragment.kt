package com.valritix.android.featureroom.profile

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.hr.models.RoomOptionsRoute
import com.hr.models.UrlImage
import com.hr.navigation.NavigationModule
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.navigation.NavigationKeys
import com.valritix.android.databinding.RoomProfileFragmentBinding
import com.valritix.android.featurecommon.base.BaseFragment
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.featurecommon.dialog.BaseDialogFragment
import com.valritix.android.featurecommon.dialog.DialogFragmentCallback
import com.valritix.android.featurecommon.dialog.showDialog
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featureroom.di.RoomFeatureComponent
import com.valritix.android.featureroom.moderation.BaseRoomModerationViewModel
import com.valritix.android.featureroom.moderation.RoomUsersAdapter
import com.valritix.android.jmodel.room.model.RoomProfileModel
import javax.inject.Inject
import org.cocos2dx.lib.R

private const val DIALOG_EDIT = 1
private const val DIALOG_PICK_UP_ALL = 2
private const val DIALOG_PICK_UP_MINE = 3
private const val DIALOG_MAKE_HOME = 4
private const val DIALOG_DELETE = 5

/**
 * A room's profile: its name, owner, description, visitors and privileged users, with the settings
 * the local user may use on it.
 */
class RoomProfileFragment : BaseFragment(), RoomProfileContract.View, DialogFragmentCallback {

    companion object {
        fun buildArgs(roomId: String): Bundle = bundleOf(NavigationKeys.Room.roomId to roomId)
    }

    @Inject lateinit var presenter: RoomProfileContract.Presenter

    private lateinit var binding: RoomProfileFragmentBinding
    private val adapter = RoomUsersAdapter({})
    private val roomId: String by lazy { requireArguments().getString(NavigationKeys.Room.roomId).orEmpty() }
    private var roomProfile: RoomProfileModel? = null

    override fun getLayoutResource(): Int = com.pz.life.android.R.layout.room_profile_fragment

    @Suppress("UNCHECKED_CAST")
    override fun getPresenter(): BasePresenter<Any?> = presenter as BasePresenter<Any?>

    override fun inject() {
        RoomFeatureComponent.get().roomScreenComponent().inject(this)
    }

    override fun initViews() {
        binding = RoomProfileFragmentBinding.bind(requireView())
        binding.roomUserList.layoutManager = LinearLayoutManager(context)
        binding.roomUserList.adapter = adapter
        binding.profileBackButton.setOnThrottledClickListener { findNavController().navigateUp() }
        binding.settingsButton.setOnThrottledClickListener { presenter.settingsDialogClicked() }
        binding.roomSettingsButton.setOnThrottledClickListener { presenter.settingsDialogClicked() }
        presenter.fetchRoomProfile(roomId)
    }

    override fun renderRoom(roomProfileModel: RoomProfileModel, canEdit: Boolean, isOwner: Boolean) {
        roomProfile = roomProfileModel
        val roomInfo = roomProfileModel.roomInfoModel
        binding.roomNameLabel.text = roomInfo.roomName
        binding.roomDescriptionLabel.text = roomProfileModel.roomDescription
        binding.createdByLabel.text = roomInfo.owner?.name.orEmpty()
        binding.visitorsLabel.text = "${roomInfo.memberCount}/${roomInfo.maxMemberCount}"
        binding.spectatorsLabel.text = resources.getQuantityString(R.plurals.num_spectators, roomInfo.spectatorCount, roomInfo.spectatorCount)
        binding.myHomeTextView.visibility = if (roomInfo.isHomeRoom) View.VISIBLE else View.GONE
        if (roomInfo.mediaUrl.isNotEmpty()) binding.roomThumbnailImage.load(UrlImage(roomInfo.mediaUrl))
        binding.settingsButton.visibility = if (canEdit) View.VISIBLE else View.GONE
        binding.roomSettingsButton.visibility = if (canEdit) View.VISIBLE else View.GONE
    }

    override fun renderUsers(viewModels: List<BaseRoomModerationViewModel>) = adapter.setItems(viewModels)

    override fun roomDeleted() {
        findNavController().navigateUp()
    }

    override fun showSettingsDialog(roomProfileModel: RoomProfileModel, isOwner: Boolean) {
        showDialog {
            title(R.string.room_settings)
            primaryButton(R.string.edit, DIALOG_EDIT)
            secondaryButton(R.string.pick_up_all_furniture, DIALOG_PICK_UP_ALL)
            secondaryButton(R.string.pick_up_my_furniture, DIALOG_PICK_UP_MINE)
            if (isOwner && !roomProfileModel.roomInfoModel.isHomeRoom) secondaryButton(R.string.make_home_room, DIALOG_MAKE_HOME)
            if (roomProfileModel.canDelete) secondaryDestructiveButton(R.string.delete, DIALOG_DELETE)
        }
    }

    override fun onDialogAction(action: Int, data: Any?, dialogFragment: BaseDialogFragment) {
        val profile = roomProfile ?: return
        when (action) {
            DIALOG_EDIT -> NavigationModule.router().push(RoomOptionsRoute(NavigationKeys.Room.roomOptionsModeEdit, profile.toRoomProfile()))
            DIALOG_PICK_UP_ALL -> presenter.pickUpAllFurniture(roomId)
            DIALOG_PICK_UP_MINE -> presenter.pickUpMyFurniture(roomId)
            DIALOG_MAKE_HOME -> presenter.makeHomeRoom(profile)
            DIALOG_DELETE -> presenter.deleteRoom(roomId)
        }
        dialogFragment.dismiss()
    }

    override fun showToast(messageRes: Int) {
        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
    }
}
