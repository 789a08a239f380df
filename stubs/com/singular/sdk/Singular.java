// Stand-in for the Singular attribution SDK (an analytics service): the config and each event or
// revenue call are kept in memory; nothing is sent anywhere, and no link is resolved, since that
// takes Singular's servers.
package com.singular.sdk;

import android.content.Context;
import com.android.billingclient.api.Purchase;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Singular {
    /** Each event as its name followed by its alternating keys and values. */
    public static final List<List<Object>> events = Collections.synchronizedList(new ArrayList<>());
    public static final List<Purchase> revenues = Collections.synchronizedList(new ArrayList<>());
    public static volatile SingularConfig config;
    public static volatile String customUserId;

    private Singular() {}

    public static boolean init(Context context, SingularConfig singularConfig) {
        config = singularConfig;
        return true;
    }

    public static boolean event(String name, Object... args) {
        List<Object> event = new ArrayList<>();
        event.add(name);
        event.addAll(Arrays.asList(args));
        events.add(event);
        return true;
    }

    public static boolean revenue(String currency, double amount, Purchase purchase) {
        revenues.add(purchase);
        return true;
    }

    public static void unsetCustomUserId() {
        customUserId = null;
    }
}
