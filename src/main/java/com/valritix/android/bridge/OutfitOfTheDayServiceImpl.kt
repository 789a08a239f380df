/*
 * Turns two callback-based native quest services into suspend functions. Each call posts its
 * native work to the task runner from BridgeModule and suspends until the native callback resumes
 * the coroutine with the raw result. A fetched outfit is then converted to the app model, and a
 * failed conversion is logged and reported before it is thrown again.
 */
package com.valritix.android.bridge

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valritix.android.bridge.mapper.toNucleus
import com.valritix.android.bridge.mapper.toOutfitOfTheDay
import com.valritix.android.gluecodium.quest.FetchOutfitOfTheDayService
import com.valritix.android.gluecodium.quest.SubmitOutfitOfTheDayService
import com.hr.models.quest.OutfitOfTheDay
import com.hr.models.quest.OutfitOfTheDaySubmission
import com.hr.quest.OutfitOfTheDayService
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class OutfitOfTheDayServiceImpl(
    private val fetchOutfitOfTheDayService: FetchOutfitOfTheDayService,
    private val submitOutfitOfTheDayService: SubmitOutfitOfTheDayService
) : OutfitOfTheDayService {

    /**
     * A null native outfit skips the conversion, and the method then returns null.
     */
    override suspend fun fetchOutfitOfTheDay(isStarterGoal: Boolean): OutfitOfTheDay? = suspendCancellableCoroutine<com.valritix.android.gluecodium.quest.OutfitOfTheDay?> { continuation ->
        BridgeModule.cocosTaskRunner().postTask {
            fetchOutfitOfTheDayService.fetchOutfitOfTheDay(isStarterGoal) {
                // If the caller has already been cancelled, this resume has no effect.
                continuation.resume(it)
            }
        }
    }?.let {
        it.runCatching {
            it.toOutfitOfTheDay()
        }.onFailure { throwable ->
            throwable.printStackTrace()
            FirebaseCrashlytics.getInstance().recordException(throwable)
            throw throwable
        }.getOrNull()
    }

    override suspend fun submitOutfitOfTheDay(submission: OutfitOfTheDaySubmission): Boolean = suspendCancellableCoroutine { continuation ->
        BridgeModule.cocosTaskRunner().postTask {
            // The submission is converted inside the posted task, and the callback's Boolean is
            // returned unchanged.
            submitOutfitOfTheDayService.submitOutfitOfTheDay(submission.toNucleus()) {
                continuation.resume(it)
            }
        }
    }

}
