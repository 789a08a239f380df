/*
 * Turns a callback-based redeem call into a suspending one: the request is posted onto the task
 * runner from BridgeModule, the coroutine waits until the callback passes back a result, and that
 * result is mapped to the app's response model, with mapping failures logged and sent to
 * Crashlytics before being rethrown.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toRedeemPromoCodeResponse
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeResponse as GluecodiumRedeemPromoCodeResponse
import com.valritix.android.gluecodium.promocodes.RedeemPromoCodeService
import com.hr.models.RedeemPromoCodeResponse
import com.hr.settings.promocode.PromoCodeService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class PromoCodeServiceImpl(
    private val service: RedeemPromoCodeService,
) : PromoCodeService {

    override suspend fun redeemPromoCode(code: String): RedeemPromoCodeResponse {
        val response = suspendCancellableCoroutine<GluecodiumRedeemPromoCodeResponse?> { continuation ->
            BridgeModule.cocosTaskRunner.invoke().postTask {
                service.redeemPromoCode(code) { response ->
                    continuation.resume(response)
                }
            }
        }
        // Only the mapping is guarded. A null callback result maps to null, and the !! at the end
        // then throws without that exception being recorded.
        return runCatching {
            response?.toRedeemPromoCodeResponse()
        }.onFailure {
            it.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(it)
            throw it
        }.getOrNull()!!
    }

}
