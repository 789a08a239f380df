package com.valritix.android.featurereport

interface ReportContract {

    interface View {
        fun actionCompleted()
        fun moderationCompleted()
    }

    interface Presenter {
        fun blockUser(userId: String)
        fun unfollowUser(userId: String)
        fun canBan(): Boolean
        fun getReportList(): Array<ModerationModel>
        /**
         * Warns or bans the user for the offense, about a post or comment when one is given; the
         * explanation is the message that the user gets.
         */
        fun moderateUser(userId: String, postId: String?, commentId: String?, offense: String, resolution: Int, explanation: String, notes: String)
    }
}
