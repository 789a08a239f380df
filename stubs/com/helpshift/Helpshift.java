// Stand-in for the Helpshift support SDK (a support service). Its servers are not reachable here:
// install keeps the app's ids and config in memory, and a FAQ request is kept, not shown.
package com.helpshift;

import android.app.Activity;
import android.app.Application;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class Helpshift {
    public static volatile String platformId;
    public static volatile String domain;
    public static volatile Map<String, Object> installConfig;
    /** FAQ publish ids asked for, in order. */
    public static final List<String> faqRequests = Collections.synchronizedList(new ArrayList<>());
    /** The user that the app logged in (its id, name and email), null before. */
    public static volatile Map<String, String> user;

    private Helpshift() {}

    public static void install(Application application, String platformId, String domain, Map<String, Object> config) {
        Helpshift.platformId = platformId;
        Helpshift.domain = domain;
        Helpshift.installConfig = config;
    }

    public static void login(Map<String, String> userData) {
        user = userData;
    }

    public static void showSingleFAQ(Activity activity, String publishId, Map<String, Object> config) {
        faqRequests.add(publishId);
    }
}
