// Stand-in for the native game engine (not rebuilt here): part of its plain Robolectric stand-in.
package engine.standin;

import com.valritix.android.gluecodium.dailyvideos.DailyVideoReward;
import com.valritix.android.gluecodium.dailyvideos.DailyVideoRewardsNotifier;
import com.valritix.android.gluecodium.shared.ObservationToken;

import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * The one DailyVideoRewardsNotifier: each notification is told to its observers until their tokens are invalidated.
 */
@Implements(DailyVideoRewardsNotifier.class)
public class ShadowDailyVideoRewardsNotifier {
    private static DailyVideoRewardsNotifier current;

    private final Observers<DailyVideoRewardsNotifier.DailyRewardsChange> rewardsObservers = new Observers<>();

    @Implementation
    protected static synchronized DailyVideoRewardsNotifier getCurrent() {
        if (current == null) {
            current = NativeObjects.create(DailyVideoRewardsNotifier.class);
        }
        return current;
    }

    @Implementation
    protected void notifyRewards(List<DailyVideoReward> rewards) {
        rewardsObservers.notify(observer -> observer.apply(rewards));
    }

    @Implementation
    protected ObservationToken observeRewards(DailyVideoRewardsNotifier.DailyRewardsChange observer) {
        return rewardsObservers.add(observer);
    }

    @Resetter
    public static synchronized void reset() {
        current = null;
    }
}
