/*
 * Lists the kinds of currency, each with a distinct fbsValue from 0 to 10 and an English name
 * given by toEnglishName.
 */
package com.hr.models

/**
 * Currency types
 */
enum class Currency(
    val fbsValue: Int
) {
    /**
     * Each fbsValue equals the constant's position today, but the codes are set explicitly, so
     * reordering the constants keeps them unchanged.
     */
    Bubbles(
        fbsValue = 0
    ),
    Gold(
        fbsValue = 1
    ),
    Grab(
        fbsValue = 2
    ),
    LuckyTokens(
        fbsValue = 3
    ),
    Energy(
        fbsValue = 4
    ),
    PromoTokens(
        fbsValue = 5
    ),
    RoomBoostTokens(
        fbsValue = 6
    ),
    RoomVoiceTokens(
        fbsValue = 7
    ),
    PocketCoins(
        fbsValue = 8
    ),
    Cash(
        fbsValue = 9
    ),
    CustomCurrency(
        fbsValue = 10
    );

    /**
     * Mostly returns the constant's own name, but Grab maps to GrabTokens and CustomCurrency to
     * Custom. The when has no else branch, so a new constant without a case will not compile.
     */
    fun toEnglishName(): String {
        return when (this) {
            Bubbles -> "Bubbles"
            Gold -> "Gold"
            Grab -> "GrabTokens"
            LuckyTokens -> "LuckyTokens"
            PromoTokens -> "PromoTokens"
            Energy -> "Energy"
            RoomBoostTokens -> "RoomBoostTokens"
            RoomVoiceTokens -> "RoomVoiceTokens"
            PocketCoins -> "PocketCoins"
            Cash -> "Cash"
            CustomCurrency -> "Custom"
        }
    }
}
