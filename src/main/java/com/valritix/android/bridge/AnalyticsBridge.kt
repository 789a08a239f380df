/*
 * Relays analytics calls from static entry points into reactive streams. Map-based events go to an
 * RxJava subject, read through coreEventsFlowable. JSON-string events go to a shared flow, read
 * through nativeEventsFlow. Session-property increments go to a per-instance shared flow. Nothing
 * is replayed, so a subscriber only sees events sent after it subscribes.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.jmodel.analytics.model.EventReportData
import com.hr.analytics.AnalyticsService
import com.hr.models.analytics.IncrementSessionPropertyData
import com.hr.models.analytics.NativeAnalyticsEvent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.subjects.PublishSubject
import java.util.HashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

class AnalyticsBridge : AnalyticsService {
    companion object {
        /**
         * A PublishSubject keeps no history, so events emitted before coreEventsFlowable is
         * subscribed are lost.
         */
        private val eventSubject: PublishSubject<EventReportData> =
            PublishSubject.create<EventReportData>()

        @Keep
        @JvmStatic
        fun trackEvent(eventName: String, properties: HashMap<String, String>) {
            eventSubject.onNext(EventReportData(eventName, properties))

        }

        private val incrementSessionPropertySubject: PublishSubject<IncrementSessionPropertyData> =
            PublishSubject.create<IncrementSessionPropertyData>()

        @Keep
        @JvmStatic
        fun incrementSessionProperty(name: String, amount: Int) {
            // This goes through the instance from BridgeModule.analyticsBridge() rather than a
            // companion field, and the false result of tryEmit on a full buffer is ignored.
            BridgeModule.analyticsBridge().incrementSessionPropertyChannel.tryEmit(IncrementSessionPropertyData(name, amount));
        }

        /**
         * Replay 0 with an extra buffer of 1: tryEmit never suspends and drops the event when no
         * collector exists. It returns false without emitting when a slow collector already has
         * one event buffered.
         */
        private val trackNativeEventChannel = MutableSharedFlow<NativeAnalyticsEvent>(0, 1)

        @Keep
        @JvmStatic
        fun trackEvent(eventName: String, propertiesJSON: String) {
            trackNativeEventChannel.tryEmit(NativeAnalyticsEvent(eventName, propertiesJSON))
        }

        fun coreEventsFlowable(): Flowable<EventReportData> {
            // DROP discards events the subscriber has not requested yet, so a slow consumer misses
            // events instead of queuing them.
            return eventSubject.toFlowable(BackpressureStrategy.DROP)
        }

        fun nativeEventsFlow(): Flow<NativeAnalyticsEvent> {
            return trackNativeEventChannel
        }
    }
    /**
     * The flow is created on first access, which is the first incrementSessionProperty call routed
     * to this instance.
     */
    private val incrementSessionPropertyChannel by lazy {
        MutableSharedFlow<IncrementSessionPropertyData>(0, 1)
    }
}
