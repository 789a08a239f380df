/*
 * Bridges Kotlin and native Cocos code in both directions. The static companion methods, kept for
 * native callers, push popup signals into shared subjects that UI code watches as Flowables.
 * fetchDailyReward runs a native request on the Cocos task runner and turns its callback into a
 * Single of a mapped reward model.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.bridge.mapper.ModelMapper
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.home.model.DailyRewardModel
import com.valritix.android.jmodel.shop.model.IAPSaleModel
import fbs.networking.socket.user.GetDailyRewardResponse
import fbs.networking.socket.user.ServerContent
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.nio.ByteBuffer

class HomeBridge(private val cocosTaskRunner: CocosTaskRunner, private val modelMapper: ModelMapper) {

    companion object {
        /**
         * These subjects belong to the companion, so every HomeBridge shares them; a
         * PublishSubject delivers only to current subscribers, so signals sent before anyone
         * subscribes are lost.
         */
        private val showDailyRewardSubject: PublishSubject<Any> = PublishSubject.create()
        private val showIAPSalePopupSubject: PublishSubject<IAPSaleModel> = PublishSubject.create()

        /**
         * Each read builds a new Flowable, and DROP discards signals the subscriber has not
         * requested.
         */
        val showDailyRewardObservable: Flowable<Any>
            get() = showDailyRewardSubject.toFlowable(BackpressureStrategy.DROP)

        val ShoIAPSalePopupObservable: Flowable<IAPSaleModel>
            get() = showIAPSalePopupSubject.toFlowable(BackpressureStrategy.DROP)

        @JvmStatic
        @Keep
        fun showDailyRewardPopup() = showDailyRewardSubject.onNext(Any())

        @JvmStatic
        @Keep
        fun showIAPSalePopup(iapSaleModel: IAPSaleModel) = showIAPSalePopupSubject.onNext(iapSaleModel)
    }

    fun fetchDailyReward(): Single<DailyRewardModel> {
        // The work is deferred, so each subscription posts its own native request.
        return Single.create { emitter ->
            cocosTaskRunner.postTask {
                nativeFetchDailyReward(object : WebSocketCallback {
                    override fun onFailure(message: String) {
                        // tryOnError stays quiet if the subscriber has already disposed.
                        emitter.tryOnError(RuntimeException(message))
                    }

                    override fun onSuccess(data: ByteArray) {
                        val response = ServerContent
                            .getRootAsServerContent(ByteBuffer.wrap(data))
                            .content(GetDailyRewardResponse()) as GetDailyRewardResponse
                        val model = modelMapper.mapDailyRewardResponse(response)
                        emitter.onSuccess(model)
                    }
                })
            }
        }
    }

    private external fun nativeFetchDailyReward(callback: WebSocketCallback)
}
