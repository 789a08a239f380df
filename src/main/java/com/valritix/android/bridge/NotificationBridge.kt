/*
 * Carries events from native code into Kotlin Flows and RxJava streams. Native code calls the
 * companion's static entry points. postNotificationEvent picks a companion subject by event name
 * and falls back to parsing a CoreNotification. The badge and local-notification calls write to
 * flows held by the instance that BridgeModule.notificationBridge() returns. The companion
 * subjects and channels are shared by every instance, and consumers read them through the Flowable
 * getters or the interface flow methods.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep

import com.valritix.android.CommonModule
import com.valritix.android.commonui.extensions.subscribeWithErrorLog
import com.valritix.android.jmodel.notification.model.ActivityBadge
import com.hr.EventBus
import com.hr.event.CancelLocalEnergyNotification
import com.hr.event.EnergyNotification
import com.hr.event.EnergyNotificationsPublisher
import com.hr.event.ResetLocalNotifications
import com.hr.event.ScheduleLocalEnergyNotification
import com.hr.models.RegisterInAppNotification
import com.hr.models.notification.CoreNotification
import com.hr.notifications.CoreNotificationPublisher
import com.hr.notifications.NotificationService

import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

@Suppress("unused")
class NotificationBridge : EnergyNotificationsPublisher, CoreNotificationPublisher, NotificationService {

    /**
     * The lazy initial ActivityBadge() is what observers receive until native code supplies a
     * badge or unseen ids. It replays the latest badge like a StateFlow but emits every badge set,
     * as ActivityBadge's equals leaves out the unseen ids that a new badge may differ in.
     */
    private val activityBadgeState: MutableSharedFlow<ActivityBadge> by lazy {
        // Replay 1 with DROP_OLDEST lets tryEmit always succeed, and the initial emit means the
        // replay cache holds one badge from the first access onward.
        MutableSharedFlow<ActivityBadge>(1, 0, BufferOverflow.DROP_OLDEST).apply { tryEmit(ActivityBadge()) }
    }
    /**
     * There is no replay and one extra buffer slot under the default SUSPEND policy. An event sent
     * with no collector is lost, and tryEmit returns false and drops the event while a slow
     * collector still holds the buffered one.
     */
    private val energyRefillNotificationChannel: MutableSharedFlow<EnergyNotification> by lazy {
        MutableSharedFlow(extraBufferCapacity = 1)
    }

    fun observeActivityBadge(): Flow<ActivityBadge> = activityBadgeState

    override fun observeEnergyNotifications(): Flow<EnergyNotification> = energyRefillNotificationChannel

    /**
     * Reads the companion's shared channel, so every instance exposes the same stream.
     */
    override fun notificationFlow(): Flow<CoreNotification> = notificationBroadcastChannel

    override fun salesUpdateFlow(): Flow<Unit> = iapSalesUpdatedChannel

    companion object {
        /**
         * Only this subject and the session metadata one are BehaviorSubjects, so new subscribers
         * get the latest update at once. The PublishSubjects deliver only events sent after
         * subscribing.
         */
        private val walletUpdatedSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
        private val inventoryUpdatedSubject: PublishSubject<Unit> = PublishSubject.create()
        private val roomUserCountSubject: PublishSubject<Unit> = PublishSubject.create()
        private val roomSpectatorCountSubject: PublishSubject<Unit> = PublishSubject.create()
        private val eventWalletUpdatedSubject: PublishSubject<Unit> = PublishSubject.create()
        private val questUpdatedSubject: PublishSubject<HashMap<String, String>> = PublishSubject.create()
        private val campaignUpdatedSubject: PublishSubject<Unit> = PublishSubject.create()
        /**
         * Like notificationBroadcastChannel, this has no replay and a single buffer slot, so
         * events emitted with no collector are lost.
         */
        private val iapSalesUpdatedChannel: MutableSharedFlow<Unit> = MutableSharedFlow(extraBufferCapacity = 1)
        private val typingIndicatorSubject: PublishSubject<HashMap<String, String>> = PublishSubject.create()
        private val toastSubject: PublishSubject<HashMap<String, Any>> = PublishSubject.create()
        private val sessionMetadataSubject: BehaviorSubject<Unit> = BehaviorSubject.create()
        private val notificationBroadcastChannel: MutableSharedFlow<CoreNotification> =
            MutableSharedFlow(extraBufferCapacity = 1)

        // Extras for typing and quest updates arrive from native code as string-valued maps
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        @Keep
        fun postNotificationEvent(notificationName: String, extras: HashMap<String, Any>) {
            // The native caller returns at once. Each call subscribes separately on the
            // computation pool, so two events posted close together may run on different threads,
            // and their order is not guaranteed.
            Completable.fromAction {
                // Names match exactly and are case-sensitive. For example, "Toast" would not reach
                // toastSubject and would go to handleCoreNotification instead.
                when (notificationName) {
                    "TypingIndicatorUpdated" -> typingIndicatorSubject.onNext(extras as HashMap<String, String>)
                    "WalletUpdated" -> walletUpdatedSubject.onNext(Unit)
                    "RoomSpectatorCountUpdated" -> roomSpectatorCountSubject.onNext(Unit)
                    "EventWalletUpdated" -> eventWalletUpdatedSubject.onNext(Unit)
                    "RoomUserCountUpdated" -> roomUserCountSubject.onNext(Unit)
                    "QuestUpdated" -> questUpdatedSubject.onNext(extras as HashMap<String, String>)
                    "IAPSalesUpdated" -> iapSalesUpdatedChannel.tryEmit(Unit)
                    "toast" -> toastSubject.onNext(extras)
                    "SessionMetadataFetched" -> sessionMetadataSubject.onNext(Unit)
                    "CampaignUpdated" -> campaignUpdatedSubject.onNext(Unit)
                    "InventoryUpdated" -> inventoryUpdatedSubject.onNext(Unit)
                    else -> handleCoreNotification(notificationName, extras)
                }
            }
                .subscribeOn(Schedulers.computation())
                .subscribeWithErrorLog()
        }

        /**
         * Returns the raw subject without backpressure, unlike inventoryUpdatedObservable, which
         * wraps the same subject.
         */
        fun getInventoryUpdatedObservable(): Observable<Unit> = inventoryUpdatedSubject

        fun getTypingIndicatorObservable(): Observable<HashMap<String, String>> = typingIndicatorSubject

        private fun handleCoreNotification(notificationName: String, extras: HashMap<String, Any>) {
            // When fromCoreData returns null, the event is dropped without any signal.
            CoreNotification.fromCoreData(notificationName, extras)?.let { notification ->
                notificationBroadcastChannel.tryEmit(notification)
            }
        }

        @JvmStatic
        @Keep
        fun updateUnseenItemDescriptors(unseenItemDescriptors: Array<String>?) {
            // A null or empty array leaves the current ids as they are, so this path cannot clear
            // them.
            if (unseenItemDescriptors.isNullOrEmpty()) {
                return
            }

            val state = BridgeModule.notificationBridge().activityBadgeState
            // The replay cache always holds exactly one badge, so last() has an item to return.
            val activityBadge = state.replayCache.last()
            // This mutates the current ActivityBadge in place and emits it again, so collectors
            // receive the new ids.
            activityBadge.unseenItemDescriptorIds = unseenItemDescriptors.toSet()

            // Re-emitting the same instance reaches collectors because SharedFlow does not skip
            // equal values.
            state.tryEmit(activityBadge)
        }

        @JvmStatic
        @Keep
        fun onJniActivityBadge(activityBadge: ActivityBadge) {
            // The new badge replaces the whole state, including any unseen ids set earlier by
            // updateUnseenItemDescriptors.
            BridgeModule.notificationBridge().activityBadgeState.tryEmit(activityBadge)
        }

        @JvmStatic
        @Keep
        fun onJniShowRegistration() {
            CommonModule.eventBus().send(RegisterInAppNotification)
        }

        @JvmStatic
        @Keep
        fun scheduleLocalNotification(notificationId: String, message: String, secondsFromNow: Float) {
            // secondsFromNow is passed through unchanged; if the single buffer slot is still full,
            // this request is dropped.
            BridgeModule.notificationBridge().energyRefillNotificationChannel.tryEmit(
                ScheduleLocalEnergyNotification(notificationId, message, secondsFromNow)
            )
        }

        @JvmStatic
        @Keep
        fun cancelLocalNotification(notificationId: String) {
            BridgeModule.notificationBridge().energyRefillNotificationChannel.tryEmit(
                CancelLocalEnergyNotification(notificationId)
            )
        }

        @JvmStatic
        @Keep
        fun resetLocalNotifications() {
            // The reset is sent through the same channel as schedule and cancel requests, so
            // collectors see all three in send order.
            BridgeModule.notificationBridge().energyRefillNotificationChannel.tryEmit(ResetLocalNotifications)
        }

        /**
         * Each read builds a new Flowable. DROP discards events that arrive while the subscriber
         * has no outstanding request.
         */
        val walletUpdatedObservable: Flowable<Unit>
            get() = walletUpdatedSubject.toFlowable(BackpressureStrategy.DROP)

        val inventoryUpdatedObservable: Flowable<Unit>
            get() = inventoryUpdatedSubject.toFlowable(BackpressureStrategy.DROP)

        val roomUserCountObservable: Flowable<Unit>
            get() = roomUserCountSubject.toFlowable(BackpressureStrategy.DROP)

        val roomSpectatorCountObservable: Flowable<Unit>
            get() = roomSpectatorCountSubject.toFlowable(BackpressureStrategy.DROP)

        val eventWalletUpdatedObservable: Flowable<Unit>
            get() = eventWalletUpdatedSubject.toFlowable(BackpressureStrategy.DROP)

        val questUpdatedObservable: Flowable<HashMap<String, String>>
            get() = questUpdatedSubject.toFlowable(BackpressureStrategy.DROP)

        val campaignUpdatedObservable: Flowable<Unit>
            get() = campaignUpdatedSubject.toFlowable(BackpressureStrategy.DROP)

        val typingIndicatorObservable: Flowable<HashMap<String, String>>
            get() = typingIndicatorSubject.toFlowable(BackpressureStrategy.DROP)

        val toastObservable: Flowable<HashMap<String, Any>>
            get() = toastSubject.toFlowable(BackpressureStrategy.DROP)

        /**
         * Backed by a BehaviorSubject, so a late subscriber still learns that session metadata was
         * already fetched.
         */
        val userSessionMetadataObservable: Flowable<Unit>
            get() = sessionMetadataSubject.toFlowable(BackpressureStrategy.DROP)
    }
}
