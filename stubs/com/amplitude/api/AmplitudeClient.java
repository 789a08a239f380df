// Stand-in for the Amplitude analytics client (see Amplitude): events, identifies and revenues are
// kept in memory.
package com.amplitude.api;

import android.app.Application;
import android.content.Context;
import android.util.Pair;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONObject;

public class AmplitudeClient {
    public final List<Pair<String, JSONObject>> events = Collections.synchronizedList(new ArrayList<>());
    public final List<Identify> identifies = Collections.synchronizedList(new ArrayList<>());
    public final List<Revenue> revenues = Collections.synchronizedList(new ArrayList<>());
    public volatile String apiKey;
    public volatile String userId;

    public AmplitudeClient initialize(Context context, String apiKey) {
        this.apiKey = apiKey;
        return this;
    }

    public AmplitudeClient enableForegroundTracking(Application application) {
        return this;
    }

    public AmplitudeClient trackSessionEvents(boolean track) {
        return this;
    }

    public void logEvent(String eventType, JSONObject eventProperties) {
        events.add(new Pair<>(eventType, eventProperties));
    }

    public AmplitudeClient setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public void identify(Identify identify) {
        identifies.add(identify);
    }

    public void logRevenueV2(Revenue revenue) {
        revenues.add(revenue);
    }
}
