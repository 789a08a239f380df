// Stand-in for IronSource's ad mediation SDK (an ad service). No ad network is reached, so no ad
// ever loads or shows: showing a rewarded video reports "no ads to show" to the listener. The
// listeners and server parameters are kept in memory.
package com.ironsource.mediationsdk;

import android.app.Activity;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;
import java.util.HashMap;
import java.util.Map;

public final class IronSource {
    private static LevelPlayRewardedVideoListener levelPlayListener;
    private static RewardedVideoListener listener;
    private static final Map<String, String> serverParameters = new HashMap<>();

    private IronSource() {}

    public static synchronized void setLevelPlayRewardedVideoListener(LevelPlayRewardedVideoListener l) {
        levelPlayListener = l;
    }

    public static synchronized void setRewardedVideoListener(RewardedVideoListener l) {
        listener = l;
    }

    public static synchronized void removeRewardedVideoListener() {
        levelPlayListener = null;
        listener = null;
    }

    public static synchronized void setRewardedVideoServerParameters(Map<String, String> parameters) {
        serverParameters.putAll(parameters);
    }

    public static synchronized void clearRewardedVideoServerParameters() {
        serverParameters.clear();
    }

    public static boolean isRewardedVideoPlacementCapped(String placementName) {
        return false;
    }

    public static void showRewardedVideo(String placementName) {
        IronSourceError error = new IronSourceError(IronSourceError.ERROR_CODE_NO_ADS_TO_SHOW, "No ads to show");
        LevelPlayRewardedVideoListener l1;
        RewardedVideoListener l2;
        synchronized (IronSource.class) {
            l1 = levelPlayListener;
            l2 = listener;
        }
        if (l1 != null) l1.onAdShowFailed(error, null);
        if (l2 != null) l2.onRewardedVideoAdShowFailed(error);
    }

    public static void onResume(Activity activity) {}

    public static void onPause(Activity activity) {}
}
