package com.valritix.android.gluecodium.inventory;

/**
 * Currency kinds, in the order of their wire values (Currency.fbsValue indexes values()).
 */
public enum CurrencyType {
    BUBBLES,
    GOLD,
    GRAB,
    LUCKY_TOKENS,
    ENERGY,
    PROMO_TOKENS,
    ROOM_BOOST_TOKENS,
    ROOM_VOICE_TOKENS,
    POCKET_COINS,
    CASH,
    CUSTOM_CURRENCY
}
