/*
 * Mutable value object describing one sale. The constructor copies its twelve arguments into the
 * matching public fields in order, with no checks and no copies. The two lists, rewards and the
 * Date are therefore shared with the caller, and every field may be null.
 */
package com.valritix.android.gluecodium.sales;

import com.valritix.android.gluecodium.inventory.GameItem;

import java.util.Date;
import java.util.List;

public final class InAppPurchaseSale {

    public InAppPurchaseSale(String saleId, String inAppPurchaseId, String backgroundImageUrl, String hudHeadImageUrl, List<GameItem> rewards, Float priceMultiplier, Date endsAt, Integer numberAvailable, Integer maximumAvailable, List<String> rulesets, List<String> rulenames, Integer hudHeadPosition) {
        this.saleId = saleId;
        this.inAppPurchaseId = inAppPurchaseId;
        this.backgroundImageUrl = backgroundImageUrl;
        this.hudHeadImageUrl = hudHeadImageUrl;
        this.rewards = rewards;
        this.priceMultiplier = priceMultiplier;
        this.endsAt = endsAt;
        this.numberAvailable = numberAvailable;
        this.maximumAvailable = maximumAvailable;
        this.rulesets = rulesets;
        this.rulenames = rulenames;
        this.hudHeadPosition = hudHeadPosition;
    }

    public String saleId;
    public String inAppPurchaseId;
    public String backgroundImageUrl;
    public String hudHeadImageUrl;
    public List<GameItem> rewards;
    /**
     * This is a boxed Float, so unboxing a null value, for example in price arithmetic, throws
     * NullPointerException.
     */
    public Float priceMultiplier;
    /**
     * Date is mutable, so a change made through any holder's reference is seen by all holders of
     * the same object.
     */
    public Date endsAt;
    /**
     * This and maximumAvailable are boxed Integers and can be null; comparing them with < or >
     * unboxes them and throws on null.
     */
    public Integer numberAvailable;
    public Integer maximumAvailable;
    public List<String> rulesets;
    public List<String> rulenames;
    public Integer hudHeadPosition;

}
