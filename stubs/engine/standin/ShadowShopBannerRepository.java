// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.shop.ShopBannerFeature;
import com.valritix.android.gluecodium.shop.ShopBannerRepository;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The shop's custom banners as the game server sends them, held in memory ({@link #list}); none
 * until then. A banner marked as seen no longer has new items.
 */
@Implements(ShopBannerRepository.class)
public class ShadowShopBannerRepository {
    private static final List<ShopBannerFeature> banners = new ArrayList<>();

    @Resetter
    public static synchronized void reset() {
        banners.clear();
    }

    /** The server sends this banner. */
    public static synchronized void list(ShopBannerFeature banner) {
        banners.add(banner);
    }

    @Implementation
    protected List<ShopBannerFeature> getBanners() {
        synchronized (ShadowShopBannerRepository.class) {
            return new ArrayList<>(banners);
        }
    }

    @Implementation
    protected void markAsSeen(String bannerId) {
        synchronized (ShadowShopBannerRepository.class) {
            for (ShopBannerFeature banner : banners) {
                if (banner.bannerId.equals(bannerId)) {
                    banner.hasNewItems = false;
                }
            }
        }
    }
}
