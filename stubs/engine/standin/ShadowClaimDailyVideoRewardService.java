// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.dailyvideos.ClaimDailyVideoRewardService;
import com.valritix.android.gluecodium.dailyvideos.DailyVideoReward;
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsNotifier;
import com.valritix.android.gluecodium.shared.BooleanCallback;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Claims one of the daily video rewards that {@link ShadowDailyVideoRewardsService} holds: only the
 * first one not yet collected. It is marked collected, its gold or bubbles go into the wallet (clothing or
 * furniture is owned: {@link ShadowLocalUserBridge}), and the
 * rewards notifier tells the new list; any other index is refused (false). Whether an ad was watched is
 * the app's side: the ad stand-in never rewards one, so only a free reward reaches a claim.
 */
@Implements(ClaimDailyVideoRewardService.class)
public class ShadowClaimDailyVideoRewardService {

    @Implementation
    protected void claimReward(int rewardIndex, BooleanCallback handler) {
        DailyVideoReward claimed = null;
        List<DailyVideoReward> rewards;
        synchronized (ShadowDailyVideoRewardsService.class) {
            List<DailyVideoReward> held = ShadowDailyVideoRewardsService.rewards;
            int first = 0;
            while (first < held.size() && held.get(first).collected) first++;
            if (rewardIndex == first && first < held.size()) {
                claimed = held.get(first);
                claimed.collected = true;
            }
            rewards = ShadowDailyVideoRewardsService.copy();
        }
        if (claimed != null && claimed.item != null) ShadowSpinGachaService.give(List.of(claimed.item));
        handler.apply(claimed != null);
        if (claimed != null) DailyVideoRewardsNotifier.getCurrent().notifyRewards(rewards);
    }
}
