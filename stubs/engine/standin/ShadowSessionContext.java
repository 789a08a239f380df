// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsRepository;
import com.valritix.android.gluecodium.event.EventRepository;
import com.valritix.android.gluecodium.features.UserFeatureRepository;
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
import com.valritix.android.gluecodium.session.SessionContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * One current session, holding one of each repository for as long as it lives.
 */
@Implements(SessionContext.class)
public class ShadowSessionContext {
    private static SessionContext current;

    private final Held held = new Held();

    @Implementation
    protected static synchronized SessionContext getCurrent() {
        if (current == null) {
            current = NativeObjects.create(SessionContext.class);
        }
        return current;
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }

    @Implementation
    protected ApplicationStateRepository getApplicationStateRepository() {
        return held.get(ApplicationStateRepository.class);
    }

    @Implementation
    protected CampaignFinishedRepository getCampaignFinishedRepository() {
        return held.get(CampaignFinishedRepository.class);
    }

    @Implementation
    protected DailyVideoRewardsRepository getDailyVideosRepository() {
        return held.get(DailyVideoRewardsRepository.class);
    }

    @Implementation
    protected EventRepository getEventRepository() {
        return held.get(EventRepository.class);
    }

    @Implementation
    protected InAppPurchasesRepository getInAppPurchasesRepository() {
        return held.get(InAppPurchasesRepository.class);
    }

    @Implementation
    protected InventoryRepository getInventoryRepository() {
        return held.get(InventoryRepository.class);
    }

    @Implementation
    protected ItemCollectionRepository getItemCollectionRepository() {
        return held.get(ItemCollectionRepository.class);
    }

    @Implementation
    protected LuckyWheelRepository getLuckyWheelRepository() {
        return held.get(LuckyWheelRepository.class);
    }

    @Implementation
    protected MarketplaceRepository getMarketplaceRepository() {
        return held.get(MarketplaceRepository.class);
    }

    @Implementation
    protected NetPromoterScoreRepository getNetPromoterScoreRepository() {
        return held.get(NetPromoterScoreRepository.class);
    }

    @Implementation
    protected OfferWallsRepository getOfferWallsRepository() {
        return held.get(OfferWallsRepository.class);
    }

    @Implementation
    protected InAppPurchaseSaleRepository getSalesRepository() {
        return held.get(InAppPurchaseSaleRepository.class);
    }

    @Implementation
    protected SaleImpressionSampleRateRepository getSalesSampleRateRepository() {
        return held.get(SaleImpressionSampleRateRepository.class);
    }

    @Implementation
    protected ShopBannerRepository getShopBannerRepository() {
        return held.get(ShopBannerRepository.class);
    }

    @Implementation
    protected SkyPassRepository getSkyPassRepository() {
        return held.get(SkyPassRepository.class);
    }

    @Implementation
    protected StarterCampaignRepository getStarterCampaignRepository() {
        return held.get(StarterCampaignRepository.class);
    }

    @Implementation
    protected TipJarClaimedGoldUpdateNotifier getTipJarUpdateNotifier() {
        return held.get(TipJarClaimedGoldUpdateNotifier.class);
    }

    @Implementation
    protected UnseenItemsRepository getUnseenItemsRepository() {
        return held.get(UnseenItemsRepository.class);
    }

    @Implementation
    protected UserFeatureRepository getUserFeatureRepository() {
        return held.get(UserFeatureRepository.class);
    }

    @Implementation
    protected VideoAdsRepository getVideoAdsRepository() {
        return held.get(VideoAdsRepository.class);
    }

    @Implementation
    protected VoiceRepository getVoiceRepository() {
        return held.get(VoiceRepository.class);
    }

    @Implementation
    protected WalletRepository getWalletRepository() {
        return held.get(WalletRepository.class);
    }

}
