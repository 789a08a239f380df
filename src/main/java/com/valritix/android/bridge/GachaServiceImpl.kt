package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toGacha
import com.valritix.android.gluecodium.gacha.FetchGachaService
import com.valritix.android.gluecodium.gacha.GachaButtonsService
import com.valritix.android.gluecodium.gacha.SpinGachaService
import com.valritix.android.sharedpreferences.SharedPreferencesManager
import com.hr.event.EventService
import com.hr.models.GameItem
import com.hr.models.shop.Gacha
import com.hr.models.shop.GachaButton
import com.hr.models.shop.ShopPage
import com.hr.models.shop.SpinGachaResult
import com.hr.models.shop.gacha.GachaSpinType
import com.hr.shop.GachaService
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import com.valritix.android.gluecodium.gacha.Gacha as NucleusGacha
import com.valritix.android.gluecodium.gacha.GachaSpin as NucleusGachaSpin
import com.valritix.android.gluecodium.gacha.SpinGachaResult as NucleusSpinGachaResult

class GachaServiceImpl(
    private val shopBridge: ShopBridge,
    private val eventService: EventService,
    private val sharedPreferencesManager: SharedPreferencesManager,
    internal val fetchGachaService: FetchGachaService,
    internal val spinGachaService: SpinGachaService,
    private val gachaButtonsService: GachaButtonsService
) : GachaService {

    override suspend fun getGacha(gachaId: String): Gacha {
        return suspendCancellableCoroutine<NucleusGacha?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                fetchGachaService.fetchGacha(gachaId) {
                    continuation.resume(it)
                }
            }
        }.let {
            // A missing result is not reported, only mapping failures are
            val gacha = try {
                // Boosts are applied to the mapped model in place, so the returned Gacha is the
                // same instance with eventBoost filled in.
                it?.toGacha()?.let { mapped -> updateGachaWithBoost(mapped) }
            } catch (e: Throwable) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                throw e
            }
            // A null result from the fetch callback is not caught above, so it surfaces here as a
            // NullPointerException that Crashlytics never records.
            gacha!!
        }
    }

    override suspend fun spinGacha(gachaId: String, count: Int, spinType: GachaSpinType): SpinGachaResult {
        return suspendCancellableCoroutine<NucleusSpinGachaResult?> { continuation ->
            BridgeModule.cocosTaskRunner().postTask {
                spinGachaService.spinGacha(
                    NucleusGachaSpin(gachaId, spinType.toGachaSpinType(), count)
                ) {
                    continuation.resume(it)
                }
            }
        }.let {
            val result = try {
                it?.let { nucleusResult ->
                    val spinGachaResult = nucleusResult.toSpinGachaResult()
                    // The mapped result carries its own copy of the gacha, so boosts must be
                    // applied to it too, or the spin screen would show unboosted rewards.
                    spinGachaResult.copy(updatedGacha = updateGachaWithBoost(spinGachaResult.updatedGacha))
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                FirebaseCrashlytics.getInstance().recordException(e)
                throw e
            }
            // As in getGacha, a null spin result fails with a NullPointerException that is not
            // reported.
            result!!
        }
    }

    private fun updateGachaWithBoost(gacha: Gacha) : Gacha {
        gacha.rewards.forEach {
            // Items without an id are looked up under the empty string rather than skipped.
            it.eventBoost = eventService.getItemBoost(it.id ?: "")
        }
        gacha.kompuRewards.forEach {
            it.eventBoost = eventService.getItemBoost(it.id ?: "")
        }
        // A gacha without a limited-time kompu simply skips this step.
        gacha.limitedTimeKompu?.rewards?.forEach {
            it.eventBoost = eventService.getItemBoost(it.id ?: "")
        }
        // Progress tiers each hold a list of rewards, so they are flattened first and every item
        // gets its boost.
        val progressRewards = mutableListOf<GameItem>()
        gacha.progressRewards.forEach {
            progressRewards.addAll(it.rewards)
        }
        progressRewards.forEach {
            it.eventBoost = eventService.getItemBoost(it.id ?: "")
        }

        return gacha
    }

    override suspend fun isWarningMessageShownForPromoCurrencySpin(): Boolean {
        return sharedPreferencesManager.isWarningMessageShownForPromoCurrencySpin()
    }

    override suspend fun setWarningMessageShownForPromoCurrencySpin() {
        sharedPreferencesManager.setWarningMessageShownForPromoCurrencySpin()
    }

    override suspend fun getGachaShopPage(): ShopPage {
        return shopBridge.getShopPage(
            venueId = "gacha"
        )
    }

    override fun getGachaButtons(gacha: Gacha): List<GachaButton> {
        return gachaButtonsService.gachaButtons(gacha.toNucleus()).map {
            it.toGachaButton()
        }
    }
}
