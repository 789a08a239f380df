/*
 * Presents a fixed list of report reasons and runs unfollow, block and moderation actions through
 * the bridge interfaces. Each action observes its Rx result on the Android main thread and logs
 * errors through subscribeWithErrorLog. Each subscription is added to the disposables inherited
 * from BasePresenter. On success, the action calls back into the view if one is attached. canBan
 * instead reads the local user's privilege synchronously.
 */
package com.valritix.android.featurereport

import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.featurecommon.base.BasePresenter
import com.valritix.android.jmodel.user.model.PrivilegeType
import com.hr.analytics.Analytics
import com.hr.analytics.ProfileTracking
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo
import org.cocos2dx.lib.R

class ReportPresenter(private val feedBridge: FeedBridge,
                      private val userBridge: UserBridge,
                      private val localUserBridge: LocalUserBridge,
                      private val analytics: Analytics
) : BasePresenter<ReportContract.View>(), ReportContract.Presenter {

    /**
     * Each entry pairs a label resource and a ModerationType with one or two more string
     * resources. The final UNKNOWN entry uses the empty label.
     */
    private val reportList = arrayOf(
            ModerationModel(R.string.spam, ModerationType.SPAM, R.string.spam),
            ModerationModel(R.string.promoting_self_injury, ModerationType.SELF_INJURY, R.string.self_injury, R.string.self_injury_info),
            ModerationModel(R.string.harassment_or_bullying, ModerationType.BULLYING, R.string.harassment_or_bullying),
            ModerationModel(R.string.drugs_sale_promotion, ModerationType.DRUGS, R.string.drugs_sale_promotion),
            ModerationModel(R.string.firearms_sale_promotion, ModerationType.FIREARMS, R.string.firearms_sale_promotion),
            ModerationModel(R.string.sexual_content, ModerationType.SEXUAL_CONTENT, R.string.nudity_or_pornography),
            ModerationModel(R.string.scamming, ModerationType.SCAMMING,  R.string.scamming, R.string.scamming),
            ModerationModel(R.string.promoting_violence, ModerationType.VIOLENCE, R.string.violence_or_harm, R.string.violence_detail),
            ModerationModel(R.string.hate_speech_or_symbols, ModerationType.HATE_SPEECH, R.string.hate_speech_or_symbols, R.string.hate_speech_detail),
            ModerationModel(R.string.intellectual_property_violation, ModerationType.IP_VIOLATION, R.string.intellectual_property_violation, R.string.copyright_infringement),
            ModerationModel(R.string.empty, ModerationType.UNKNOWN, R.string.dont_like_it)
    )

    override fun getReportList(): Array<ModerationModel> {
        // Returns the same array instance rather than a copy, so a caller that writes into it
        // changes the presenter's list.
        return reportList
    }

    override fun unfollowUser(userId: String) {
        // Passing follow = false makes this an unfollow, which is why the same false is passed
        // when turning the result code into a follow status.
        feedBridge.followUser(userId, follow = false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { res: Int ->
                    val followStatus = ProfileTracking.followOutcomeToFollowStatus(false, res)
                    analytics.send(ProfileTracking.ChangedRelationship(userId, followStatus))
                    // Analytics are sent even when no view is attached; only this callback is
                    // skipped in that case.
                    view?.actionCompleted()
                }
                .addTo(disposables)
    }

    override fun blockUser(userId: String) {
        userBridge.blockUser(userId, doBlock = true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { view?.actionCompleted() }
                .addTo(disposables)
    }

    override fun canBan(): Boolean {
        // blockingGet blocks the calling thread until the privilege is emitted. Moderator2 and any
        // level ranked above it return true.
        return localUserBridge.getPrivilege().blockingGet() >= PrivilegeType.Privilege_Moderator2
    }

    override fun moderateUser(userId: String, postId: String?, commentId: String?, offense: String, resolution: Int, explanation: String, notes: String) {
        // postId and commentId may be null. Success reports moderationCompleted rather than
        // actionCompleted.
        userBridge.moderateUserWithId(userId, postId, commentId, offense, resolution, explanation, notes)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWithErrorLog { view?.moderationCompleted() }
                .addTo(disposables)
    }
}
