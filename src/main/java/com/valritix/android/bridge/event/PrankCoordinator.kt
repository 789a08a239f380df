/*
 * Exposes native game values and the prank action as RxJava Singles, and broadcasts entity hits as
 * a stream. Each query subscribes lazily: it posts a task to cocosTaskRunner, calls the matching
 * external function there and completes the Single with its value. prank differs in that the
 * native side answers through a Callback, which may succeed or fail. The companion holds one
 * subject shared by every instance, so hits fed into the static entry point reach all subscribers.
 */
package com.valritix.android.bridge.event

import androidx.annotation.Keep
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.Callback
import com.valritix.android.jmodel.event.model.PrankResult
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject

class PrankCoordinator(
    private val cocosTaskRunner: CocosTaskRunner,
    private val modelMapper: ModelMapper
) {

    /**
     * Each external function is called only inside a task posted to cocosTaskRunner.
     */
    private external fun nativeStageIx(): Int

    private external fun nativeBaseTicketRewardForStage(stageIx: Int): Int

    private external fun nativeNextPrankChance(): Int

    private external fun nativePrankActionImageUrl(): String

    private external fun nativeCurrentStreak(): Int

    private external fun nativeCurrentStreakBonus(): Float

    private external fun nativeStreakBonusActivation(): Int

    private external fun nativeStreakBonusActive(): Boolean

    private external fun nativePrank(userId: String, helperType: Int, callback: Callback<PrankResult>)

    fun stageIx(): Single<Int> {
        // Nothing runs until subscription, and each subscription posts its own task; the Single
        // completes only once the runner executes that task.
        return Single.create { e ->
            cocosTaskRunner.postTask { e.onSuccess(nativeStageIx()) }
        }
    }

    fun baseTicketRewardForStage(stageIx: Int): Single<Int> {
        return Single.create { e ->
            cocosTaskRunner.postTask { e.onSuccess(nativeBaseTicketRewardForStage(stageIx)) }
        }
    }

    fun nextPrankChance(): Single<Int> {
        return Single.create { e ->
            cocosTaskRunner.postTask { e.onSuccess(nativeNextPrankChance()) }
        }
    }

    fun prankActionImageUrl(): Single<String> {
        return Single.create { e ->
            cocosTaskRunner.postTask { e.onSuccess(nativePrankActionImageUrl()) }
        }
    }

    fun currentStreak(): Single<Int> {
        return Single.create { e ->
            cocosTaskRunner.postTask { e.onSuccess(nativeCurrentStreak()) }
        }
    }

    fun currentStreakBonus(): Single<Float> {
        return Single.create { e ->
            cocosTaskRunner.postTask { e.onSuccess(nativeCurrentStreakBonus()) }
        }
    }

    fun streakBonusActivation(): Single<Int> {
        return Single.create { e ->
            cocosTaskRunner.postTask { e.onSuccess(nativeStreakBonusActivation()) }
        }
    }

    fun streakBonusActive(): Single<Boolean> {
        return Single.create { e ->
            cocosTaskRunner.postTask { e.onSuccess(nativeStreakBonusActive()) }
        }
    }

    fun prank(userId: String, helperType: Int): Single<PrankResult> {
        return Single.create { e ->
            cocosTaskRunner.postTask {
                // The native call returns nothing directly; the Single ends through whichever
                // callback branch fires.
                nativePrank(
                    userId,
                    helperType,
                    object : Callback<PrankResult> {
                        override fun onSuccess(response: PrankResult) {
                            e.onSuccess(response)
                        }

                        override fun onFailure(message: String) {
                            // tryOnError drops the error if the subscriber has already disposed,
                            // instead of routing it to RxJavaPlugins' global error handler.
                            e.tryOnError(RuntimeException(message))
                        }
                    }
                )
            }
        }
    }

    companion object {

        /**
         * PublishSubject delivers only events emitted after a subscriber joins; earlier hits are
         * not replayed.
         */
        private val hitEntitySubject = PublishSubject.create<EventEntity>()

        /**
         * Each read builds a new Flowable over the same subject; with DROP, hits arriving while a
         * subscriber has no outstanding request are discarded.
         */
        val hitEntityObservable: Flowable<EventEntity>
            get() = hitEntitySubject.toFlowable(BackpressureStrategy.DROP)

        @Keep
        @JvmStatic
        fun hitEntity(entityId: String, name: String) {
            hitEntitySubject.onNext(EventEntity(entityId, name))
        }

        data class EventEntity(
            val entityId: String,
            val name: String
        )
    }
}
