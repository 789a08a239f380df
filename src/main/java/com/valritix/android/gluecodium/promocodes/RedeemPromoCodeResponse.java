package com.valritix.android.gluecodium.promocodes;

/**
 * A response to a redeem request
 */
public final class RedeemPromoCodeResponse {
    /**
     * The result
     */
    public RedeemPromoCodeResult result;

    /**
     * Success data
     */
    public RedeemPromoCodeSuccess success;

    /**
     * success is only meaningful when result is SUCCESS; for other results it may be null.
     */
    public RedeemPromoCodeResponse(
            RedeemPromoCodeResult result,
            RedeemPromoCodeSuccess success
    ) {
        this.result = result;
        this.success = success;
    }

}
