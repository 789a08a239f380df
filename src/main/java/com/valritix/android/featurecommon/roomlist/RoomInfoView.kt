/*
 * RoomInfoView is a room tile that fills its inflated child views from a RoomInfoModel each time
 * bind is called. bind sets the boost badge, the cover image, the member and spectator counts, the
 * owner line and the content-language label. The showInfo flag switches between an info layout and
 * a list layout. Most views get a value in both branches of their condition, so a reused tile
 * drops the previous room's state for those views. The language label also depends on the shared
 * selection in ContentLanguageModule's repository.
 */
package com.valritix.android.featurecommon.roomlist

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.valritix.android.commonui.extensions.layoutInflater
import com.valritix.android.commonui.extensions.setOnThrottledClickListener
import com.valritix.android.commonui.extensions.setTextViewDrawableColor
import com.valritix.android.databinding.RoomInfoViewBinding
import com.valritix.android.featurecommon.content_language.ContentLanguageModule
import com.valritix.android.featurecommon.extensions.load
import com.valritix.android.featurecommon.extensions.roomOwnerName
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.ContentLanguage
import com.hr.models.UrlImage
import org.cocos2dx.lib.R

class RoomInfoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflating with this as the parent attaches the layout's views straight to this
     * ConstraintLayout when the view is constructed.
     */
    private val binding: RoomInfoViewBinding = RoomInfoViewBinding.inflate(layoutInflater, this)

    /**
     * Both callbacks default to no-ops. A tap on the whole tile reports the room through
     * onRoomClicked, and onInfoClicked is wired only when showInfo is true.
     */
    fun bind(
        roomInfoModel: RoomInfoModel,
        showInfo: Boolean = false,
        showOwner: Boolean = true,
        onRoomClicked: (RoomInfoModel) -> Unit = {},
        onInfoClicked: (RoomInfoModel) -> Unit = {}
    ) {
        // With 1 boost the badge shows with no count; with 3 boosts it shows "3x".
        if (roomInfoModel.numRoomBoosts > 0) {
            binding.roomBoostView.isVisible = true
            binding.roomBoostCount.isVisible = roomInfoModel.numRoomBoosts > 1

            // The empty string for a single boost is never seen, because roomBoostCount is hidden
            // when there is only one boost.
            val numBoostsString =
                if (roomInfoModel.numRoomBoosts == 1) "" else "${roomInfoModel.numRoomBoosts}x"
            binding.roomBoostCount.text = numBoostsString
        } else {
            binding.roomBoostView.isVisible = false
        }
        // A blank or whitespace-only mediaUrl counts as missing and shows the default image
        // instead.
        if (roomInfoModel.mediaUrl.isNotBlank()) {
            binding.roomImage.load(UrlImage(roomInfoModel.mediaUrl))
            binding.roomInfoDefaultImage.isVisible = false
        } else {
            binding.roomInfoDefaultImage.isVisible = true
        }
        setOnThrottledClickListener { onRoomClicked(roomInfoModel) }
        binding.voiceText.isVisible = roomInfoModel.isVoiceAvailable
        binding.roomNameText.text = roomInfoModel.roomName
        binding.roomOwner.text = roomInfoModel.roomOwnerName(context)
        binding.roomOwner.isVisible = showOwner
        binding.roomSpectatorCount.text = "${roomInfoModel.spectatorCount}"
        // A non-null codename takes precedence over the full check, so such rooms show "N+" in
        // the secondary text colour even when memberCount reaches maxMemberCount.
        if (roomInfoModel.address.codename != null) {
            binding.roomUserCount.text = "${roomInfoModel.memberCount}+"
            binding.roomUserCountEnd.text = "${roomInfoModel.memberCount}+"
            val tempColor = ContextCompat.getColor(context, R.color.colorOnSurfaceSecondary)
            binding.roomUserCount.setTextColor(tempColor)
            binding.roomUserCount.setTextViewDrawableColor(tempColor)
            binding.roomUserCountEnd.setTextColor(tempColor)
            binding.roomUserCountEnd.setTextViewDrawableColor(tempColor)
        } else if (roomInfoModel.memberCount >= roomInfoModel.maxMemberCount) {
            binding.roomUserCount.text = resources.getString(R.string.full)
            binding.roomUserCountEnd.text = resources.getString(R.string.full)
            val tempColor = ContextCompat.getColor(context, R.color.gray_5)
            binding.roomUserCount.setTextColor(tempColor)
            binding.roomUserCount.setTextViewDrawableColor(tempColor)
            binding.roomUserCountEnd.setTextColor(tempColor)
            binding.roomUserCountEnd.setTextViewDrawableColor(tempColor)
        } else {
            binding.roomUserCount.text = "${roomInfoModel.memberCount}"
            binding.roomUserCountEnd.text = "${roomInfoModel.memberCount}"
            val tempColor = ContextCompat.getColor(context, R.color.colorOnSurfaceSecondary)
            binding.roomUserCount.setTextColor(tempColor)
            binding.roomUserCount.setTextViewDrawableColor(tempColor)
            binding.roomUserCountEnd.setTextColor(tempColor)
            binding.roomUserCountEnd.setTextViewDrawableColor(tempColor)
        }

        // The home-room label appears only in info mode, even for the user's home room.
        binding.myHomeTextView.isVisible = roomInfoModel.isHomeRoom && showInfo

        // Info mode shows roomUserCount and the info icon and hides the spectator count and
        // roomUserCountEnd. List mode swaps these and shows the spectator count only when it is
        // above zero.
        if (showInfo) {
            binding.roomSpectatorCount.isVisible = false
            binding.roomUserCountEnd.isVisible = false
            binding.roomUserCount.isVisible = true
            binding.iconInfo.isVisible = true
            binding.iconInfo.setOnThrottledClickListener { onInfoClicked(roomInfoModel) }
        } else {
            binding.roomSpectatorCount.isVisible = roomInfoModel.spectatorCount > 0
            binding.roomUserCountEnd.isVisible = true
            binding.roomUserCount.isVisible = false
            binding.iconInfo.isVisible = false
        }

        // The selection is read once per bind and not observed, so a change appears only after the
        // tile is bound again.
        val selectedLanguages =
            ContentLanguageModule.contentLanguageRepository().state.selectedContentLanguages
        // If only en is selected and the room is en, the label is hidden. With en and de selected
        // it is shown. With nothing selected, the room language is compared against null.
        val showLanguage =
            selectedLanguages.size > 1 || selectedLanguages.firstOrNull()
                ?.value != roomInfoModel.contentLanguage
        binding.contentLanguageTextView.isVisible = showLanguage
        // The text is set even when the label is hidden, so it is already correct if a later bind
        // shows it.
        binding.contentLanguageTextView.text =
            ContentLanguage(roomInfoModel.contentLanguage).displayValue
    }
}
