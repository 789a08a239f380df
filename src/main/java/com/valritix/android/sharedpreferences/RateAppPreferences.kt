/*
 * Declares storage for rate-app prompt state: a score, the user's answer and the previous prompt's
 * timestamp.
 */
package com.valritix.android.sharedpreferences

interface RateAppPreferences {
    fun getRateAppScore(): Int
    fun setRateAppScore(score: Int)
    fun getRateAppAnswer(): String?
    fun setRateAppAnswer(rateAppAnswer: String)
    fun getRateAppPreviousPromptTimestamp(): Long
    fun setRateAppPreviousPromptTimestamp(timestamp: Long)
}
