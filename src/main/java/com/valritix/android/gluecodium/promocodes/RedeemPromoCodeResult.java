package com.valritix.android.gluecodium.promocodes;

/**
 * The result of a redeem operation
 */
public enum RedeemPromoCodeResult {
    /**
     * The code has been redeemed successfully
     */
    SUCCESS(0),

    /**
     * Operation has already been redeemed
     */
    ALREADY_REDEEMED(1),

    /**
     * Operation has expired
     */
    EXPIRED(2),

    /**
     * The user is not eligible to redeem the code
     */
    NOT_ELIGIBLE(3),

    /**
     * The operation has failed e.g. due to network issues
     */
    FAILED(4),

    /**
     * Values 0 to 4 match the native result codes; FAILED covers errors such as network failures,
     * not rejected codes.
     */
    ;
    public final int value;

    RedeemPromoCodeResult(int value) {
        this.value = value;
    }
}
