// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.inventory.GameItem;
import com.valritix.android.gluecodium.session.SessionContext;
import com.valritix.android.gluecodium.shared.BooleanCallback;
import com.valritix.android.gluecodium.skypass.CollectSkyPassRewardRequest;
import com.valritix.android.gluecodium.skypass.CollectSkyPassRewardService;
import com.valritix.android.gluecodium.skypass.SkyPass;
import com.valritix.android.gluecodium.skypass.SkyPassNotifier;
import com.valritix.android.gluecodium.skypass.SkyPassProgress;
import com.valritix.android.gluecodium.skypass.SkyPassRepository;
import com.valritix.android.gluecodium.skypass.SkyPassTier;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Claims SkyPass rewards against the session's season and progress ({@link ShadowSkyPassRepository}):
 * a tier's reward once the user's stars reach the tier, a premium one only with premium, each once;
 * the final reward once the pass is completed. A claim records itself in the progress, tells the
 * progress observers, and gives its reward as a spin's winnings are ({@link ShadowSpinGachaService}): gold and
 * bubbles into the wallet, clothing and furniture owned; any other claim answers false.
 */
@Implements(CollectSkyPassRewardService.class)
public class ShadowCollectSkyPassRewardService {

    @Implementation
    protected void collectReward(CollectSkyPassRewardRequest request, BooleanCallback callback) {
        SkyPassRepository repository = SessionContext.getCurrent().getSkyPassRepository();
        SkyPass pass = repository.getCurrentConfiguration();
        SkyPassProgress p = repository.getCurrentProgress();
        SkyPassTier tier = null;
        if (pass != null && p != null && pass.id.equals(request.skyPassId)) {
            for (SkyPassTier t : pass.tiers) if (t.id == request.tier) tier = t;
        }
        List<Integer> collected = p == null ? null : request.premium ? p.premiumTiersCollected : p.tiersCollected;
        if (tier == null || p.stars < tier.minStars || (request.premium && !p.premium) || collected.contains(tier.id)) {
            callback.apply(false);
            return;
        }
        List<Integer> tiers = new ArrayList<>(p.tiersCollected);
        List<Integer> premiumTiers = new ArrayList<>(p.premiumTiersCollected);
        (request.premium ? premiumTiers : tiers).add(tier.id);
        claimed(repository, new SkyPassProgress(p.skyPassId, p.premium, p.stars, tiers, premiumTiers, p.isCompleted,
                p.finalRewardCollected, p.allRewardsCollected, p.currentTier), request.premium ? tier.premiumReward : tier.reward);
        callback.apply(true);
    }

    @Implementation
    protected void collectFinalReward(String skyPassId, BooleanCallback callback) {
        SkyPassRepository repository = SessionContext.getCurrent().getSkyPassRepository();
        SkyPass pass = repository.getCurrentConfiguration();
        SkyPassProgress p = repository.getCurrentProgress();
        if (pass == null || p == null || !pass.id.equals(skyPassId) || !p.isCompleted || p.finalRewardCollected) {
            callback.apply(false);
            return;
        }
        claimed(repository, new SkyPassProgress(p.skyPassId, p.premium, p.stars, p.tiersCollected, p.premiumTiersCollected,
                true, true, p.allRewardsCollected, p.currentTier), pass.finalReward);
        callback.apply(true);
    }

    private static void claimed(SkyPassRepository repository, SkyPassProgress progress, GameItem reward) {
        repository.setCurrentProgress(progress);
        if (reward != null) ShadowSpinGachaService.give(List.of(reward));
        SkyPassNotifier.getCurrent().notifyProgressUpdate(progress);
    }
}
