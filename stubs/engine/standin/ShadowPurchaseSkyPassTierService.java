// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.CurrencyCost;
import com.valritix.android.gluecodium.inventory.CurrencyType;
import com.valritix.android.gluecodium.inventory.WalletService;
import com.valritix.android.gluecodium.session.SessionContext;
import com.valritix.android.gluecodium.skypass.PurchaseSkyPassTierError;
import com.valritix.android.gluecodium.skypass.PurchaseSkyPassTierRequest;
import com.valritix.android.gluecodium.skypass.PurchaseSkyPassTierService;
import com.valritix.android.gluecodium.skypass.SkyPass;
import com.valritix.android.gluecodium.skypass.SkyPassNotifier;
import com.valritix.android.gluecodium.skypass.SkyPassProgress;
import com.valritix.android.gluecodium.skypass.SkyPassRepository;
import com.valritix.android.gluecodium.skypass.SkyPassTier;
import com.valritix.android.gluecodium.skypass.TierPurchasePrice;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Buying SkyPass stars with gold against the session's season and progress ({@link ShadowSkyPassRepository}): a
 * tier costs the stars missing to reach it (the final tier: to complete the pass) at the season's gold a star.
 * A purchase the wallet covers pays, raises the stars and
 * tells the progress observers; one it doesn't answers CANNOT_AFFORD, one for another season or tier
 * INVALID_CONFIGURATION.
 */
@Implements(PurchaseSkyPassTierService.class)
public class ShadowPurchaseSkyPassTierService {
    private static SkyPassTier tier(SkyPass pass, int id) {
        if (pass != null) for (SkyPassTier t : pass.tiers) if (t.id == id) return t;
        return null;
    }

    /** The stars the tier takes: the final tier's to complete the pass, any other's to reach it. */
    private static int target(SkyPass pass, SkyPassTier tier) {
        return tier == pass.tiers.get(pass.tiers.size() - 1) ? tier.maxStars : tier.minStars;
    }

    private static TierPurchasePrice price(SkyPass pass, SkyPassTier tier, int target) {
        SkyPassProgress p = SessionContext.getCurrent().getSkyPassRepository().getCurrentProgress();
        if (tier == null || p == null) return null;
        int stars = Math.max(0, target - p.stars);
        return new TierPurchasePrice(stars * pass.goldPerStar, stars);
    }

    @Implementation
    protected TierPurchasePrice purchasePrice(int tierId) {
        SkyPass pass = SessionContext.getCurrent().getSkyPassRepository().getCurrentConfiguration();
        SkyPassTier tier = tier(pass, tierId);
        return tier == null ? null : price(pass, tier, tier.minStars);
    }

    @Implementation
    protected TierPurchasePrice finalTierPurchasePrice() {
        SkyPass pass = SessionContext.getCurrent().getSkyPassRepository().getCurrentConfiguration();
        if (pass == null || pass.tiers.isEmpty()) return null;
        SkyPassTier last = pass.tiers.get(pass.tiers.size() - 1);
        return price(pass, last, last.maxStars);
    }

    @Implementation
    protected void purchaseTier(PurchaseSkyPassTierRequest request, PurchaseSkyPassTierService.PurchaseSkyPassTierCallback callback) {
        SkyPassRepository repository = SessionContext.getCurrent().getSkyPassRepository();
        SkyPass pass = repository.getCurrentConfiguration();
        SkyPassTier tier = pass != null && pass.id.equals(request.skyPassId) ? tier(pass, request.tier) : null;
        TierPurchasePrice price = tier == null ? null : price(pass, tier, target(pass, tier));
        if (price == null) {
            callback.apply(PurchaseSkyPassTierError.INVALID_CONFIGURATION);
            return;
        }
        WalletService wallet = new WalletService();
        if (!wallet.canAfford(new CurrencyCost(CurrencyType.GOLD, price.gold, null))) {
            callback.apply(PurchaseSkyPassTierError.CANNOT_AFFORD);
            return;
        }
        wallet.changeRelativeAmount(new CurrencyCost(CurrencyType.GOLD, -price.gold, null));
        SkyPassProgress p = repository.getCurrentProgress();
        int stars = p.stars + price.stars;
        SkyPassTier last = pass.tiers.get(pass.tiers.size() - 1);
        SkyPassProgress progress = new SkyPassProgress(p.skyPassId, p.premium, stars, p.tiersCollected, p.premiumTiersCollected,
                stars >= last.maxStars, p.finalRewardCollected, p.allRewardsCollected, p.currentTier);
        repository.setCurrentProgress(progress);
        SkyPassNotifier.getCurrent().notifyProgressUpdate(progress);
        callback.apply(null);
    }
}
