/*
 * Turns app events into in-app notification banners and also posts system push notifications.
 * Construction registers the singleton, creates two high-importance channels on Android O and
 * later, and runs dependency injection. start() then subscribes to inbox, gift, follow, feed,
 * toast and grab streams; each is observed on the IO scheduler and ends in one
 * InAppNotifications.show call. Registered NotificationObservers are asked only about new-message
 * events and can suppress them per conversation. showSimplePush builds a system notification
 * through NotificationFactory on the toast channel, using an increasing id.
 */
package com.valritix.android.featurecommon.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.RemoteViews
import androidx.core.app.NotificationManagerCompat
import com.valritix.android.bridge.BridgeModule
import com.valritix.android.bridge.FeedBridge
import com.valritix.android.bridge.GameBridge
import com.valritix.android.bridge.InboxBridge
import com.valritix.android.bridge.NotificationBridge
import com.valritix.android.bridge.mapper.toConversation
import com.valritix.android.commonui.di.CommonShankModule
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.commonui.locale.parser.LocalizationParser
import com.valritix.android.featurecommon.GameItemImage
import com.valritix.android.featurecommon.di.CommonFeatureComponent
import com.valritix.android.featurecommon.extensions.displayName
import com.valritix.android.jmodel.feed.model.FeedNotificationModel
import com.valritix.android.jmodel.feed.model.UserFollowNotification
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.GiftModel
import com.valritix.android.jmodel.inbox.model.toGift
import com.valritix.android.jmodel.inbox.model.MessageRetrievedEvent
import com.valritix.android.jmodel.user.model.InventoryChangeSource
import com.valritix.android.main.MainActivity
import com.hr.models.ConversationInfoInAppNotification
import com.hr.models.FeedInfoInAppNotification
import com.hr.models.FollowedInfoInAppNotification
import com.hr.models.GenericToastInAppNotification
import com.hr.models.GiftInfoInAppNotification
import com.hr.models.MessageCheckToastInAppNotification
import com.hr.models.UserGrabOwnerNotificationType
import com.hr.models.UserGrabUpdateInAppNotification
import com.hr.system.PendingIntentFactory
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import org.cocos2dx.lib.R
import org.json.JSONObject

/**
 * Needs a Context for channels, localized strings, intents, RemoteViews and the notification
 * manager.
 */
class NotificationCenter(private val appContext: Context) {
    companion object {
        /**
         * Set in init, so reading it before the first NotificationCenter is constructed throws;
         * constructing another one replaces it.
         */
        lateinit var instance: NotificationCenter
    }

    /**
     * Holds only the inbox and gift subscriptions added in subscribeToInboxUpdates.
     */
    private val disposables = CompositeDisposable()

    private val manager = NotificationManagerCompat.from(appContext)

    init {
        instance = this

        // Channels exist only from API 26. The ids here must match the channelId later passed to
        // NotificationFactory, as showSimplePush does with the toast channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel("hrMessagesNotificationChannel", "hrNotificationChannel", NotificationManager.IMPORTANCE_HIGH))
            manager.createNotificationChannel(NotificationChannel("hrToastNotificationChannel", "hrToastNotificationChannel", NotificationManager.IMPORTANCE_HIGH))
        }

        // Fills the @Inject field gameBridge; until this call runs, reading that field throws.
        CommonFeatureComponent.get().inject(this)
    }

    /**
     * Copy-on-write set, so observers can be added or removed from other threads while IO-thread
     * callbacks iterate it; adding the same observer twice keeps one entry.
     */
    private val notificationObservers = CopyOnWriteArraySet<NotificationObserver>()

    @Inject
    lateinit var gameBridge: GameBridge

    fun addNotificationObserver(notificationObserver: NotificationObserver) {
        notificationObservers.add(notificationObserver)
    }

    fun removeNotificationObserver(notificationObserver: NotificationObserver) {
        notificationObservers.remove(notificationObserver)
    }

    private fun shouldShowNotification(conversationId: String): Boolean {
        // Every observer must agree. With no observers registered, all() returns true, so the
        // message is shown.
        return notificationObservers.all { it.shouldShowNotification(conversationId) }
    }

    private fun onNewMessageNotification(event: MessageRetrievedEvent) {
        // Both the observer veto and the event's own showToast flag must allow the banner.
        if (shouldShowNotification(event.conversation.conversationId) && event.showToast) {
            showNewMessageNotification(event)
        }
    }

    /**
     * Each call adds another full set of subscriptions on top of any earlier ones.
     */
    fun start() {
        subscribeToInboxUpdates()
        subscribeToFeedUpdates()
        subscribeToToastUpdates()
        subscribeToUserGrabUpdates()
    }

    private fun subscribeToUserGrabUpdates() {
        BridgeModule.userGrabsBridge()
            .grabNotificationTriggers
            .observeOn(Schedulers.io())
            .subscribeWithErrorLog {
                // The banner appears only when no grab is currently active, the trigger is marked
                // as a toast, and its type is anything other than GrabClaimable.
                if (BridgeModule.userGrabsBridge().activeGrabId == null && it.isToast && it.type != UserGrabOwnerNotificationType.GrabClaimable) {
                    InAppNotifications.show(UserGrabUpdateInAppNotification(it))
                }
            }
    }

    private fun subscribeToInboxUpdates() {
        InboxBridge.messageRetrievalObservable
            .observeOn(Schedulers.io())
            .subscribe {
                onNewMessageNotification(it)
            }
            .addTo(disposables)

        InboxBridge.giftReceivedObservable
            .observeOn(Schedulers.io())
            .subscribe {
                onNewGift(it)
            }
            .addTo(disposables)
    }

    private fun subscribeToFeedUpdates() {
        FeedBridge.getUserFollowNotificationFlowable()
            .observeOn(Schedulers.io())
            .subscribeWithErrorLog {
                showFollowNotification(it)
            }

        FeedBridge.getFeedNotificationFlowable()
            .observeOn(Schedulers.io())
            .subscribeWithErrorLog {
                showFeedNotification(it)
            }
    }

    private fun subscribeToToastUpdates() {
        NotificationBridge.toastObservable
            .observeOn(Schedulers.io())
            .subscribeWithErrorLog {
                onNewToast(it)
            }
    }

    /**
     * Only the "reward" and "confirmation" toast types are handled; any other type, or a missing
     * toastType key, is ignored.
     */
    private fun onNewToast(map: HashMap<String, Any>) {
        val toastType = map["toastType"]
        if (toastType == "reward") {
            showRewardToast(map)
        } else if (toastType == "confirmation") {
            showConfirmationToast(map["message"] as String)
        }
    }

    private fun showRewardToast(map: HashMap<String, Any>) {
        // Safe casts: a wrong-typed source becomes null and gets no source text, and a missing or
        // wrong-typed rewards array ends the method before anything is shown.
        val source = map["source"] as? InventoryChangeSource
        val rewards = map["rewards"] as? Array<GameItemModel>
        if (rewards.isNullOrEmpty()) {
            return
        }

        // Joins display names with ", " except after the last one. For example, rewards [Hat,
        // Shoes] give "Hat, Shoes", and a single reward gives just its name.
        var item = ""
        rewards.forEachIndexed { index, rewardModel ->
            item += "${rewardModel.displayName(true, appContext)}${if (index != rewards.lastIndex) ", " else ""}"
        }
        var sourceText = ""
        // Only reward-video and offerwall sources get a label; any other source, or null, leaves
        // sourceText empty.
        when (source) {
            InventoryChangeSource.InventoryChangeSource_RewardVideo ->
                sourceText = CommonShankModule.resourceUtils().getString(R.string.reward_source_video)
            InventoryChangeSource.InventoryChangeSource_Offerwall ->
                sourceText = CommonShankModule.resourceUtils().getString(R.string.reward_source_offer)
            else -> {}
        }
        // The filled template goes through LocalizationParser with bold(appContext) before
        // parse(), and the result becomes the banner title.
        val title = LocalizationParser(CommonShankModule.resourceUtils().getHrString(R.string.reward_added_from_source, item, sourceText))
            .bold(appContext)
            .parse()

        // The banner image comes from the first reward only; later rewards appear only in the
        // text.
        InAppNotifications.show(GenericToastInAppNotification(GameItemImage(rewards.first()), title))
    }

    private fun showNewMessageNotification(message: MessageRetrievedEvent) {
        InAppNotifications.show(ConversationInfoInAppNotification(message.conversation.toConversation(), message.sender.toUser(), message.previouslyUnread))
    }

    private fun showFollowNotification(notification: UserFollowNotification) {
        InAppNotifications.show(
            FollowedInfoInAppNotification(
            notification.user.toUser(),
                notification.isMutualFollow,
                notification.isRequest
        ))
    }

    private fun showFeedNotification(notification: FeedNotificationModel) {
        InAppNotifications.show(FeedInfoInAppNotification(
            notification.type.toFeedNotificationType(),
            notification.properties.mapValues { it.value.orEmpty() }

        ))
    }

    private fun onNewGift(gift: GiftModel) {
        InAppNotifications.show(GiftInfoInAppNotification(gift.toGift()))
    }

    fun showConfirmationToast(message: String) {
        InAppNotifications.show(MessageCheckToastInAppNotification(message))
    }

    /**
     * Builds a tap intent that opens MainActivity with a one-entry JSON object as the deepLinkData
     * extra. For example, ("room", "42") gives {"room":"42"}.
     */
    private fun buildRouteIntent(key: String, value: String): PendingIntent {
        val intent = Intent(appContext, MainActivity::class.java)
        intent.putExtra(
            "deepLinkData",
            JSONObject().put(key, value).toString()
        )

        // The request code is the current time truncated to Int. Separate calls therefore normally
        // get distinct PendingIntents, instead of FLAG_UPDATE_CURRENT overwriting the extras of
        // one shared intent.
        return PendingIntentFactory.getActivity(
            appContext,
            System.currentTimeMillis().toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
    }

    /**
     * Supplies notification ids starting at 0, so each push gets a new id and does not replace an
     * earlier one.
     */
    private val notificationCounter = AtomicInteger()

    fun showSimplePush(message: String) {
        val view = RemoteViews(
            appContext.packageName,
            com.pz.life.android.R.layout.simple_push_view
        )
        view.setTextViewText(com.pz.life.android.R.id.toastMessage, message)
        // No title is passed, so only the message appears as content, on the toast channel created
        // in init.
        val notification = NotificationFactory.buildNotification(
            context = appContext,
            intent = buildRouteIntent("", ""),
            channelId = "hrToastNotificationChannel",
            title = null,
            content = message,
            icon = R.drawable.ic_stat_onesignal_default
        )

        // andIncrement returns the current value and then adds one, so ids run 0, 1, 2 for this
        // instance; past Int.MAX_VALUE they wrap to negative numbers.
        manager.notify(notificationCounter.andIncrement, notification)
    }
}
