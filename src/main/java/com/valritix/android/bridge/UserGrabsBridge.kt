/*
 * Connects user-grab operations between Kotlin coroutines and native code. Every suspend method
 * except getUgcGrabTaxPercent hands a native call plus a WebSocketCallback to CocosTaskRunner. It
 * then reads the returned bytes as a FlatBuffers ServerContent, casts its content to the expected
 * response table and maps the result to app models. Native code also pushes updates the other way,
 * through the companion's static entry points. Those entry points find the instance via
 * BridgeModule and emit into shared flows or RxJava subjects, which subscribers read through the
 * public trigger properties.
 */
package com.valritix.android.bridge

import androidx.annotation.Keep
import com.valritix.android.bridge.mapper.toBridge
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.bridge.mapper.toSimpleGameItemModel
import com.valritix.android.bridge.mapper.toSpinRecord
import com.valritix.android.bridge.mapper.toSpinUserGrabResponse
import com.valritix.android.bridge.mapper.toUserGrab
import com.valritix.android.bridge.mapper.toUserGrabNotification
import com.valritix.android.bridge.mapper.toUserGrabSpinRecord
import com.valritix.android.di.CocosTaskRunner
import com.valritix.android.jmodel.callback.WebSocketCallback
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.jmodel.inbox.model.toBridge
import com.valritix.android.jmodel.usergrab.model.RarityProbabilityPairModel
import com.valritix.android.jmodel.usergrab.model.UserGrabModel
import com.valritix.android.jmodel.usergrab.model.UserGrabNotificationModel
import com.valritix.android.jmodel.usergrab.model.UserGrabSpinRecordModel
import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.RarityProbabilityPair
import com.hr.models.UserGrab
import com.hr.models.UserGrabNotification
import com.hr.models.UserGrabSpinRecord
import com.hr.userGrab.spin.SpinUserGrabResponse
import fbs.networking.socket.shop.ServerContent
import fbs.networking.socket.shop.user_grab.ClaimUserGrabResponse
import fbs.networking.socket.shop.user_grab.EnableUserGrabResponse
import fbs.networking.socket.shop.user_grab.GetUserGrabResponse
import fbs.networking.socket.shop.user_grab.GetUserGrabSpinHistoryResponse
import fbs.networking.socket.shop.user_grab.SetUserGrabResponse
import io.reactivex.BackpressureStrategy
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.flow.MutableSharedFlow

class UserGrabsBridge(private val cocosTaskRunner: CocosTaskRunner) : Bridge() {

    /**
     * With no replay and one extra buffer slot, tryEmit hands a value to active collectors without
     * suspending. If no collector is active, the value is lost. If the slot is still full, tryEmit
     * returns false and that value is dropped as well.
     */
    private val grabLiveSpinRecordUpdateChannel by lazy {
        MutableSharedFlow<UserGrabSpinRecord>(
            extraBufferCapacity = 1
        )
    }
    private val grabUpdateChannel by lazy { MutableSharedFlow<UserGrab>(extraBufferCapacity = 1) }
    private val grabNotificationChannel by lazy { PublishSubject.create<UserGrabNotification>() }
    private val grabClaimedChannel by lazy { PublishSubject.create<String>() }

    /**
     * These getters return the MutableSharedFlow itself, so holders can collect from it and can
     * also emit into it.
     */
    val grabUpdateTriggers get() = grabUpdateChannel
    val grabLiveSpinUpdatesTriggers get() = grabLiveSpinRecordUpdateChannel
    /**
     * PublishSubject gives no replay to late subscribers, and the DROP strategy discards items
     * whenever downstream has no outstanding request.
     */
    val grabNotificationTriggers get() = grabNotificationChannel.toFlowable(BackpressureStrategy.DROP)
    val grabClaimedTrigger get() = grabClaimedChannel.toFlowable(BackpressureStrategy.DROP)

    suspend fun getUserGrab(grabId: String?): UserGrab {
        val response = cocosTaskRunner.callback {
            nativeGetUserGrab(grabId, it)
        }
        // The union content is filled into a fresh response table and cast without first checking
        // the union's type tag.
        return ServerContent.getRootAsServerContent(response)
            .content(GetUserGrabResponse()).let { parsed ->
                (parsed as GetUserGrabResponse).grab().toUserGrab()
            }
    }

    suspend fun enableUserGrab(enable: Boolean, grabId: String?): UserGrab {
        val response = cocosTaskRunner.callback {
            nativeEnableUserGrab(enable, grabId, it)
        }
        return ServerContent.getRootAsServerContent(response)
            .content(EnableUserGrabResponse()).let { parsed ->
                (parsed as EnableUserGrabResponse).grab().toUserGrab()
            }
    }

    suspend fun updateUserGrab(
        roomId: String?,
        entityId: String?,
        grabId: String?,
        title: String?,
        cost: Price,
        rarityProbabilities: List<RarityProbabilityPair>,
        items: List<GameItem>
    ): UserGrab {
        val response = cocosTaskRunner.callback {
            // These conversions run inside the block given to the runner, so they happen wherever
            // and whenever the runner invokes it.
            val itemModels = items.map { it.toSimpleGameItemModel() }.toTypedArray()
            val currency = cost.toBridge()
            val rarityModels = rarityProbabilities.map { it.toBridge() }.toTypedArray()
            nativeUpdateUserGrab(
                roomId,
                entityId,
                grabId,
                title,
                currency.type.ordinal,
                currency.amount,
                rarityModels,
                itemModels,
                it
            )
        }
        return ServerContent.getRootAsServerContent(response)
            .content(SetUserGrabResponse()).let { parsed ->
                (parsed as SetUserGrabResponse).grab().toUserGrab()
            }
    }

    suspend fun spinGrab(
        grabId: String?,
        spinPrice: Int,
        spinCount: Int = 1
    ): SpinUserGrabResponse {
        val response = cocosTaskRunner.callback {
            // Native code takes spinCount before spinPrice, which is the reverse of this method's
            // parameter order.
            nativeSpinUserGrab(grabId, spinCount, spinPrice, it)
        }
        // The FlatBuffers response type is fully qualified because its simple name clashes with
        // the imported return type SpinUserGrabResponse.
        return ServerContent.getRootAsServerContent(response)
            .content(fbs.networking.socket.shop.user_grab.SpinUserGrabResponse()).let { parsed ->
                (parsed as fbs.networking.socket.shop.user_grab.SpinUserGrabResponse).toSpinUserGrabResponse()
            }
    }

    suspend fun claimUserGrab(
        grabId: String
    ): List<GameItem> {
        val response = cocosTaskRunner.callback {
            nativeClaimUserGrab(grabId, it)
        }
        // The claimed id is pushed before the response is parsed, so subscribers hear of the claim
        // even if parsing then throws.
        grabClaimedChannel.onNext(grabId)
        return ServerContent.getRootAsServerContent(response)
            .content(ClaimUserGrabResponse()).let { parsed ->
                (parsed as ClaimUserGrabResponse).let {
                    (0 until it.rewardsLength()).map { i ->
                        it.rewards(i).toGameItem()
                    }
                }
            }
    }

    suspend fun getGrabHistory(
        grabId: String,
        lastSpinId: String?
    ): List<UserGrabSpinRecord> {
        val response = cocosTaskRunner.callback {
            nativeGetGrabHistory(grabId, lastSpinId, it)
        }
        return ServerContent.getRootAsServerContent(response)
            .content(GetUserGrabSpinHistoryResponse()).let { parsed ->
                (parsed as GetUserGrabSpinHistoryResponse).let {
                    (0 until it.spinsLength()).map { i ->
                        it.spins(i).toUserGrabSpinRecord(grabId)
                    }
                }
            }
    }

    /**
     * The native value is returned synchronously through the runner's get, without a websocket
     * callback.
     */
    suspend fun getUgcGrabTaxPercent(): Int = cocosTaskRunner.get { nativeGetUgcGrabTaxPercent() }

    var activeGrabId: String? = null

    companion object {
        @Keep
        @JvmStatic
        fun grabUpdated(grabModel: UserGrabModel, spinModel: UserGrabSpinRecordModel?) {
            BridgeModule.userGrabsBridge().grabUpdateChannel.tryEmit(grabModel.toUserGrab())
            spinModel?.let {
                BridgeModule.userGrabsBridge().grabLiveSpinRecordUpdateChannel.tryEmit(
                    it.toSpinRecord(
                        grabModel.grabId
                    )
                )
            }
        }

        @Keep
        @JvmStatic
        fun grabNotificationReceived(notification: UserGrabNotificationModel) {
            // onNext runs on whichever thread native code calls from, and subscribers receive the
            // notification on that thread unless they switch schedulers.
            BridgeModule.userGrabsBridge().grabNotificationChannel.onNext(notification.toUserGrabNotification())
        }
    }

    fun sendNewSpinRecord(spinRecord: UserGrabSpinRecord) {
        // Kotlin callers can inject a spin record into the same live channel that native updates
        // use, subject to the same one-slot drop behaviour.
        grabLiveSpinRecordUpdateChannel.tryEmit(spinRecord)
    }

    private external fun nativeGetUserGrab(grabId: String?, callback: WebSocketCallback)

    private external fun nativeEnableUserGrab(
        enable: Boolean,
        grabId: String?,
        callback: WebSocketCallback
    )

    /**
     * Unlike the other native methods, this one is not private. Its type and amount come from the
     * converted Price in updateUserGrab.
     */
    external fun nativeUpdateUserGrab(
        roomId: String?,
        entityId: String?,
        grabId: String?,
        title: String?,
        type: Int,
        amount: Int,
        rarities: Array<RarityProbabilityPairModel>,
        items: Array<GameItemModel>,
        callback: WebSocketCallback
    )

    /**
     * The argument order here must match the native implementation's signature: spinCount, then
     * spinPrice.
     */
    private external fun nativeSpinUserGrab(
        grabId: String?,
        spinCount: Int,
        spinPrice: Int,
        callback: WebSocketCallback
    )

    private external fun nativeClaimUserGrab(
        grabId: String?,
        callback: WebSocketCallback
    )

    private external fun nativeGetGrabHistory(
        grabId: String?,
        lastSpinId: String?,
        callback: WebSocketCallback
    )

    /**
     * This is the only native call that returns its value directly rather than through a callback.
     */
    private external fun nativeGetUgcGrabTaxPercent(): Int

}
