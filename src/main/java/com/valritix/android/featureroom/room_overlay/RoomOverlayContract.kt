/*
 * Declares the view and presenter contract for the room overlay. View lists the callbacks the
 * overlay screen exposes, and Presenter lists the user actions the screen forwards. The contract
 * holds no state and fixes no call order. Its signatures only set which data travels in each
 * direction.
 */
package com.valritix.android.featureroom.room_overlay

import com.valritix.android.featurecommon.emotes.EmoteDisplayItem
import com.valritix.android.featureroom.roomchat.ChatMessageViewModel
import com.valritix.android.jmodel.closet.model.FurnitureModel
import com.valritix.android.jmodel.crew.model.CrewModel
import com.valritix.android.jmodel.event.model.DonateEntity
import com.valritix.android.jmodel.event.model.ThemeModel
import com.valritix.android.jmodel.quest.model.CampaignModel
import com.valritix.android.jmodel.room.model.RoomInfoModel
import com.valritix.android.jmodel.user.model.UserModel
import com.hr.models.room.RoomUserCount
import com.hr.models.skypass.SkyPass

interface RoomOverlayContract {
    /**
     * Callbacks that push results to the screen. Related values arrive together in one call, such
     * as ownership and write permission with the room info, so dependent UI can be set at once.
     */
    interface View {
        fun showAppLoading(isLoading: Boolean)
        fun enterRoomError(message: String)
        fun showSpamDetectedDialog(cooldown: Int)
        fun onRoomInfoAvailable(info: RoomInfoModel, isOwner: Boolean, canWrite: Boolean)
        fun showActiveCrew(crew: CrewModel)
        fun showDonateView(donate: DonateEntity)
        fun showDailyRewardedVideos()
        fun typingIndicatorUpdated(userId: String, typing: Boolean)
        fun messageReceived(message: ChatMessageViewModel)
        fun messageSent()
        fun speakerInviteAccepted()
        fun invitedToSpeak(name: String)
        fun showPrankView(name: String, icon: String)
        fun onRoomUserCountUpdated(roomUserCount: RoomUserCount)
        fun showMiniProfile(user: UserModel, isFriend: Boolean, isFollowing: Boolean)
        fun hideDesignModeOption()
        fun updateDesignModeAvailability(isAvailable: Boolean)
        fun roomChanged()
        fun updateCampaign(model: CampaignModel)
        /**
         * Visibility and mute state are passed together, so the button can be redrawn from one
         * consistent pair of values.
         */
        fun renderVoiceButton(isVisible: Boolean, isMuted: Boolean)
        fun showLuckyWheel()
        fun showLowEnergyDialog(livesCost: String)
        fun showFurnitureOptions(furniture: FurnitureModel)
        fun hideFurnitureOptions()
        fun showTipJar(tipJarId: String)
        fun showStyleVotingView(roomId: String, themeModel: ThemeModel)
        fun showStyleSubmitView(roomId: String, themeModel: ThemeModel)
        fun updateSkyPass(isUserPass: Boolean, skyPass: SkyPass)
    }

    /**
     * Entry points for user actions. Every method returns Unit, so any result must reach the
     * screen through View callbacks rather than a return value.
     */
    interface Presenter {
        /**
         * An empty whisperPrefix sends the message to the room; "@name" whispers it to that user.
         */
        fun sendChatMessage(message: String?, whisperPrefix: String)
        fun emoteSelected(emoteDisplayItem: EmoteDisplayItem)
        fun acceptSpeakerInvite()
        fun centerCameraOnLocalAvatar()
        fun refreshData()
        fun updateQuests()
        fun hideRoomLayer()
        fun showRoomLayer()
        fun voiceChatClicked()
        fun takeScreenshot()
        /**
         * Takes the same kind of tipJarId string that View.showTipJar receives.
         */
        fun routeToTipJar(tipJarId: String)
    }
}
