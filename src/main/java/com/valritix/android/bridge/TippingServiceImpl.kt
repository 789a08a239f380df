/*
 * Bridges tipping requests from the app's TippingService interface onto the native SendTipService
 * and onto the local user and descriptor bridges. Gold bar listings come from the descriptor
 * bridge, while owned gold bar counts come from the local user's furniture inventory. Both
 * tip-sending methods build a receiver, item and form on the cocos task runner and then suspend
 * the caller. The caller resumes only when the native BooleanCallback reports the outcome, so the
 * coroutine stays suspended until that callback fires.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toGameItem
import com.valritix.android.gluecodium.shared.BooleanCallback
import com.valritix.android.gluecodium.tipping.SendTipForm
import com.valritix.android.gluecodium.tipping.SendTipItem
import com.valritix.android.gluecodium.tipping.SendTipJarReceiver
import com.valritix.android.gluecodium.tipping.SendTipService
import com.valritix.android.gluecodium.tipping.SendTipUserReceiver
import com.hr.extensions.toGameItem
import com.hr.models.DescriptorId
import com.hr.models.FurnitureShoppable
import com.hr.models.FurnitureType
import com.hr.models.GameItem
import com.hr.models.Price
import com.hr.models.User
import com.hr.models.inventory.InventoryFilter
import com.hr.tipping.TippingService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class TippingServiceImpl(
    private val localUserBridge: LocalUserBridge,
    private val roomBridge: RoomBridge,
    private val descriptorBridge: DescriptorBridge,
    internal val sendTipService: SendTipService
) : TippingService {

    override suspend fun getAvailableGoldBars(): List<FurnitureShoppable> {
        return descriptorBridge.getFurnitureShoppablesForType(FurnitureType.GoldBar)
    }

    /**
     * Fetches the whole furniture inventory, keeps only GoldBar entries and maps each id to its
     * available amount, so one owned bar A with amount 3 gives {A: 3}. If two entries share an id,
     * associate keeps the later one.
     */
    override suspend fun getOwnedGoldBarMap(): Map<DescriptorId, Int> {
        return localUserBridge.fetchOwnedFurnitureItems(InventoryFilter.IncludeAll)
            .filter { it.shoppable.type == FurnitureType.GoldBar }
            .associate { it.id to it.availableAmount.value }
    }

    override suspend fun sendTipToUser(
        user: User,
        item: GameItem,
        price: Price,
        message: String,
        fromVw: Boolean
    ): Boolean {
        // The native objects are built and the call is made inside the posted task, off the
        // calling thread, and the coroutine waits here for the result.
        val result = suspendCancellableCoroutine<Boolean> { cont ->
            BridgeModule.cocosTaskRunner().postTask {
                val sendTipUserReceiver = SendTipUserReceiver(
                    user.id.value,
                    user.username.value
                )
                val sendTipItem = SendTipItem(
                    item.toGameItem(),
                    price.toGameItem().toGameItem()
                )
                val sendTipForm = SendTipForm(
                    sendTipItem,
                    message
                )
                // This callback must fire exactly once, because resuming an already resumed
                // continuation throws.
                val callback = BooleanCallback { cont.resume(it) }
                // fromVw picks the virtual-world tip entry point, and otherwise the plain user tip
                // is sent. Both take the same receiver, form and callback.
                if (fromVw) {
                    sendTipService.sendVirtualWorldTip(
                        sendTipUserReceiver,
                        sendTipForm,
                        callback
                    )
                } else {
                    sendTipService.sendTip(
                        sendTipUserReceiver,
                        sendTipForm,
                        callback
                    )
                }
            }
        }
        // A throwable raised in this block is printed, recorded to Crashlytics and then rethrown
        // to the caller.
        return runCatching {
            result
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
        }.getOrThrow()
    }

    override suspend fun sendTipToTipJar(
        tipJarId: String,
        item: GameItem,
        price: Price,
        message: String,
    ): Boolean {
        // Follows the same post-and-suspend pattern as sendTipToUser, except the receiver is
        // identified only by the tip jar id.
        val result = suspendCancellableCoroutine<Boolean> { cont ->
            BridgeModule.cocosTaskRunner().postTask {
                val sendTipJarTipReceiver = SendTipJarReceiver(tipJarId)
                val sendTipItem = SendTipItem(
                    item.toGameItem(),
                    price.toGameItem().toGameItem()
                )
                val sendTipForm = SendTipForm(
                    sendTipItem,
                    message
                )
                val callback = BooleanCallback { cont.resume(it) }
                sendTipService.sendTipJarTip(
                    sendTipJarTipReceiver,
                    sendTipForm,
                    callback
                )
            }
        }
        return runCatching {
            result
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
        }.getOrThrow()
    }

}
