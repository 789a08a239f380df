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
         * closeDrawers tells whether the drawers close once loading ends.
         */
        fun hideRoomLoading(closeDrawers: Boolean)
        fun showSafetyLock()
        fun showSalePopup(sale: IapSale)
        fun showSkyPassUpdateDialog(skyPass: SkyPass, mode: SkyPassSeasonUpdateDialog.Mode)
        fun routeToLoginScreen()
        /**
         * tickets is a Long amount shown with the given rewards.
         */
        fun showRewardPopup(title: String, tickets: Long, rewards: Array<GameItemModel>)
        fun showRewardQuestDialog(quest: QuestModel)
        /**
         * pct, duration, forCountdown and nextAvailableIn are passed through to the party-time popup
         * as given.
         */
        fun showPartyTimePopup(
                pct: Float,
                duration: Int,
                forCountdown: Boolean,
                nextAvailableIn: Int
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
