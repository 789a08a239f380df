/*
 * Wraps a callback-based lucky wheel service in the suspending LuckyWheelService interface, plus a
 * repository lookup for the next spin. Fetching and spinning suspend the caller and post the
 * service call to the task runner from BridgeModule.cocosTaskRunner(). Each callback value resumes
 * the caller. A null value throws RuntimeException, and a non-null one is mapped to the app model
 * through tryConversion.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toLuckyWheel
import com.valritix.android.bridge.mapper.toNextLuckyWheelSpin
import com.valritix.android.bridge.mapper.toNucleus
import com.valritix.android.bridge.mapper.toSpinLuckyWheelResult
import com.valritix.android.gluecodium.luckywheel.LuckyWheelRepository
import com.hr.luckywheel.LuckyWheelService
import com.hr.models.LuckyWheel
import com.hr.models.SpinLuckyWheelResult
import com.hr.models.shop.LuckyWheelSpinType
import com.hr.models.shop.NextLuckyWheelSpin
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.valritix.android.gluecodium.luckywheel.LuckyWheel as _Nucleus_LuckyWheel
import com.valritix.android.gluecodium.luckywheel.LuckyWheelSpinResult as _Nucleus_LuckyWheelSpinResult

class LuckyWheelServiceImpl(
    internal val luckyWheelService: com.valritix.android.gluecodium.luckywheel.LuckyWheelService,
    private val luckyWheelRepository: LuckyWheelRepository
) : LuckyWheelService {
    override suspend fun fetchLuckyWheel(): LuckyWheel {
        // Cancelling the caller does not withdraw the posted task, and a callback arriving after
        // cancellation has its resume ignored.
        return suspendCancellableCoroutine<_Nucleus_LuckyWheel?> { result ->
            BridgeModule.cocosTaskRunner().postTask { luckyWheelService.fetchLuckyWheel { result.resume(it) } }
        }?.tryConversion { it.toLuckyWheel() }
            ?: throw RuntimeException("No lucky wheel")

    }

    /**
     * The spin type is converted with toNucleus inside the posted task, so that conversion runs on
     * the task runner.
     */
    override suspend fun spinLuckyWheel(spinType: LuckyWheelSpinType): SpinLuckyWheelResult {
        return suspendCancellableCoroutine<_Nucleus_LuckyWheelSpinResult?> { result ->
            BridgeModule.cocosTaskRunner()
                .postTask { luckyWheelService.spinLuckyWheel(spinType.toNucleus()) { result.resume(it) } }
        }?.tryConversion { it.toSpinLuckyWheelResult() }
            ?: throw RuntimeException("Spin Lucky Wheel error")
    }

    override suspend fun getNextLuckyWheelSpin(): NextLuckyWheelSpin? {
        // A null from the repository is returned as null instead of throwing.
        return luckyWheelRepository.getNextSpin()?.toNextLuckyWheelSpin()
    }

    // Conversion failures are printed, reported to Crashlytics and rethrown.
    private inline fun <T, R> T.tryConversion(convert: (T) -> R): R? {
        return runCatching { convert(this) }
            .onFailure {
                it.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(it)
                // Because a mapping failure is rethrown here, the callers' elvis throw only fires
                // for a null callback value.
                throw it
            }
            .getOrNull()
    }
}
