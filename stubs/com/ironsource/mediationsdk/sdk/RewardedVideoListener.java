// Stand-in for IronSource's older rewarded video callbacks (see com.ironsource.mediationsdk.IronSource);
// each has an empty default so a listener overrides only what it handles.
package com.ironsource.mediationsdk.sdk;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;

public interface RewardedVideoListener {
    default void onRewardedVideoAdOpened() {}

    default void onRewardedVideoAdRewarded(Placement placement) {}

    default void onRewardedVideoAdShowFailed(IronSourceError error) {}
}
