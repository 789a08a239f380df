/*
 * Groups seven HUD feature objects for the shop. The constructor assigns each one to the matching
 * public field in parameter order, with no checks, so any of them may be null.
 */
package com.valritix.android.gluecodium.session;

import com.valritix.android.gluecodium.dailyvideos.DailyVideoHUDFeature;
import com.valritix.android.gluecodium.luckywheel.LuckyWheelHUDFeature;
import com.valritix.android.gluecodium.marketplace.MarketplaceHUDFeature;
import com.valritix.android.gluecodium.offerwalls.OfferWallsFeature;
import com.valritix.android.gluecodium.purchases.InAppPurchasesFeature;
import com.valritix.android.gluecodium.shop.ShopBannerFeature;
import com.valritix.android.gluecodium.videoads.VideoAdsFeature;

public final class ShopHUDFeature {

    /**
     * The seven parameters are declared with seven different types, so swapping two of them is a
     * compile error unless one type is assignable to the other.
     */
    public ShopHUDFeature(DailyVideoHUDFeature dailyVideo, LuckyWheelHUDFeature luckyWheel, MarketplaceHUDFeature marketplace, InAppPurchasesFeature purchases, VideoAdsFeature videoAds, OfferWallsFeature offerWalls, ShopBannerFeature shopBanner) {
        this.dailyVideo = dailyVideo;
        this.luckyWheel = luckyWheel;
        this.marketplace = marketplace;
        this.purchases = purchases;
        this.videoAds = videoAds;
        this.offerWalls = offerWalls;
        this.shopBanner = shopBanner;
    }

    public DailyVideoHUDFeature dailyVideo;
    public LuckyWheelHUDFeature luckyWheel;
    public MarketplaceHUDFeature marketplace;
    /**
     * Unlike dailyVideo, luckyWheel and marketplace, this type has no HUD in its name.
     */
    public InAppPurchasesFeature purchases;
    public VideoAdsFeature videoAds;
    public OfferWallsFeature offerWalls;
    public ShopBannerFeature shopBanner;

}
