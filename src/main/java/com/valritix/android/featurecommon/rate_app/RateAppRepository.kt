/*
 * Decides whether to prompt for a rating after rewards arrive, and stores the user's answer. A
 * stored score gains one when a reward list holds an item of rare rarity or above; while it stays
 * below 1 nothing is shown, otherwise the stored answer decides. Answers are saved as enum names
 * and read back by matching the name.
 */
package com.valritix.android.featurecommon.rate_app

import com.valritix.android.bridge.GameBridge
import com.valritix.android.jmodel.closet.model.ItemRarityType
import com.valritix.android.jmodel.inbox.model.GameItemModel
import com.valritix.android.sharedpreferences.RateAppPreferences

import io.reactivex.Single

class RateAppRepository(
    private val preferences: RateAppPreferences,
    private val gameBridge: GameBridge
) {

    enum class RateAppPrompt {
        DO_NOT_SHOW,
        SHOW,
    }

    enum class RateAppAnswer {
        RATE,
        LATER,
        NEVER,
    }

    fun getRateAppPrompt(rewards: List<GameItemModel>): Single<RateAppPrompt> = Single.create { emitter ->
        val newRateAppScore = getNewRateAppScore(rewards)

        // The new score is written only on this branch; for example a stored 0 plus a rare reward
        // gives 1, which skips the write and goes on to the answer check.
        if (newRateAppScore < 1) {
            preferences.setRateAppScore(newRateAppScore)
            emitter.onSuccess(RateAppPrompt.DO_NOT_SHOW)
            return@create
        }

        val rateAppPrompt = when (getRateAppAnswer()) {
            null -> RateAppPrompt.SHOW
            // Example: "later" chosen at time T gives DO_NOT_SHOW at T plus 23 hours and SHOW from
            // T plus 24 hours.
            RateAppAnswer.LATER -> if (enoughTimePassed()) RateAppPrompt.SHOW else RateAppPrompt.DO_NOT_SHOW
            RateAppAnswer.RATE, RateAppAnswer.NEVER -> RateAppPrompt.DO_NOT_SHOW
        }
        emitter.onSuccess(rateAppPrompt)

    }

    private fun getNewRateAppScore(rewards: List<GameItemModel>): Int {
        return preferences.getRateAppScore() + if (containsItemThatIncrementsScore(rewards)) 1 else 0
    }

    /**
     * A stored string that matches no enum name maps to null, so the prompt shows as if never
     * answered.
     */
    private fun getRateAppAnswer() = preferences.getRateAppAnswer()?.let { rateAppAnswerString ->
        RateAppAnswer.values().firstOrNull { it.name == rateAppAnswerString }
    }

    private fun containsItemThatIncrementsScore(rewards: List<GameItemModel>) = rewards.any { it.rarity >= ItemRarityType.ItemRarity_Rare }

    // At least one day since the user chose "later"
    private fun enoughTimePassed(): Boolean {
        val previousPromptTimestamp = preferences.getRateAppPreviousPromptTimestamp()
        // 24*60*60*1000 is 86,400,000 ms, which fits in Int before the Long comparison.
        return System.currentTimeMillis() - previousPromptTimestamp >= 24 * 60 * 60 * 1000
    }

    fun setRated() {
        preferences.setRateAppAnswer(RateAppAnswer.RATE.name)
    }

    fun setNeverAskAgain() {
        preferences.setRateAppAnswer(RateAppAnswer.NEVER.name)
    }

    fun setAskLater() {
        preferences.setRateAppAnswer(RateAppAnswer.LATER.name)
        // Only "later" records a timestamp, since only that answer is time-checked.
        preferences.setRateAppPreviousPromptTimestamp(System.currentTimeMillis())
    }
}
