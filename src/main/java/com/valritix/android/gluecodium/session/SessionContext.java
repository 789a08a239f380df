/*
 * Access point to the session's repositories. There is no public constructor; the current instance
 * comes from the static getCurrent. Each of the twenty-two getters is a native call returning a
 * repository or notifier object. Getter names do not always match the return type, so go by the
 * declared type.
 */
package com.valritix.android.gluecodium.session;

import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsRepository;
import com.valritix.android.gluecodium.event.EventRepository;
import com.valritix.android.gluecodium.features.UserFeatureRepository;
import com.valritix.android.gluecodium.internal.NativeBase;
import com.valritix.android.gluecodium.inventory.InventoryRepository;
import com.valritix.android.gluecodium.inventory.WalletRepository;
import com.valritix.android.gluecodium.luckywheel.LuckyWheelRepository;
import com.valritix.android.gluecodium.marketplace.MarketplaceRepository;
import com.valritix.android.gluecodium.offerwalls.OfferWallsRepository;
import com.valritix.android.gluecodium.purchases.InAppPurchasesRepository;
import com.valritix.android.gluecodium.quest.CampaignFinishedRepository;
import com.valritix.android.gluecodium.review.NetPromoterScoreRepository;
import com.valritix.android.gluecodium.sales.InAppPurchaseSaleRepository;
import com.valritix.android.gluecodium.sales.SaleImpressionSampleRateRepository;
import com.valritix.android.gluecodium.shop.ItemCollectionRepository;
import com.valritix.android.gluecodium.shop.ShopBannerRepository;
import com.valritix.android.gluecodium.shop.UnseenItemsRepository;
import com.valritix.android.gluecodium.skypass.SkyPassRepository;
import com.valritix.android.gluecodium.startercampaign.StarterCampaignRepository;
import com.valritix.android.gluecodium.state.ApplicationStateRepository;
import com.valritix.android.gluecodium.tipping.TipJarClaimedGoldUpdateNotifier;
import com.valritix.android.gluecodium.videoads.VideoAdsRepository;
import com.valritix.android.gluecodium.voice.VoiceRepository;

public final class SessionContext extends NativeBase {

    /**
     * This is the only constructor and it is protected, so Java code cannot create a context; it
     * wraps a handle that already exists.
     */
    protected SessionContext(long handle, Object stub) {
        super(
            handle,
            new Disposer() {
                @Override
                public void disposeNative(long handle) {
                    disposeNativeHandle(handle);
                }
            }
        );
    }
    
    /**
     * This is the one static entry point here; every getter below needs the instance it returns.
     */
    public static native SessionContext getCurrent();
    private static native void disposeNativeHandle(long nativeHandle);
    public native ApplicationStateRepository getApplicationStateRepository();
    public native CampaignFinishedRepository getCampaignFinishedRepository();
    /**
     * The getter name says DailyVideos, but the type is DailyVideoRewardsRepository.
     */
    public native DailyVideoRewardsRepository getDailyVideosRepository();
    public native EventRepository getEventRepository();
    public native InAppPurchasesRepository getInAppPurchasesRepository();
    public native InventoryRepository getInventoryRepository();
    public native ItemCollectionRepository getItemCollectionRepository();
    public native LuckyWheelRepository getLuckyWheelRepository();
    public native MarketplaceRepository getMarketplaceRepository();
    public native NetPromoterScoreRepository getNetPromoterScoreRepository();
    public native OfferWallsRepository getOfferWallsRepository();
    /**
     * This returns an InAppPurchaseSaleRepository obtained by a native call. Writing new
     * InAppPurchaseSaleRepository() instead gets a handle from that class's own create(), and this
     * code does not show whether the two refer to the same native object.
     */
    public native InAppPurchaseSaleRepository getSalesRepository();
    /**
     * The getter name says SalesSampleRate, but the type is SaleImpressionSampleRateRepository.
     */
    public native SaleImpressionSampleRateRepository getSalesSampleRateRepository();
    public native ShopBannerRepository getShopBannerRepository();
    public native SkyPassRepository getSkyPassRepository();
    public native StarterCampaignRepository getStarterCampaignRepository();
    /**
     * This returns a notifier, not a repository, despite sitting among the repository getters.
     */
    public native TipJarClaimedGoldUpdateNotifier getTipJarUpdateNotifier();
    public native UnseenItemsRepository getUnseenItemsRepository();
    public native UserFeatureRepository getUserFeatureRepository();
    public native VideoAdsRepository getVideoAdsRepository();
    public native VoiceRepository getVoiceRepository();
    public native WalletRepository getWalletRepository();

}
