/*
 * Runs sign-out for the settings screen and builds a support configuration map from the local
 * user's spend, sessions and profile. signOut chains the logout use case, a conversation clear
 * and, on the main thread, analytics plus a view callback. getHelpshiftApiConfig zips five sources
 * into tags, metadata and a greeting, and buildHelpshiftTags derives the tags. The view is
 * nullable, so results after detachView reach no view.
 */
package com.valritix.android.featuresettings.main

import android.content.Context
import com.valritix.android.bridge.LocalUserBridge
import com.valritix.android.bridge.UserBridge
import com.valritix.android.commonui.extensions.getHrString
import com.valritix.android.jmodel.profile.model.ProfileModel
import com.valritix.android.jmodel.user.model.UserBadge
import com.valritix.android.usecase.LogoutUserUseCase
import com.hr.analytics.Analytics
import com.hr.analytics.ProfileTracking
import com.hr.extensions.asGroupedToThousands
import com.hr.extensions.asSecondsTimeIntervalSinceNowInSeconds
import com.hr.ui.inbox.InboxModule
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Singles
import io.reactivex.rxkotlin.addTo
import kotlinx.coroutines.rx2.rxSingle
import org.bson.types.ObjectId
import org.cocos2dx.lib.R

class SettingsPresenter(
    private val logoutUserUseCase: LogoutUserUseCase,
    private val localUserBridge: LocalUserBridge,
    private val userBridge: UserBridge,
    private val analytics: Analytics
) : SettingsContract.Presenter {

    private var view: SettingsContract.View? = null
    private val disposables = CompositeDisposable()

    override fun attachView(view: SettingsContract.View) {
        this.view = view
    }

    override fun detachView() {
        view = null
    }

    override fun signOut() {
        // Each step starts only after the previous one completes; on any error the stack trace is
        // printed and onLogout does not run.
        logoutUserUseCase
            .execute(false)
            .andThen(postLogoutActions())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ onLogout() }, { it.printStackTrace() })
            .addTo(disposables)
    }

    private fun postLogoutActions(): Completable {
        // fromAction defers the clear until subscription, so it runs only after logout has
        // completed.
        return Completable.fromAction {
            InboxModule.conversationsRepository().clear()
        }
    }

    override fun getHelpshiftApiConfig(context: Context): Single<Map<String, Any>> {
        // zip emits once, after all five sources succeed; an error from any of them, or a user id
        // that is not a valid ObjectId, fails the whole Single.
        val customMetadata: Single<Map<String, Any>> = Singles.zip(
            localUserBridge.getCumSpend(),
            localUserBridge.getSessionCount(),
            rxSingle { localUserBridge.getLocalUserId() }.flatMap { userBridge.fetchUserProfileWithUserId(it) },
            rxSingle { localUserBridge.isRecentSpender() },
            rxSingle { localUserBridge.isNewSpender() }
        ) { cumSpend, sessionCount, profile, isRecent, isNew ->
            val timestamp = ObjectId(profile.userStatus.user.userId).timestamp
            // Spend is handled as whole cents, so any positive amount marks a paying user.
            val isPayingUser = cumSpend > 0
            // Splits cents into units and a two-digit remainder: 1205 gives the grouped form of
            // 12, then ".05"; padStart turns 7 cents into "07".
            val totalSpendDollars =
                "${(cumSpend / 100).asGroupedToThousands}.${(cumSpend % 100).toString().padStart(2, '0')}"

            mapOf(
                "tags" to buildHelpshiftTags(profile, cumSpend, timestamp),
                "customMetadata" to mapOf(
                    "app_sessions_count" to sessionCount,
                    "total_spend" to totalSpendDollars,
                    "paid_user" to isPayingUser,
                    "is_new_spender" to isNew,
                    "is_recent_spender" to isRecent,
                    "version" to "HR2-v1.49.2",
                    "platform" to "android",
                    "player_age" to timestamp,
                    "followers_count" to profile.numFollowers
                ),
                "initialUserMessage" to context.getHrString(
                    R.string.hello
                )
            )
        }

        return customMetadata
    }

    /**
     * playerAge is the ObjectId creation time in seconds; the result holds one age, one spend and
     * one follower tag, plus one for a moderator or CCC badge.
     */
    private fun buildHelpshiftTags(
        profile: ProfileModel,
        cumSpend: Int,
        playerAge: Int
    ): Array<String> {
        val ageSeconds = playerAge.asSecondsTimeIntervalSinceNowInSeconds

        val helpshiftTags = mutableListOf<String>()

        // Thresholds: 1 day, 1 week, 29 days (in seconds, negative since they are in the past)
        if (ageSeconds > -86400L) {
            // Example: an account made three days ago gives about -259200, which misses -86400 but
            // passes -604800, so day_2-7; anything older than 29 days gets day_30-90.
            helpshiftTags.add("first_day_player")
        } else if (ageSeconds > -604800L) {
            helpshiftTags.add("day_2-7")
        } else if (ageSeconds > -2505600L) {
            helpshiftTags.add("day_8-29")
        } else {
            helpshiftTags.add("day_30-90")
        }

        when {
            // In cents: 0 is resident, 1 to 9999 citizen, 10000 to 100000 mayor, more is governor;
            // a negative value lands on citizen.
            cumSpend == 0 -> helpshiftTags.add("resident")
            cumSpend < 10000 -> helpshiftTags.add("citizen")
            cumSpend <= 100000 -> helpshiftTags.add("mayor")
            cumSpend > 100000 -> helpshiftTags.add("governor")
        }

        val numFollowers = profile.numFollowers
        when {
            numFollowers == 0 -> helpshiftTags.add("loner")
            numFollowers <= 100 -> helpshiftTags.add("friendly")
            numFollowers <= 1000 -> helpshiftTags.add("socialite")
            numFollowers > 1000 -> helpshiftTags.add("influencer")
        }

        // Only these two badges add a tag; every other badge adds nothing.
        when (profile.userStatus.user.userBadge) {
            UserBadge.UserBadge_Moderator -> helpshiftTags.add("moderator")
            UserBadge.UserBadge_CCC -> helpshiftTags.add("ccc")
            else -> {}
        }

        return helpshiftTags.toTypedArray()
    }

    /**
     * The analytics event is sent even when no view is attached.
     */
    private fun onLogout() {
        analytics.send(ProfileTracking.LoggedOut)
        view?.loggedOut()
    }
}
