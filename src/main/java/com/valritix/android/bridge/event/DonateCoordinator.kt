/*
 * Bridges a donation request to RxJava and fans two signals out to Kotlin subscribers. donate runs
 * nativeDonate on the Cocos task runner, decodes the FlatBuffers reply bytes into a DonateResult
 * and completes the Single, while a failure message becomes a RuntimeException. The companion
 * keeps two shared PublishSubjects that the static hitEntity and showLowEnergyDialog methods push
 * into, and subscribers see only events emitted after they subscribe.
 */
package com.valritix.android.bridge.event

import androidx.annotation.Keep
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.bridge.mapper.toGameItemModel
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.event.model.DonateEntity
import com.valritix.android.jmodel.event.model.DonateOrderModel
import com.valritix.android.jmodel.inbox.model.GameItemModel
import fbs.networking.socket.event.ServerContent
import fbs.networking.socket.event.donate.DonateResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer

class DonateCoordinator(private val cocosTaskRunner: CocosTaskRunner, private val modelMapper: ModelMapper) {

    /**
     * The Single is cold, so each subscription posts a new native call, and the result arrives on
     * whatever thread invokes the callback.
     */
    fun donate(track: Int, helperType: Int): Single<DonateResult> =
        Single.create<DonateResult> { emitter ->
            cocosTaskRunner.postTask {
                nativeDonate(
                    track,
                    helperType,
                    object : WebSocketCallback {
                        override fun onSuccess(bytes: ByteArray) {
                            val response = (ServerContent.getRootAsServerContent(ByteBuffer.wrap(bytes)).content(DonateResponse()) as DonateResponse)
                            // Rewards are read by index from 0 to actionRewardsLength minus one,
                            // so a reply with no rewards yields an empty list.
                            val rewards = mutableListOf<GameItemModel>()
                            (0 until response.actionRewardsLength()).forEach { i ->
                                rewards.add(response.actionRewards(i).toGameItemModel())
                            }
                            emitter.onSuccess(
                                DonateResult(
                                    rewards,
                                    response.tickets(),
                                    response.ticketsWon(),
                                    response.rank(),
                                    response.ranksAdvanced()
                                )
                            )
                        }

                        override fun onFailure(message: String) {
                            // tryOnError returns false instead of reporting to the global RxJava
                            // error handler when the subscriber has already disposed.
                            emitter.tryOnError(RuntimeException(message))
                        }
                    })
            }
        }

    /**
     * Has no Kotlin body, so the native library must be loaded before the first call or it throws
     * UnsatisfiedLinkError.
     */
    external fun nativeDonate(track: Int, helperType: Int, callback: WebSocketCallback)

    data class DonateResult(
        val rewards: List<GameItemModel>,
        val tickets: Long,
        val ticketsWon: Long,
        val rank: Int,
        private val ranksAdvanced: Int
    )

    companion object {
        private val hitEntitySubject = PublishSubject.create<DonateEntity>()
        // DROP discards events that arrive while a subscriber has no outstanding demand.
        val hitEntityObservable: Flowable<DonateEntity>
            get() = hitEntitySubject.toFlowable(BackpressureStrategy.DROP)

        // JvmStatic exposes this as a static Java method, and Keep stops shrinking from removing
        // or renaming it.
        @JvmStatic @Keep
        fun hitEntity(donateOrderModel: DonateOrderModel, entityId: String, name: String) =
            hitEntitySubject.onNext(
                DonateEntity(
                    donateOrderModel,
                    entityId,
                    name
                )
            )

        private val lowEnergySubject = PublishSubject.create<Any>()
        val lowEnergyObservable: Flowable<Any>
            get() = lowEnergySubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic @Keep
        fun showLowEnergyDialog() =
            lowEnergySubject.onNext(Any())
    }
}
