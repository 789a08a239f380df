/*
 * Connects a Unity game to the MinoLin SDK through static methods that Unity calls, and reports
 * results back to the Unity object named "MinoLin" via UnitySendMessage, mostly as JSON. configure
 * records the activity, registers lifecycle callbacks, and posts a ConfigureAction to the main
 * thread, which calls MinoLin.configure and then sets sConfigured. Settings made before that point
 * are held in static fields, and ConfigureAction replays them afterwards. Placements that report
 * ready are cached in sPlacementMap by identifier. The display, availability and show methods look
 * placements up there and do nothing when one is absent, so a placement must become ready first.
 */
package com.fenlania.unitybridge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.fenlania.helpers.JsonHelper;
import com.fenlania.internal.activities.survey.SurveyActivity;
import com.fenlania.sdk.PlacementCustomParameters;
import com.fenlania.sdk.PlacementEventListener;
import com.fenlania.sdk.PlacementListener;
import com.fenlania.sdk.RewardCollectionListener;
import com.fenlania.sdk.RewardListener;
import com.fenlania.sdk.SurveyListener;
import com.fenlania.sdk.TRPlacement;
import com.fenlania.sdk.TRReward;
import com.fenlania.sdk.TapEventListener;
import com.fenlania.sdk.MinoLin;
import com.unity3d.player.UnityPlayer;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class TRUnityBridge {
    private static final String TAG = "TRUnityBridge";

    /**
     * Holds the identifier of the placement whose survey wall is open, or an empty string when
     * none is open; placementUnavailable uses it to drop one report.
     */
    private static String sPlacementShowing = "";
    /**
     * Set only by ConfigureAction.run after MinoLin.configure returns; each setter checks it to
     * decide whether to apply its value now or leave it for the replay.
     */
    private static boolean sConfigured;
    private static boolean sIsDebugMode;

    /**
     * The four fields below buffer values set before configuration; ConfigureAction.run replays
     * each one that is non-null.
     */
    private static String sUserIdentifiers;
    private static String sNavigationBarText;
    private static String sNavigationBarColorHex;
    private static String sNavigationBarTextColorHex;
    /**
     * Time in milliseconds of the last configure call that passed the throttle; it starts at 0, so
     * the first call always passes.
     */
    private static long lastConfigureCallTS;

    /**
     * Every get and put goes through the synchronized wrapper, so readers from Unity and writers
     * from placement callbacks each take the map's lock.
     */
    private final static Map<String, TRPlacement> sPlacementMap = Collections.synchronizedMap(new HashMap<>());

    /**
     * Set by configure and never cleared; ConfigureAction.run reads it to pass an activity to
     * MinoLin.configure.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity sCurrentActivity;

    private static RewardCollectionListener sRewardCollectionListener;
    private static PlacementEventListener sPlacementEventListener;

    private TRUnityBridge() {
    }

    /**
     * A call is dropped if it comes within 7000 ms of the last accepted call, or if sConfigured is
     * already true. For example, calls at 0 ms and 3000 ms: the second is skipped.
     */
    public static void configure(final String apiToken, final Activity activity, final String version) {
        // The lock makes the timestamp check-and-set in isInitializing atomic across concurrent
        // configure calls.
        synchronized (TRUnityBridge.class) {
            if (isInitializing()) return;
        }

        if (sConfigured) return;

        sCurrentActivity = activity;
        // The callbacks are registered on the Application, so they see every activity, not only
        // the one passed in.
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                if (activity instanceof SurveyActivity) {
                    // While a SurveyActivity is being created, the reward collection listener is
                    // detached, so rewards are not forwarded to Unity during the survey.
                    MinoLin.getInstance().setRewardCollectionListener(null);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity instanceof SurveyActivity) {
                    // Reattaches a fresh UnityRewardCollectionListener once the survey closes;
                    // setRewardCollectionListener only logs an error if the SDK is not configured.
                    setRewardCollectionListener();
                }
            }
        });

        // Must be assigned before ConfigureAction.run, which passes it to MinoLin.configure.
        // Because run is posted to the main looper, it executes after this assignment.
        sPlacementEventListener = new UnityPlacementEventListener();

        // The constructor posts itself to the main thread, so the instance is not kept;
        // postConfigurationActions runs once configuration completes.
        new ConfigureAction(apiToken, version, TRUnityBridge::postConfigurationActions);
    }

    /**
     * Expects a JSON object whose "ParameterList" array holds objects, each mapped by JsonHelper
     * to a PlacementParameter and added in order. Returns null for null or empty input. On a JSON
     * or parameter exception, it prints the stack trace and returns the object with only the
     * parameters added before the failure.
     */
    private static PlacementCustomParameters convertCustomParameterFromJson(final String customParams) {
        PlacementCustomParameters userParams = null;
        if (customParams != null && !customParams.isEmpty()) {
            try {
                Log.d(TAG, String.format("Custom parameter - %s", customParams));
                userParams = new PlacementCustomParameters();
                JSONObject parametersObject = new JSONObject(customParams);

                JSONArray array = parametersObject.getJSONArray("ParameterList");

                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    PlacementCustomParameters.PlacementParameter parameter = new JsonHelper().fromJson(object, PlacementCustomParameters.PlacementParameter.class);
                    userParams.addParameter(parameter);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (PlacementCustomParameters.PlacementCustomParametersException e) {
                e.printStackTrace();
            }
        }
        return userParams;
    }

    /**
     * Serializes the placement when each callback fires, so Unity receives its state at that
     * moment rather than when displayEvent was called.
     */
    public static void displayEvent(String placementIdentifier) {
        TRPlacement placement = sPlacementMap.get(placementIdentifier);
        if (placement == null) {
            return;
        }
        placement.displayEvent(new TapEventListener() {
            @Override
            public void onTapEventOpened() {
                UnityPlayer.UnitySendMessage("MinoLin", "MinoLinOnTapEventOpened", new JsonHelper().toJson(placement).toString());
            }

            @Override
            public void onTapEventDismissed() {
                UnityPlayer.UnitySendMessage("MinoLin", "MinoLinOnTapEventDismissed", new JsonHelper().toJson(placement).toString());
            }
        });
    }

    /**
     * An empty or null customParams gives null userParams, which is passed on to displayEvent
     * as-is.
     */
    public static void displayEvent(String placementIdentifier, final String customParams) {
        TRPlacement placement = sPlacementMap.get(placementIdentifier);
        if (placement == null) {
            return;
        }
        PlacementCustomParameters userParams = convertCustomParameterFromJson(customParams);
        placement.displayEvent(new TapEventListener() {
            @Override
            public void onTapEventOpened() {
                UnityPlayer.UnitySendMessage("MinoLin", "MinoLinOnTapEventOpened", new JsonHelper().toJson(placement).toString());
            }

            @Override
            public void onTapEventDismissed() {
                UnityPlayer.UnitySendMessage("MinoLin", "MinoLinOnTapEventDismissed", new JsonHelper().toJson(placement).toString());
            }
        }, userParams);
    }

    public static void initPlacement(final String placementIdentifier) {
        Log.d(TAG, String.format("Init placement %s", placementIdentifier));
        // Posting to the main looper lets Unity call this from any thread; the placement enters
        // sPlacementMap only when onPlacementReady fires.
        new InitPlacementRunnable(placementIdentifier).execute();
    }


    /**
     * Does nothing; the argument is ignored.
     */
    @Deprecated
    public static void setReceiveRewardCollection(final boolean receiveRewardCollection) {
    }

    public static void initPlacement(final String placementIdentifier, final String customParameterJS) {
        Log.d(TAG, String.format("Init placement customParams %s", placementIdentifier));
        PlacementCustomParameters customParameters = convertCustomParameterFromJson(customParameterJS);
        new InitPlacementRunnable(placementIdentifier, customParameters).execute();
    }

    /**
     * Returns false both when the placement is not cached and when the cached placement reports no
     * event.
     */
    public static boolean isEventAvailable(String placementIdentifier) {
        TRPlacement placement = sPlacementMap.get(placementIdentifier);
        boolean eventAvailable = false;
        if (placement != null) {
            eventAvailable = placement.isEventAvailable();
        }

        return eventAvailable;
    }

    /**
     * Returns true if fewer than 7000 ms have passed since the last accepted call, without
     * updating the timestamp, so repeated calls do not extend the window. For example, with a last
     * call at 10000: a call at 15000 gives 5000, which returns true; a call at 17000 gives 7000,
     * which is not less than 7000, so it records 17000 and returns false.
     */
    private static boolean isInitializing() {
        if (System.currentTimeMillis() - lastConfigureCallTS < 7000) {
            Log.w(TAG, "Skipping duplicate configure(). Previous was only "
                    + (System.currentTimeMillis() - lastConfigureCallTS)
                    + " millis ago. Check Unity Scene for duplicate script references. ");
            return true;
        }

        lastConfigureCallTS = System.currentTimeMillis();
        return false;
    }


    /**
     * Runs on the main thread right after sConfigured becomes true, as ConfigureAction's callback.
     */
    private static void postConfigurationActions() {
        setRewardCollectionListener();
    }

    public static void setDebugMode(final boolean isDebug) {
        android.util.Log.i(TAG, "Setting debug mode " + isDebug);
        // The value is always stored, but ConfigureAction replays it only when true, since false
        // is the field's default.
        sIsDebugMode = isDebug;

        if (sConfigured) {
            MinoLin.getInstance().setDebugMode(isDebug);
        }

    }

    public static void setNavigationBarText(final String text) {
        sNavigationBarText = text;
        if (sConfigured) {
            MinoLin.getInstance().setActionBarText(sNavigationBarText);
        }
    }


    public static void setNavigationBarColor(final String colorHex) {
        // Color.parseColor throws IllegalArgumentException for an unparsable string. That happens
        // here when configured; otherwise it happens later, when ConfigureAction.run replays the
        // stored value.
        sNavigationBarColorHex = colorHex;
        if (sConfigured) {
            MinoLin.getInstance().setActionBarColor(Color.parseColor(colorHex));
        }
    }

    public static void setNavigationBarTextColor(final String colorHex) {
        sNavigationBarTextColorHex = colorHex;

        if (sConfigured) {
            MinoLin.getInstance().setActionBarTextColor(Color.parseColor(colorHex));
        }
    }

    /**
     * Creates a new listener on every call and replaces the one held by the SDK; before
     * configuration it only logs an error.
     */
    private static void setRewardCollectionListener() {
        if (sConfigured) {
            sRewardCollectionListener = new UnityRewardCollectionListener();
            MinoLin.getInstance().setRewardCollectionListener(sRewardCollectionListener);

        } else {
            android.util.Log.e(TAG, "setRewardCollectionListener: MinoLin SDK not configured.");
        }
    }

    /**
     * Forwards each reward batch to the Unity "MinoLin" object as a JSON array. A
     * serialization failure is only printed, and nothing is sent.
     */
    private static class UnityRewardCollectionListener implements RewardCollectionListener {
        @Override
        public void onDidReceiveReward(List<TRReward> collectedRewards) {
            try {
                UnityPlayer.UnitySendMessage("MinoLin", "OnMinoLinDidReceiveRewardCollection", JsonHelper.toJSON(collectedRewards).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends a single reward, serialized by JsonHelper, to the Unity method
     * OnMinoLinDidReceiveReward.
     */
    private static class UnityRewardsListener implements RewardListener {
        @Override
        public void onDidReceiveReward(TRReward reward) {
            UnityPlayer.UnitySendMessage("MinoLin", "OnMinoLinDidReceiveReward", new JsonHelper().toJson(reward).toString());
        }
    }

    /**
     * Before configuration, only the latest non-empty identifier is kept; ConfigureAction replays
     * it, and an empty string is not replayed.
     */
    public static void setUniqueUserIdentifier(final String userIdentifier) {
        if (sConfigured) {
            MinoLin.getInstance().setUniqueUserIdentifier(userIdentifier);
        } else {
            sUserIdentifiers = userIdentifier;
        }
    }

    public static void showSurveyWall(final String placementIdentifier) {
        final TRPlacement placement = sPlacementMap.get(placementIdentifier);
        if (placement == null) {
            return;
        }
        // Recorded before the wall opens, so a placementUnavailable event for this placement while
        // it is shown is dropped instead of sent to Unity.
        sPlacementShowing = placementIdentifier;
        placement.showSurveyWall(new SurveyListener() {
            @Override
            public void onSurveyWallOpened() {
                UnityPlayer.UnitySendMessage("MinoLin", "MinoLinOnSurveyWallOpened", new JsonHelper().toJson(placement).toString());
            }

            @Override
            public void onSurveyWallDismissed() {
                // Cleared on dismissal, so later unavailability reports for this placement reach
                // Unity again.
                sPlacementShowing = "";
                UnityPlayer.UnitySendMessage("MinoLin", "MinoLinOnSurveyWallDismissed", new JsonHelper().toJson(placement).toString());
            }

        });
    }

    public static void showSurveyWall(final String placementIdentifier, final String customParameterJS) {
        final TRPlacement placement = sPlacementMap.get(placementIdentifier);
        if (placement == null) {
            return;
        }
        PlacementCustomParameters customParameters = convertCustomParameterFromJson(customParameterJS);

        // Same bookkeeping as the one-argument overload; a placement that is not cached leaves
        // sPlacementShowing unchanged.
        sPlacementShowing = placementIdentifier;
        placement.showSurveyWall(new SurveyListener() {
            @Override
            public void onSurveyWallOpened() {
                UnityPlayer.UnitySendMessage("MinoLin", "MinoLinOnSurveyWallOpened", new JsonHelper().toJson(placement).toString());
            }

            @Override
            public void onSurveyWallDismissed() {
                sPlacementShowing = "";
                UnityPlayer.UnitySendMessage("MinoLin", "MinoLinOnSurveyWallDismissed", new JsonHelper().toJson(placement).toString());
            }
        }, customParameters);
    }

    private static class ConfigureAction implements Runnable {
        private final String mApiToken;
        private final String mVersion;
        /**
         * Static, so each construction overwrites it, and run invokes whichever callback was set
         * last.
         */
        private static Runnable onConfiguredCallback;

        ConfigureAction(String apiToken, String version, Runnable onConfiguredCallback) {
            mApiToken = apiToken;
            mVersion = version;
            ConfigureAction.onConfiguredCallback = onConfiguredCallback;

            // Always delegate to the UI thread
            new Handler(Looper.getMainLooper()).post(this);
        }

        @Override
        public void run() {
            android.util.Log.i(TAG, "ConfigureAction");

            // Only logs; run carries on and dereferences sCurrentActivity again in the next call.
            if (sCurrentActivity.getApplication() == null) {
                Log.d(TAG, "application is null");
            }
            MinoLin.configure(mApiToken, sCurrentActivity, "unity", mVersion, sPlacementEventListener);
            // Must be set before the callback and the replays below, because each of them checks
            // sConfigured; otherwise they would only buffer their values again.
            sConfigured = true;

            // Attaches the reward collection listener before the buffered settings are replayed.
            onConfiguredCallback.run();

            if (sUserIdentifiers != null && !sUserIdentifiers.isEmpty()) {
                setUniqueUserIdentifier(sUserIdentifiers);
            }

            if (sIsDebugMode) {
                setDebugMode(sIsDebugMode);
            }

            if (sNavigationBarText != null) {
                setNavigationBarText(sNavigationBarText);
            }

            if (sNavigationBarColorHex != null) {
                setNavigationBarColor(sNavigationBarColorHex);
            }

            if (sNavigationBarTextColorHex != null) {
                setNavigationBarTextColor(sNavigationBarTextColorHex);
            }
        }
    }

    private static class InitPlacementRunnable implements Runnable {
        private final String mPlacementIdentifier;
        /**
         * Stays null when the one-argument constructor is used, and is passed to initPlacement as
         * null.
         */
        private PlacementCustomParameters customParameters;

        public InitPlacementRunnable(String placementIdentifier, PlacementCustomParameters customParameters) {
            mPlacementIdentifier = placementIdentifier;
            this.customParameters = customParameters;
        }

        public InitPlacementRunnable(String placementIdentifier) {
            mPlacementIdentifier = placementIdentifier;
        }

        public void execute() {
            new Handler(Looper.getMainLooper()).post(this);
        }

        @Override
        public void run() {
            MinoLin.getInstance().initPlacement(mPlacementIdentifier, customParameters,
                    new PlacementListener() {
                        @Override
                        public void onPlacementReady(TRPlacement placement) {
                            Log.d(TAG, "Placement is ready");
                            // Keyed by the identifier the placement reports, so a later ready
                            // event for the same identifier replaces the cached instance.
                            sPlacementMap.put(placement.getPlacementIdentifier(), placement);
                            String message = new JsonHelper().toJson(placement).toString();
                            android.util.Log.i(TAG, message);
                            UnityPlayer.UnitySendMessage("MinoLin", "OnMinoLinPlacementReady", message);
                        }
                    });
        }
    }

    /**
     * Passed to MinoLin.configure, so placement readiness reported by the SDK also fills
     * sPlacementMap, not only readiness from initPlacement.
     */
    private static class UnityPlacementEventListener implements PlacementEventListener {

        @Override
        public void placementReady(TRPlacement placement) {
            sPlacementMap.put(placement.getPlacementIdentifier(), placement);
            UnityPlayer.UnitySendMessage("MinoLin", "OnMinoLinPlacementReady",
                    new JsonHelper().toJson(placement).toString());
        }

        @Override
        public void placementUnavailable(String placementIdentifier) {
            // For example, with "A" showing: the first unavailable event for "A" is logged, resets
            // sPlacementShowing to "", and sends nothing; a second one for "A" is sent to Unity.
            if (sPlacementShowing != null && sPlacementShowing.equals(placementIdentifier)) {
                android.util.Log.i(TAG, "placementUnavailable ignored since showing " + placementIdentifier);
                sPlacementShowing = "";
                return;
            }
            UnityPlayer.UnitySendMessage("MinoLin", "OnMinoLinPlacementUnavailable",
                    placementIdentifier);
        }
    }
}
