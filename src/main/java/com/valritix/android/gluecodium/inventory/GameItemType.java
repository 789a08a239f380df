package com.valritix.android.gluecodium.inventory;

public enum GameItemType {
    /**
     * Unknown item type
     */
    UNKNOWN(0x00),

    /**
     * Clothing Item
     */
    CLOTHING(0x01),

    /**
     * Gold Item
     */
    GOLD(0x02),

    /**
     * Bubble Item
     */
    BUBBLES(0x03),

    /**
     * Grab Item (Any Grab)
     */
    GRAB(0x04),

    /**
     * Emote Item
     */
    EMOTE(0x05),

    /**
     * Collectible Item
     */
    COLLECTIBLE(0x06),

    /**
     * Furniture Item
     */
    FURNITURE(0x07),

    /**
     * Trophy Item
     */
    TROPHY(0x08),

    /**
     * Gift Pack Item
     */
    GIFT_PACK(0x09),

    /**
     * VIP Item
     */
    VIP(0x0A),

    /**
     * Black Box
     */
    BLACK_BOX(0x0B),

    /**
     * Badge Item
     */
    BADGE(0x0C),

    /**
     * Mystery Item
     */
    MYSTERY(0x0D),

    /**
     * Event Ticket Item
     */
    EVENT_TICKET(0x0E),

    /**
     * Energy Item
     */
    ENERGY(0x0F),

    /**
     * Lucky Tokens Item
     */
    LUCKY_TOKENS(0x10),

    /**
     * Chips Item
     */
    CHIPS(0x11),

    /**
     * Random Chest Item
     */
    RANDOM_CHEST(0x12),

    /**
     * XP Item
     */
    XP(0x13),

    /**
     * Specific Grab Item
     */
    SPECIFIC_GRAB(0x14),

    /**
     * Promo Tokens Item
     */
    PROMO_TOKENS(0x15),

    /**
     * Sky Pass Stars
     */
    SKY_PASS_STARS(0x16),

    /**
     * Room Boost Tokens Item
     */
    ROOM_BOOST_TOKENS(0x17),

    /**
     * Room Voice Tokens Item
     */
    ROOM_VOICE_TOKENS(0x18),

    /**
     * Pocket Coins Item
     */
    POCKET_COINS(0x19),

    /**
     * Cash Item
     */
    CASH(0x1a),

    /**
     * Custom currency item
     */
    CUSTOM_CURRENCY(0x1b),

    /**
     * Pet item.
     */
    PET(0x1c);

    /**
     * Numeric code for each constant, fixed per constant so a stored or passed value keeps its
     * meaning even if constants are reordered; ordinal() is not a substitute. Codes run
     * contiguously from 0x00 to 0x1c.
     */
    public final int value;

    /**
     * Each constant must get a distinct value; two equal codes would make the types
     * indistinguishable to anything that maps by value.
     */
    GameItemType(int value) {
        this.value = value;
    }
}
