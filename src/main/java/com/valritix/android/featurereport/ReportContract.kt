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
         * inputFileCount, errorString and errorStrZh are passed through as given.
         */
        fun moderateUser(userId: String, roomId: String, type: String, description: String, inputFileCount: Int, errorString: String, errorStrZh: String)
    }
}
