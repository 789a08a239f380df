/*
 * Runs the native style-event calls on the task runner and returns each result as an RxJava Single
 * or Completable, or through a suspend call. Calls that go over the network pass a
 * WebSocketCallback. Its onSuccess reads the bytes as a FlatBuffers ServerContent, fills the
 * expected response table, and then reads fields directly or passes the table to ModelMapper.
 * Native failure messages become stream errors through tryOnError. The companion object holds one
 * shared PublishSubject; the static hitEntity feeds it, and subscribers read it as a Flowable.
 */
package com.valritix.android.bridge.event

import androidx.annotation.Keep
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.closet.model.ClothingModel
import com.valritix.android.jmodel.event.model.JudgeContestantsResult
import com.valritix.android.jmodel.event.model.LuckyTokenBoostModel
import fbs.networking.socket.event.ServerContent
import fbs.networking.socket.event.style.GetContestantsResponse
import fbs.networking.socket.event.style.IncrementEntryLuckyTokenBoostResponse
import fbs.networking.socket.event.style.JudgeContestantsResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer

class StyleCoordinator(
    private val cocosTaskRunner: CocosTaskRunner,
    private val modelMapper: ModelMapper
) {

    /**
     * Emits contestant A's entry id first and contestant B's second. The Single stays pending
     * until the native side calls the callback, which may be long after postTask returns.
     */
    fun fetchContestants(): Single<Pair<Long, Long>> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            nativeFetchContestants(object : WebSocketCallback {
                override fun onFailure(errorMsg: String) {
                    // tryOnError drops the error if the subscriber has already disposed, so it is
                    // not routed to RxJava's global error handler.
                    emitter.tryOnError(RuntimeException(errorMsg))
                }

                override fun onSuccess(data: ByteArray) {
                    // content() fills the passed empty table from the union, and the cast assumes
                    // the server sent this response type.
                    val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
                        .content(GetContestantsResponse()) as GetContestantsResponse
                    emitter.onSuccess(response.contestantA().entryId() to response.contestantB().entryId())
                }
            })
        }
    }

    fun judgeContestants(
        chosenEntryId: Int,
        useMagicGlasses: Boolean
    ): Single<JudgeContestantsResult> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            nativeJudgeContestants(chosenEntryId, useMagicGlasses, object : WebSocketCallback {
                override fun onFailure(errorMsg: String) {
                    emitter.tryOnError(RuntimeException(errorMsg))
                }

                override fun onSuccess(data: ByteArray) {
                    val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
                        .content(JudgeContestantsResponse()) as JudgeContestantsResponse
                    // Building the result model is left to ModelMapper; this class only unwraps
                    // the envelope.
                    emitter.onSuccess(modelMapper.mapJudgeContestantsResult(response))
                }
            })
        }
    }

    fun submitOutfit(themeIx: Int, outfit: Array<ClothingModel>): Completable = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            nativeSubmitOutfit(themeIx, outfit, object : WebSocketCallback {
                override fun onFailure(errorMsg: String) {
                    emitter.tryOnError(Throwable(errorMsg))
                }

                override fun onSuccess(data: ByteArray) {
                    // Any success payload completes the stream; the bytes are not read.
                    emitter.onComplete()
                }
            })
        }
    }

    /**
     * Suspends until the runner returns the native Boolean, instead of wrapping it in Rx.
     */
    suspend fun showNextContestants() = cocosTaskRunner.get {
        nativeShowNextContestants()
    }

    fun removeContestants(): Completable = Completable.create { emitter ->
        cocosTaskRunner.postTask {
            nativeRemoveContestants()
            // Completes right after the native call returns, because no callback is involved.
            emitter.onComplete()
        }
    }

    fun currentBaseTickets(): Single<Int> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            // The native value is read synchronously on the runner's thread and then emitted.
            emitter.onSuccess(nativeCurrentBaseTickets())
        }
    }

    fun currentComboStreak(): Single<Int> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            emitter.onSuccess(nativeCurrentComboStreak())
        }
    }

    /**
     * Fails through one of two paths: the callback's onFailure, or an immediate false from the
     * native call. For example, themeIx 2 with no controller fails with "Event room controller is
     * null - themeIx: 2", and the callback is not expected to fire.
     */
    fun incrementEntryLTB(themeIx: Int, numIncrements: Int): Single<LuckyTokenBoostModel> = Single.create { emitter ->
        cocosTaskRunner.postTask {
            val callback = object : WebSocketCallback {
                override fun onSuccess(data: ByteArray) {
                    val response = ServerContent.getRootAsServerContent(ByteBuffer.wrap(data))
                        .content(IncrementEntryLuckyTokenBoostResponse()) as IncrementEntryLuckyTokenBoostResponse
                    emitter.onSuccess(modelMapper.mapLuckyTokenBoost(response.ltb()))
                }

                override fun onFailure(errorMsg: String) {
                    emitter.tryOnError(RuntimeException(errorMsg))
                }
            }
            // The native side returns false when there is no event room controller.
            if (!nativeIncrementEntryLTB(themeIx, numIncrements, callback)) {
                emitter.tryOnError(RuntimeException("Event room controller is null - themeIx: $themeIx"))
            }
        }
    }

    private external fun nativeFetchContestants(callback: WebSocketCallback)

    private external fun nativeJudgeContestants(chosenEntryId: Int,
                                                useMagicGlasses: Boolean,
                                                callback: WebSocketCallback)

    private external fun nativeSubmitOutfit(themeIx: Int,
                                            itemData: Array<ClothingModel>,
                                            callback: WebSocketCallback)

    private external fun nativeShowNextContestants(): Boolean

    private external fun nativeRemoveContestants()

    private external fun nativeCurrentBaseTickets(): Int

    private external fun nativeCurrentComboStreak(): Int

    private external fun nativeIncrementEntryLTB(themeIx: Int,
                                                 numIncrements: Int,
                                                callback: WebSocketCallback): Boolean

    companion object {
        data class EventEntity(
                val entityId: String,
                private val name: String,
                val tag: Int
        )

        /**
         * Lives in the companion object, so every instance shares it. It is hot and does not
         * replay, so hits emitted before a subscription are lost.
         */
        private val hitEntitySubject: PublishSubject<EventEntity> = PublishSubject.create()

        /**
         * Each access wraps the same subject in a new Flowable. DROP discards hits that arrive
         * while downstream has no outstanding request.
         */
        val hitEntityObservable: Flowable<EventEntity>
            get() = hitEntitySubject.toFlowable(BackpressureStrategy.DROP)

        @Keep
        @JvmStatic
        fun hitEntity(entityId: String, name: String, tag: Int) {
            hitEntitySubject.onNext(EventEntity(entityId, name, tag))
        }
    }
}
