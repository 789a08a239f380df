// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.dailyvideos.DailyVideoReward;
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsService;
import com.valritix.android.gluecodium.dailyvideos.GetDailyVideoRewardsResponse;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The server's daily video rewards, held in memory: the day's rewards in order as a test lists them
 * ({@link #list}), each collected once {@link ShadowClaimDailyVideoRewardService} claims it, and the
 * time they reset. None are listed until a test lists them.
 */
@Implements(DailyVideoRewardsService.class)
public class ShadowDailyVideoRewardsService {
    static final List<DailyVideoReward> rewards = new ArrayList<>();
    static Date resetsAt = new Date();

    @Resetter
    public static synchronized void reset() {
        rewards.clear();
        resetsAt = new Date();
    }

    /** The day's rewards, in order, resetting at [resetsAt]. */
    public static synchronized void list(Date resetsAt, List<DailyVideoReward> rewards) {
        reset();
        ShadowDailyVideoRewardsService.resetsAt = resetsAt;
        ShadowDailyVideoRewardsService.rewards.addAll(rewards);
    }

    static synchronized List<DailyVideoReward> copy() {
        List<DailyVideoReward> copy = new ArrayList<>();
        for (DailyVideoReward reward : rewards) copy.add(new DailyVideoReward(reward.item, reward.type, reward.collected));
        return copy;
    }

    @Implementation
    protected void getRewards(DailyVideoRewardsService.DailyVideoRewardsCallback handler) {
        GetDailyVideoRewardsResponse response;
        synchronized (ShadowDailyVideoRewardsService.class) {
            response = new GetDailyVideoRewardsResponse(resetsAt, copy());
        }
        handler.apply(response);
    }
}
