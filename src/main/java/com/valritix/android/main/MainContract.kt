package com.valritix.android.main

import android.net.Uri
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.quest.model.QuestModel
import com.hr.models.IapSale
import com.hr.models.skypass.SkyPass
import com.hr.ui.skypass.dialog.SkyPassSeasonUpdateDialog

interface MainContract {
    interface View {
        fun showRoomUi()
        fun showRoomLoading()
        /**
         * showContent tells whether the room content should appear once loading ends.
         */
        fun hideRoomLoading(showContent: Boolean)
        fun showSafetyLock()
        fun showSalePopup(sale: IapSale)
        fun showSkyPassUpdateDialog(items: SkyPass, mode: SkyPassSeasonUpdateDialog.Mode)
        fun routeToLoginScreen()
        /**
         * cashReward is a Long amount shown with the given items.
         */
        fun showRewardPopup(displayText: String, cashReward: Long, items: Array<GameItemModel>)
        fun showRewardQuestDialog(quest: QuestModel)
        /**
         * sale, remaining, isTargetTop and targetShift are passed through to the party-time popup
         * as given.
         */
        fun showPartyTimePopup(
                sale: Float,
                remaining: Int,
                isTargetTop: Boolean,
                targetShift: Int
        )
    }
    interface Presenter {
        /**
         * Handles an incoming app link URI.
         */
        fun appLink(link: Uri?)
        fun connectSocket()
        fun routeForCurrentSession()
    }
}
